package xob;

import xob.xml.DTDRef;
import xob.xml.SchemaRef;
import xob.xml.XMLParser;

/**
 * Interface for Binder objects.  A Binder is used to set up the relationship between
 * XML and an xml object model, and creates the unmarshaller, marshaller and validator
 * that direct the conversion of XML to and from the xml object model.
 */
public interface XMLObjectBinder {

/**
 * Only unmarshaller and validator creation declare checked exceptions; createMarshaller declares
 * none.
 */
public XMLUnmarshaller createUnmarshaller() throws XOBParseException;
public XMLMarshaller createMarshaller();
public XMLValidator createValidator() throws XOBException;

public Object getFactoryInstance() throws XOBException;

public void setXMLParser(XMLParser parser);
public XMLParser getXMLParser();

/**
 * This form takes only a system literal, without a public ID.
 */
public DTDRef createDTDRef(String publicID, String systemLiteral);
public DTDRef createDTDRef(String systemLiteral);

public DTDRef createCompleteDTDRef(String dtdDoc);

/**
 * The two-argument form takes no namespace prefix.
 */
public SchemaRef createSchemaRef(String namespace, String schema);
public SchemaRef createSchemaRef(String namespace, String namespacePrefix, String schema);

public XMLDataFilterSet createXMLDataFilterSet();

}
