package velralia;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

import xob.XMLDataFilterSet;
import xob.XMLUnmarshaller;
import xob.XOBFeatureNotSupportedException;
import xob.XOBParseException;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;
import xob.xml.XMLParser;

/**
 * XMLUnmarshallerImpl
 * The implementation of the public XMLUnmarshaller interface
 */
public class XMLUnmarshallerImpl implements XMLUnmarshaller {

  private XMLObjectBinderImpl binder=null;
  private XMLParser parser=null;
  private DTDRef dtdRef=null;
  private SchemaRef schemaRef=null;
  private XMLDataFilterSetImpl filterSet=null;  // this is the filterset to process, i.e. returned by getXXX methods

  /**
   * Constructor
   */
  XMLUnmarshallerImpl(XMLObjectBinderImpl binder) throws XOBParseException {
     this.binder=binder;
     // Every setter and getter below works on the parser obtained here, not on the binder's parser
     // field.
     parser=binder.getXMLParser().cloneParser();
  }

  /**
   * set Validating
   */
  public void setValidating(boolean validate) {
    parser.setValidating(validate);
  }
  public boolean isValidating() {
    return parser.isValidating();
  }

  /**
   * set Schema Validating
   */
  public void setSchemaValidating(boolean schemaValidating) throws XOBFeatureNotSupportedException {
    parser.setSchemaValidating(schemaValidating);
  }
  public boolean isSchemaValidating() {
    return parser.isSchemaValidating();
  }

  /**
   * setNamespaceProcessing()
   * sets namespace processing on the parser
   */
  public void setNamespaceProcessing(boolean namespaceProcessing) throws XOBFeatureNotSupportedException {
    parser.setNamespaceProcessing(namespaceProcessing);
  }
  public boolean hasNamespaceProcessing() {
    return parser.hasNamespaceProcessing();
  }

  /**
   * setEntityResolver() to be used for the reader
   *
   * @param entityResolver
   */
  public void setEntityResolver(EntityResolver entityResolver) throws XOBFeatureNotSupportedException {
    parser.setEntityResolver(entityResolver);
  }

  /**
   * getEntityResolver()
   *
   * @return the EntityResolver instance used for the parser
   */
  public org.xml.sax.EntityResolver getEntityResolver() throws XOBFeatureNotSupportedException {
    return parser.getEntityResolver();
  }

  /**
   * setErrorHandler() to be used for the reader
   *
   * @param errorHandler
   */
  public void setErrorHandler(ErrorHandler errorHandler) throws XOBFeatureNotSupportedException {
    parser.setErrorHandler(errorHandler);
  }

  /**
   * @return the ErrorHandler instance used for the parser
   */
  public org.xml.sax.ErrorHandler getErrorHandler() throws XOBFeatureNotSupportedException {
    return parser.getErrorHandler();
  }

  /**
   * setXMLDataFilterSet()
   * sets a set of XML filters. 
   *
   * @param filterSet a filter set
   */
  public void setXMLDataFilterSet(XMLDataFilterSet filterSet) {
    // Only XMLDataFilterSetImpl instances are accepted, such as those from createXMLDataFilterSet.
    // Passing null turns filtering off.
    this.filterSet = (XMLDataFilterSetImpl)filterSet;
  }

  /**
   * unmarshalToXMLElement()
   * converts an xml document to an XMLElement
   *
   * @return the top level XMLElement
   */
  public XMLElement unmarshalToXMLElement(InputStream xmlStream) throws XOBParseException {
     XMLElementLoader loader=new XMLElementLoader();
     loader.setParser(parser);
     loader.setDocType(binder.getDocTypeAsString());
     String namespace=null;
     Field qualifiedns=null;
     // Set the namespace to QUALIFIED_NAMESPACE, if one was specified in the interface
     try {
      // getField finds public fields only. If the top-level interface has no QUALIFIED_NAMESPACE
      // field, the namespace stays null.
      qualifiedns=binder.getTopLevelInterface().getField("QUALIFIED_NAMESPACE");
      if (qualifiedns != null)
        try {
          namespace=(String)qualifiedns.get(null);
        } catch (IllegalAccessException iae) {
          throw new XOBParseException("Bad interface: QUALIFIED_NAMESPACE constant exists put is not public!",iae);
        }
     } catch (NoSuchFieldException nsfe) {
     }

     loader.setNamespace(namespace);

     XMLElement topElement = loader.load(xmlStream);
     // These references are replaced on every unmarshal call and are null before the first one.
     dtdRef = loader.getDTDRef();
     schemaRef = loader.getSchemaRef();
     // The factory is shared by the binder, so the prefix from the most recently loaded document,
     // whichever unmarshaller loaded it, is what the factory uses.
     binder.setFactoryNamespacePrefix(loader.getNamespacePrefix());
     return topElement;
  }

  /**
   * unmarshal()
   * converts an xml document to the top level interface
   *
   * @return the top level object
   */
  public Object unmarshal(InputStream xmlStream) throws XOBParseException {

    // The current filter set is handed to the proxy, so replacing it later with
    // setXMLDataFilterSet does not affect objects already returned.
    return XMLObjectProxy.createProxiedObject(unmarshalToXMLElement(xmlStream),binder.getTopLevelInterface(),filterSet);
  }

  /**
   * getDTDRef()
   *
   * @return The DTDRef instance
   */
  public DTDRef getDTDRef() {
    return dtdRef;
  }

  /**
   * getSchemaRef()
   *
   * @return The SchemaRef instance
   */
  public SchemaRef getSchemaRef() {
    return schemaRef;
  }
}
