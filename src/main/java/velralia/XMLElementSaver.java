/*
 * Writes the XMLElement behind an object as an XML document: an XML declaration naming the
 * configured encoding, then an optional DTD line, then the element tree from writeElement. Set the
 * DTD reference, schema reference and encoding before calling save; a set schema adds its xmlns
 * and xsi attributes to the root element itself.
 */
package velralia;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import xob.XOBException;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;

/**
 * Saver of XMLElements (of XML objects) as XML documents.
 *
 */
public class XMLElementSaver{

   private DTDRef dtd = null;
   private SchemaRef schema = null;
   private String encoding = "ISO-8859-15";

   public void
   setDTDRef(DTDRef dtd){
      this.dtd = dtd;
   }
   public void
   setSchemaRef(SchemaRef schema){
      this.schema = schema;
   }
   public void
   setEncoding(String encoding){
      this.encoding = encoding;
   }

   public void
   save(Object xmlObj, OutputStream xmlStream) throws XOBException{
      try{
         // The object must implement XMLIntObject, or a ClassCastException escapes, since only
         // IOException is caught and wrapped.
         XMLElement element = ((XMLIntObject)xmlObj).getXMLElement();
         if(schema != null){
            // we have a schema to use - set appropiate (xsi) attributes.
            SchemaRefImpl sri = (SchemaRefImpl)schema;
            element.setAttribute(sri.getXmlNS());
            element.setAttribute(sri.getXmlNSXsi());
            element.setAttribute(sri.getXsiSchemaLocation());
         }

         // An unsupported encoding name throws an IOException here, which is wrapped as an
         // XOBException.
         OutputStreamWriter osw = new OutputStreamWriter(xmlStream, encoding);
         PrintWriter pw = new PrintWriter(osw);

         // xml header.
         pw.println("<?xml version=\"1.0\" encoding=\""+encoding+"\" ?>");
         // begin with an empty line.
         pw.println();

         // DTD.
         if(dtd != null){
            pw.println(dtd.toString());
            pw.println();
         }

         // now write contents.
         element.writeElement(pw, "");

         // Closing flushes the encoded output and also closes the caller's xmlStream.
         osw.close();
         pw.close();
      }catch(IOException ioe){
         throw new XOBException("Failed to marshall "+xmlObj.getClass().getName()+" object!", ioe);
      }
   }
}
