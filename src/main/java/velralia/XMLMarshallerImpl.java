package velralia;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import xob.XMLMarshaller;
import xob.XOBException;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;

/**
 * XMLObject marshaller. Use this to marshall a XMLObject to an XML OutputStream.
 * A DTD reference is written into the output if one is supplied to the
 * marshaller.
 *
 */
public class XMLMarshallerImpl implements XMLMarshaller{

   private DTDRef dtd = null;
   private SchemaRef schema = null;
   private XMLObjectBinderImpl binder = null;
   /**
    * Written into the XML declaration and used for the writer, so the two always match.
    */
   private String encoding = "ISO-8859-15";

   XMLMarshallerImpl(XMLObjectBinderImpl binder){
      this.binder = binder;
   }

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

   /**
    * Marshalls the XMLObject contained in xmlObj into a stream specified by xmlStream.
    *
    * @param xmlObj             The XMLObject to marshall.
    * @param xmlStream          The (OutputStream) stream to marshall the XMLObject into.
    *
    * @throws XOBException      Thrown if any error occurs during the marshalling.
    */
   public void
   marshal(Object xmlObj, OutputStream xmlStream) throws XOBException{
      try{
         // xmlObj must implement XMLIntObject. Only IOException is wrapped into XOBException.
         XMLElement element = ((XMLIntObject)xmlObj).getXMLElement();
         if(schema != null){
            // we have a schema to use - set appropiate (xsi) attributes.
            SchemaRefImpl sri = (SchemaRefImpl)schema;
            // The schema must be a SchemaRefImpl. These attributes remain on the element after
            // marshalling.
            element.setAttribute(sri.getXmlNS());
            element.setAttribute(sri.getXmlNSXsi());
            element.setAttribute(sri.getXsiSchemaLocation());
         }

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

         // Closing the OutputStreamWriter flushes it and closes xmlStream; a PrintWriter never
         // throws IOException.
         osw.close();
         pw.close();
      }catch(IOException ioe){
         throw new XOBException("Failed to marshall "+xmlObj.getClass().getName()+" object!", ioe);
      }
   }
}
