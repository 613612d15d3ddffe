/*
 * Contract for reading an XML stream into an object model: unmarshal takes the input stream and
 * returns the model. Setters choose validation, schema validation, namespace handling, entity
 * resolution, error reporting and data filters, and getters expose the DTD and schema references.
 */
package xob;

import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

import xob.xml.DTDRef;
import xob.xml.SchemaRef;

/**
 * Interface for input of XML into a model.
 */
public interface XMLUnmarshaller {

/**
 * Accessors that declare XOBFeatureNotSupportedException let an implementation refuse that
 * feature, while setValidating declares none.
 */
public EntityResolver getEntityResolver() throws XOBFeatureNotSupportedException;
public ErrorHandler getErrorHandler() throws XOBFeatureNotSupportedException;
public boolean hasNamespaceProcessing();
public boolean isSchemaValidating();
public boolean isValidating();
public void setEntityResolver(EntityResolver er) throws XOBFeatureNotSupportedException;
public void setErrorHandler(ErrorHandler eh) throws XOBFeatureNotSupportedException;
public void setNamespaceProcessing(boolean b) throws XOBFeatureNotSupportedException;
public void setSchemaValidating(boolean b) throws XOBFeatureNotSupportedException;
public void setValidating(boolean b);

public void setXMLDataFilterSet(XMLDataFilterSet xdfs);

public Object unmarshal(InputStream xmlIn) throws XOBParseException;

public DTDRef getDTDRef();
public SchemaRef getSchemaRef();
}
