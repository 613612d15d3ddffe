package velralia;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xob.XOBFeatureNotSupportedException;
import xob.XOBParseException;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;
import xob.xml.XMLParser;

/**
 * State from load persists. namespacePrefix and dtdRef are set only when found, so a later load
 * without a match keeps the earlier values.
 */
public class XMLElementLoader{

   private String docType = null;
   private XMLParser parser = null;
   private DTDRef dtdRef = null;
   private SchemaRef schemaRef = null;
   private String namespace = null;
   private String namespacePrefix = null;

   public void
   setDocType(String docType){
      this.docType = docType;
   }
   public void
   setParser(XMLParser parser){
      this.parser = parser;
   }
   public void
   setNamespace(String namespace){
      this.namespace = namespace;
   }
   public String
   getNamespacePrefix(){
      return namespacePrefix;
   }
   public DTDRef
   getDTDRef(){
      return dtdRef;
   }
   public SchemaRef
   getSchemaRef(){
      return schemaRef;
   }

   /**
    * parser must be set before load. The resolver is swapped only for the length of one parse, to
    * record a DTD reference.
    */
   private void
   parse(InputStream xmlStream) throws XOBParseException{
      DTDCatcher dtdCatcher = null;
      EntityResolver realResolver = null;
      try{
         realResolver = parser.getEntityResolver();
         dtdCatcher = new DTDCatcher(realResolver, docType);
         parser.setEntityResolver(dtdCatcher);
      }catch(XOBFeatureNotSupportedException xfnse){
         // do nothing - just stutter to the standard err.
         System.err.println("XOB: Warning - EntityResolver is not supported by parser so DTD references cannot be cauth!");
      }

      parser.parse(xmlStream);

      if((dtdCatcher != null) && (dtdCatcher.getDTDRef() != null))
         dtdRef = dtdCatcher.getDTDRef();

      // Now we should restore the EntityResolver.
      try{
         // Puts back the previous resolver so the catcher is not used by later parses on the same
         // parser.
         parser.setEntityResolver(realResolver);
      }catch(XOBFeatureNotSupportedException xfnse2){
         // do nothing. It wasn't supported to begin with so we should really end up here anyway.
      }
   }

