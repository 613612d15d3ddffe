package xob.xml;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

import xob.XOBFeatureNotSupportedException;
import xob.XOBParseException;

/**
 * Holds settings and the last parsed document; subclasses supply parse and newInstance.
 */
public abstract class AbstractXMLParser implements XMLParser {

private Document					document = null;
/**
 * Defaults: namespace processing on, DTD and schema validation off.
 */
private boolean						useNamespaces = true,
									useValidation = false,
									useSchemaValidation = false;
private EntityResolver				entityResolver = null;
private ErrorHandler				errorHandler = null;
private String						schemaImpl = "http://www.w3.org/2001/XMLSchema";

public abstract void parse(InputStream xmlIn) throws XOBParseException;

/** After calling parse this will return the parsed document */
public Document getParsedDocument() {
	return document;
	}

/** This will set the parsed document */
protected void setPostParseResults(Document doc) throws XOBParseException {
	// Subclasses call this after parsing; until then getParsedDocument returns null.
	document = doc;
	}

/** If the Parser has no support for validation this will simply have no effect */
public void setValidating(boolean b) {
	useValidation = b;
	}
public boolean isValidating() { return useValidation; }

/** If the Parser has no support for schema validation this will throw a XOBFeatureNotSupportedException */
public void setSchemaValidating(boolean b) throws XOBFeatureNotSupportedException {
	// The base setters only record the value and never throw; a subclass may override them to
	// throw.
	useSchemaValidation = b;
	}
public boolean isSchemaValidating() { return useSchemaValidation; }

/** If the Parser has no support for NS processing this will throw a XOBFeatureNotSupportedException */
public void setNamespaceProcessing(boolean b) throws XOBFeatureNotSupportedException {
	useNamespaces = b;
	}
public boolean hasNamespaceProcessing() { return useNamespaces; }

public EntityResolver getEntityResolver() throws XOBFeatureNotSupportedException { return entityResolver; }
public ErrorHandler getErrorHandler() throws XOBFeatureNotSupportedException { return errorHandler; }

public void setEntityResolver(EntityResolver er) throws XOBFeatureNotSupportedException {
	entityResolver = er;
	}
public void setErrorHandler(ErrorHandler eh) throws XOBFeatureNotSupportedException {
	errorHandler = eh;
	}

public String getSchemaImplementation() { return schemaImpl; }

public void setSchemaImplementation(String implementationRef) {
	// Null restores the XML Schema namespace default instead of storing null.
	if (implementationRef == null)
		schemaImpl = "http://www.w3.org/2001/XMLSchema";
	else
		schemaImpl = implementationRef;
	}

public abstract XMLParser newInstance();

/**
 * Copies every setting but not the parsed document; resolver and handler are shared, not copied.
 */
public XMLParser cloneParser() {
	// newInstance must return an AbstractXMLParser, or this cast throws ClassCastException.
	AbstractXMLParser clone = (AbstractXMLParser)this.newInstance();
	clone.useNamespaces = this.useNamespaces;
	clone.useValidation = this.useValidation;
	clone.useSchemaValidation = this.useSchemaValidation;
	clone.entityResolver = this.entityResolver;
	clone.errorHandler = this.errorHandler;
	clone.schemaImpl = this.schemaImpl;
	return clone;
	}
}
