/*
 * Turns an input stream into a DOM document using the settings held by AbstractXMLParser, and
 * hands the document to setPostParseResults. A new DocumentBuilderFactory is built on each call,
 * so changed settings apply from the next parse.
 */
package velralia;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import xob.XOBParseException;
import xob.xml.AbstractXMLParser;
import xob.xml.XMLParser;

/**
 * The default XMLParser of XOB: builds a DOM document with the JAXP
 * DocumentBuilder of the Java platform.
 *
 */
public class XOBXMLParser extends AbstractXMLParser{

   public void
   parse(InputStream xmlIn) throws XOBParseException{
      try{
         DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
         dbf.setNamespaceAware(hasNamespaceProcessing());
         // Schema validation also switches DTD validation on, because JAXP uses the schemaLanguage
         // attribute only on a validating factory.
         dbf.setValidating(isValidating() || isSchemaValidating());
         if(isSchemaValidating())
            dbf.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage", getSchemaImplementation());

         DocumentBuilder db = dbf.newDocumentBuilder();
         // When no resolver or handler is set, the builder keeps its default one.
         if(getEntityResolver() != null)
            db.setEntityResolver(getEntityResolver());
         if(getErrorHandler() != null)
            db.setErrorHandler(getErrorHandler());

         setPostParseResults(db.parse(xmlIn));
      }catch(Exception e){
         // Any failure, whether in configuration, I/O or parsing, is wrapped as the cause of this
         // exception.
         throw new XOBParseException("Failed to parse the XML document!", e);
      }
   }

   public XMLParser
   newInstance(){
      return new XOBXMLParser();
   }
}
