package velralia;

import xob.XMLDataFilterSet;
import xob.XMLMarshaller;
import xob.XMLObjectBinder;
import xob.XMLUnmarshaller;
import xob.XMLValidator;
import xob.XOBException;
import xob.XOBParseException;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;
import xob.xml.XMLParser;

/**
 * public XMLObjectBinderImpl
 * is the implementation of XMLObjectBinder interface
 */
public class XMLObjectBinderImpl implements XMLObjectBinder {

  private Class  topLevelInterface = null;  // the top level (document interface)
  private Object factoryInstance = null;    // the (optional) factory instance
  private XMLParser parser=new XOBXMLParser(); // current XMLParser instance

  /**
   * Constructor
   * 
   * @param topLevelInterface
   *            the top level document interface
   */
  public XMLObjectBinderImpl(Class topLevelInterface) {
    this.topLevelInterface = topLevelInterface;
  }

  /**
   * Constructor
   * 
   * @param topLevelInterface
   *            the top level (document interface)
   * @param xmlObjectFactoryInterface
   *            the (optional) factory interface for the namespace
   */
  public XMLObjectBinderImpl(Class topLevelInterface,
                             Class xmlObjectFactoryInterface)
                              throws XOBException {
    // Only whether the factory interface has a public QUALIFIED_NAMESPACE field matters here. Its
    // value is never read, and a missing field simply leaves the factory unqualified.
    boolean qualified=false;
    try {
      xmlObjectFactoryInterface.getField("QUALIFIED_NAMESPACE");
      qualified=true;
    } catch (NoSuchFieldException nsfe) {
    }
    this.topLevelInterface = topLevelInterface;
    // Only the factory constructors set factoryInstance. With the single-argument constructor it
    // stays null, which setFactoryNamespacePrefix and callers of getFactoryInstance must allow
    // for.
    this.factoryInstance = XMLFactoryProxy.createProxiedFactory(xmlObjectFactoryInterface,qualified);
  }

  /**
   * Constructor
   * 
   * @param topLevelInterface
   *            the top level (document interface)
   * @param xmlObjectFactoryInterface
   *            the (optional) factory interface for the namespace
   * @param nsPrefix
   *            the namespace prefix to use when marshalling.
   */
  public XMLObjectBinderImpl(Class topLevelInterface,
                             Class xmlObjectFactoryInterface,
                             String nsPrefix)
                              throws XOBException {
    boolean qualified=false;
    try {
      xmlObjectFactoryInterface.getField("QUALIFIED_NAMESPACE");
      qualified=true;
    } catch (NoSuchFieldException nsfe) {
    }
    this.topLevelInterface = topLevelInterface;
    this.factoryInstance = XMLFactoryProxy.createProxiedFactory(xmlObjectFactoryInterface,nsPrefix,qualified);
  }

  /**
   * getTopLevelInterface() 
   *
   * @return the top level Class instance
   */
  Class getTopLevelInterface() { return topLevelInterface; }

  /**
   * setFactoryNamespacePrefix()
   * Called when the namepsace prefix becomes available, i.e. when
   * unmarshalling an xml document.
   *
   * @param nsPrefix
   */
  void setFactoryNamespacePrefix(String  nsPrefix) {
    // The cast relies on createProxiedFactory returning an XMLFactoryObject. A null factory means
    // no factory interface was given, and the prefix is then ignored.
    XMLFactoryObject factoryObject=(XMLFactoryObject)factoryInstance;
    if (factoryObject != null) {
      XMLFactoryProxy proxy=(XMLFactoryProxy)factoryObject.getFactoryProxy();
      proxy.setNamespacePrefix(nsPrefix);
    }
  }

  /**
   * getFactoryInstance() 
   * returns the factoryInstance
   * @return Object 
   */
  public Object getFactoryInstance() { return factoryInstance; }

  /**
   * createUnmarshaller()
   * to be used to create an instance of a XMLUnmarshaller
   *
   * @return the XMLUnmarshaller instance
   */
  public XMLUnmarshaller createUnmarshaller() throws XOBParseException {
    // The unmarshaller obtains its parser through cloneParser when it is built, so a later
    // setXMLParser call does not change unmarshallers that already exist.
    return new XMLUnmarshallerImpl(this);
  }

  /**
   * createMarshaller() 
   * to be used to create an instance of a XMLMarshaller
   *
   * @return the XMLMarshaller instance
   */
  public XMLMarshaller createMarshaller() { return new XMLMarshallerImpl(this); }

  /**
   * createValidator()
   * to be used to create an instance of a XMLValidator
   *
   * @return the XMLValidator instance
   */
  public XMLValidator createValidator() throws XOBException {
    return new XMLValidatorImpl(this);
  }

  /**
   * getDocTypeAsString()
   * returns the doctype of the top level interface
   * (i.e. just the doctype name, NOT the rest of the DTDRef tag)
   * 
   * @return a String denoting the class name of the top-level interface
   * (i.e. the doc type)
   */
  String getDocTypeAsString() {
    String docType=topLevelInterface.getName();
    int    lastDot=docType.lastIndexOf('.');

    if (lastDot >= 0)
      docType=docType.substring(lastDot+1);

    // The simple name gets a lower-case first letter. For example, "shop.PurchaseOrder" becomes
    // "purchaseOrder", and a class with no package keeps its whole name apart from that first
    // letter.
    return docType.substring(0,1).toLowerCase() + docType.substring(1);
  }

  /**
   * getXMLParser()
   * returns the current XMLParser instance.
   */
   public XMLParser getXMLParser() {
     return parser;
   }
   /**
    * setXMLParser()
    * sets the XMLParser to use
    */
   public void setXMLParser(XMLParser parser) {
     // Passing null restores a default parser instead of storing null. The field starts non-null,
     // so getXMLParser never returns null.
     if (parser==null)
       this.parser=new XOBXMLParser();
     else
       this.parser = parser;
   }
  /**
   * @return the DTDRef for this object
   */
   public DTDRef createDTDRef(String systemId) {
     // The doctype name comes from the top-level interface, and the public id is left null.
     return new DTDRefImpl(null, systemId, this.getDocTypeAsString());
   }
   /**
    * @return the DTDRef for this object
    */
   public DTDRef createDTDRef(String publicId, String systemId) {
     return new DTDRefImpl(publicId, systemId, this.getDocTypeAsString());
   }
   /**
    * @return the DTDRef for this object
    */
   public DTDRef createCompleteDTDRef(String completeDTDRefTag) {
     // The tag is passed through whole, and no doctype name is derived from the interface.
     return new DTDRefImpl(completeDTDRefTag);
   }
   /** @return a SchemaRef instance (mainly used for validation) */
   public SchemaRef createSchemaRef(String namespace, String schemaLocation) {
      return new SchemaRefImpl(namespace, schemaLocation);
   }
   /** @return a SchemaRef instance (mainly used for validation) */
   public SchemaRef createSchemaRef(String namespace, String namespacePrefix, String schemaLocation) {
      return new SchemaRefImpl(namespace, namespacePrefix, schemaLocation);
   }
   /** @return an XMLDataFilterSet instance */
   public XMLDataFilterSet createXMLDataFilterSet() {
     return new XMLDataFilterSetImpl();
    }
}