   public XMLElement
   load(InputStream xmlStream) throws XOBParseException{
      parse(xmlStream);

      Document doc = parser.getParsedDocument();

      Element w3cElement = doc.getDocumentElement();
      String matchPrefix = null;

      // Only declarations on the root element are searched for the namespace URI.
      if(namespace != null){
         // look for the prefix name of namespace definition with the (URI) value of namespace.
         if(w3cElement.hasAttributes()){
            XMLAttribute xmlAttr = null;
            Attr attr = null;

            NamedNodeMap attrs = w3cElement.getAttributes();
            for(int i=0; i<attrs.getLength(); i++){
               attr = (Attr)attrs.item(i);

               xmlAttr = new XMLAttribute(attr);
               // For xmlns:ns="uri", the matched prefix is "ns". If several prefixes are bound to
               // the same URI, the last one met wins.
               if((xmlAttr.getNamespace() != null) && xmlAttr.getNamespace().equals("xmlns") && xmlAttr.getValue().equals(namespace)){
                  // we found a namespace key where the value is defined by the intended namespace.
                  matchPrefix = xmlAttr.getName();

                  // Store this prefix - it is will be important as long as this XMLElementLoader
                  // will be used to load XMLElements.
                  if(matchPrefix != null)
                     namespacePrefix = matchPrefix;
               }
            }
         }
      }

      // With matchPrefix null, every element is kept. Otherwise only child elements with exactly
      // that prefix are kept, at all depths, and unprefixed children are dropped.
      ChildNodeFilter childNodeFilter = new NamespacePrefixChildNodeFilter(matchPrefix);

      XMLElement topElement = new XMLElement(w3cElement, childNodeFilter);

      // retrieve (xsi) schema-location definition(s), if specified.
      List nsAttrs = topElement.getAllXMLNSAttributes();

      if(nsAttrs.size() != 0){
         String xsi = null;
         String prefix = null;

         // find the xsi namespace, if at all specified.
         Iterator it = nsAttrs.iterator();
         while(it.hasNext()){
            XMLAttribute attr = (XMLAttribute)it.next();
            if(attr.getNamespace() != null){
               if(attr.getNamespace().equals("xmlns") &&
                  attr.getValue().equals("http://www.w3.org/2001/XMLSchema-instance")){
                  // xsi becomes the prefix, e.g. "xsi", so the lookup below uses the key
                  // "xsi:schemaLocation".
                  xsi = attr.getName(); // get the prefix bound to this xsi namespace (URI reference).
                  break;
               }
            }
         }

         if(xsi != null){
            // Now, get schemaLocation attribute, if at all specified.
            // Its value is made of pairs - like "namespace location".

            // try to get the xsi:schemaLocation attribute.
            XMLAttribute schemaLocationAttr = topElement.getAttribute(xsi, "schemaLocation");
            if(schemaLocationAttr != null){
               // A blank value makes the following nextToken() throw NoSuchElementException
               // instead of XOBParseException.
               String schemaLocationStr = schemaLocationAttr.getValue();

               // tokenize to get namespace and location tokens.
               StringTokenizer token = new StringTokenizer(schemaLocationStr);
               // only the first namespace is picked.
               String schemaNamespace = token.nextToken();
               // Only the first pair is used: "urn:a a.xsd urn:b b.xsd" yields namespace urn:a and
               // location a.xsd.
               if(token.hasMoreTokens()){
                  // there is a trailing location. We should pick it right off...
                  String schemaLocation = token.nextToken();

                  // get prefix for schema namespace.
                  it = nsAttrs.iterator();
                  while(it.hasNext()){
                     XMLAttribute attr = (XMLAttribute)it.next();
                     if(attr.getNamespace() != null){
                        if(attr.getNamespace().equals("xmlns") && attr.getValue().equals(schemaNamespace)){
                           prefix = attr.getName();
                           break;
                        }
                     }
                  }
                  // No declaration for the schema namespace, or a blank prefix, falls back to the
                  // default-namespace form.
                  if((prefix != null) && (prefix.trim().length() != 0)){
                     schemaRef = new SchemaRefImpl(schemaNamespace, prefix, schemaLocation);
                  }else{
                     // without a prefix, use this constructor (default namespace).
                     schemaRef = new SchemaRefImpl(schemaNamespace, schemaLocation);
                  }
               }else{
                  // No trailing location but just a namespace with nothing following.
                  throw new XOBParseException("Bad xsi:schemaLocation attribute! It only contains a namespace but no location!");
               }
            }
         }else{
            // A default namespace might be set.
            // We don't care about that case though since we handle it by XOB mapping level namespace info.
         }
      }else{
         // No namespaces to look for. This isn't really acceptable as we use namespaces but we manage
         // anyway.
      }

      return topElement;
   }


   /**
    * Records the first system ID ending in ".dtd", case-insensitively, and forwards every call to
    * the wrapped resolver.
    */
   private class DTDCatcher implements EntityResolver{
      private EntityResolver realResolver = null;
      private DTDRef dtdRef = null;
      private String docType = null;

      public
      DTDCatcher(EntityResolver realResolver, String docType){
         this.realResolver = realResolver;
         this.docType = docType;
      }
      public InputSource
      resolveEntity(String publicId, String systemId) throws SAXException, IOException{
         // preliminary check to see that it really is a DTD
         if(dtdRef == null){
            if(systemId.toLowerCase().endsWith(".dtd")){
               // we really catch only one DTD reference.
               dtdRef = new DTDRefImpl(publicId, systemId, docType);
            }
         }

         // let original EntityResolver load the referenced entity/resource.
         if(realResolver != null){
            // Returning null makes the SAX parser use its default resolution.
            return realResolver.resolveEntity(publicId, systemId);
         }else{
            // default handling of entity expansion. Resolving of entities
            // always. Not what you want but it works.
            return null;
         }
      }
      public DTDRef
      getDTDRef(){
         return dtdRef;
      }
      public EntityResolver
      getRealResolver(){
         return realResolver;
      }
   }

   private static class NamespacePrefixChildNodeFilter implements ChildNodeFilter{
      private String matchPrefix = null;

      public
      NamespacePrefixChildNodeFilter(String matchPrefix){
         this.matchPrefix = matchPrefix;
      }

      public boolean
      includeNode(Node node){
         if(matchPrefix != null){
            if((node.getPrefix() != null) && (node.getPrefix().equals(matchPrefix)))
               return true;
            else
               return false;
         }else{
            // no specific namespace was intended to be picked out of the input XML,
            // so every node is included.
            return true;
         }
      }
   }
}
