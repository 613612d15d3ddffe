/*
 * Contract for checking an object model against a DTD or XML Schema: references and parser options
 * are given through setters, and validate reports failure by throwing XOBValidateException.
 */
package xob;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

import xob.xml.DTDRef;
import xob.xml.SchemaRef;

/**
 * Interface for validation of XML against a DTD or XMLSchema.
 */
public interface XMLValidator {

public void validate(Object xmlModel) throws XOBValidateException;

public void setFailOnWarning(boolean b);

public void setDTDRef(DTDRef ref);
public void setSchemaRef(SchemaRef ref);

public void setEntityResolver(EntityResolver er) throws XOBFeatureNotSupportedException;
public void setErrorHandler(ErrorHandler eh) throws XOBFeatureNotSupportedException;
public void setNamespaceProcessing(boolean b) throws XOBFeatureNotSupportedException;
public void setSchemaValidating(boolean b) throws XOBFeatureNotSupportedException;

public void setInMemoryValidation(boolean b);
}
