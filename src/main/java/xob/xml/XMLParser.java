package xob.xml;

import java.io.InputStream;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

import xob.XOBFeatureNotSupportedException;
import xob.XOBParseException;

/**
 * Results are read through getParsedDocument once parse has returned.
 */
public interface XMLParser {
public void parse(InputStream xmlIn) throws XOBParseException;

/** After calling parse this will return the parsed document */
public Document getParsedDocument();

/**
 * Declares no exception, so a parser without validation ignores the flag.
 */
public void setValidating(boolean b);
public boolean isValidating();

/**
 * Feature setters may throw XOBFeatureNotSupportedException when the parser lacks the feature.
 */
public void setSchemaValidating(boolean b) throws XOBFeatureNotSupportedException;
public boolean isSchemaValidating();

/** If the schema implementation is not supported were probably best to throw a XOBException in setSchemaValidating() */
public void setSchemaImplementation(String implementationRef);
/**
 * In AbstractXMLParser a null set earlier reads back as the XML Schema namespace.
 */
public String getSchemaImplementation();

public void setNamespaceProcessing(boolean b) throws XOBFeatureNotSupportedException;
public boolean hasNamespaceProcessing();

public void setEntityResolver(EntityResolver er) throws XOBFeatureNotSupportedException;
public EntityResolver getEntityResolver() throws XOBFeatureNotSupportedException;

public void setErrorHandler(ErrorHandler eh) throws XOBFeatureNotSupportedException;
public ErrorHandler getErrorHandler() throws XOBFeatureNotSupportedException;

/** Will clone this parser, including the state as done with calls made to setter methods */
public XMLParser cloneParser();
}
