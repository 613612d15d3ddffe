package velralia;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import xob.XOBParseException;

import velralia.util.HashList;
import velralia.util.TooManyObjectsException;

/**
 * Represents a XOB internal XML element.
 *
 */
public class XMLElement{

   /**
    * namespace holds the prefix part of a qualified name, not a URI. setQualifiedName("ns:item")
    * gives namespace "ns" and name "item".
    */
   private String name      = null;
   private String namespace = null;
   private String value     = null;
   /**
    * Children are stored under their qualified name at the time they are added. get(name) returns
    * a List, so repeated element names and "#comment" entries can share one key.
    */
   private HashList children  = null;
   private Map attributes  = null;
   /**
    * This is decided only in the name constructor, from the name "#comment". Later setName calls
    * do not change it.
    */
   private boolean comment = false;

   /**
    * Constructs a named XOB internal XML element.
    *
    * @param namespace          The namespace for this newly constructed XOB internal XML element.
    * @param name               The name for this newly constructed XOB internal XML element.
    */
   public
   XMLElement(String namespace, String name){
      this.namespace = namespace;
      this.name = name;
      children = new HashList();
      attributes = new HashMap();
      // name must be non-null, or this line throws NullPointerException.
      if(this.name.equals("#comment"))
         comment = true;
   }

   /**
    * Constructs a named XOB internal XML element.
    *
    * @param name               The name for this newly constructed XOB internal XML element.
    */
   public
   XMLElement(String name){
      this(null, name);
   }

   /**
    * Constructs a new XOB internal XML element out of a DOM element.
    *
    * @param element               The DOM element to construct this XOB internal XML element from.
    */
   public
   XMLElement(Element element) throws XOBParseException{
      // Without a filter, every child element at every depth is kept.
      this(element, null);
   }

   /**
    * Constructs a new XOB internal XML element out of a DOM element.
    *
    * @param element               The DOM element to construct this XOB internal XML element from.
    * @param childNodeFilter    A ChildNodeFilter used to filter out unwanted child nodes.
    *
    * @see ChildNodeFilter
    */
   public
   XMLElement(Element element, ChildNodeFilter childNodeFilter) throws XOBParseException{
      children = new HashList();
      attributes = new HashMap();

      // A nested child's XOBParseException is caught here as well and wrapped again, so the cause
      // chain gets one level deeper per nesting level.
      try{
         // use filter to include/exclude the children of this element.

         String elName = element.getTagName();

         setQualifiedName(elName);

         // Get attributes.
         if(element.hasAttributes()){
            NamedNodeMap attrs = element.getAttributes();

            for(int i=0; i<attrs.getLength(); i++){
               Attr attr = (Attr)attrs.item(i);

               XMLAttribute xmlAttr = new XMLAttribute(attr);
               // DOM Attr.getName() returns the qualified name, such as "xsi:schemaLocation". That
               // matches the "prefix:name" key used by setAttribute and getAttribute(namespace,
               // name).
               attributes.put(attr.getName(), xmlAttr);
            }
         }

         // Get value and children - Recurse.
         Node childNode = element.getFirstChild();

         while(childNode != null){

            // Text and CDATA pieces are joined in document order, and trimming happens only once
            // at the end. "<a> x <b/> y </a>" gives " x " + " y ", which becomes the value "x  y".
            if(childNode.getNodeType() == Node.TEXT_NODE || childNode.getNodeType() == Node.CDATA_SECTION_NODE){
               // Element value. Either a String, number or anything that other complex
               // elements dont have!
               if(value != null)
                  value += childNode.getNodeValue();
               else
                  value = childNode.getNodeValue();
            }else if(childNode.getNodeType() == Node.ELEMENT_NODE){
               // Complex element (children).
               if(children == null)
                  children = new HashList();

               // The filter applies only to element children; text and comments are always kept.
               // The same filter is passed down, so it applies at every depth but never to this
               // element itself.
               if(childNodeFilter != null){
                  if(childNodeFilter.includeNode(childNode)){
                     XMLElement childXMLElement = new XMLElement((Element)childNode, childNodeFilter);
                     children.add(childXMLElement.getQualifiedName(), childXMLElement);
                  }
               }else{
                   XMLElement childXMLElement = new XMLElement((Element)childNode, null);
                   children.add(childXMLElement.getQualifiedName(), childXMLElement);
               }
            }else if(childNode.getNodeType() == Node.COMMENT_NODE){
               // Comment.
               if(children == null)
                  children = new HashList();

               // A comment's text is stored as-is; unlike element values, it is not trimmed.
               XMLElement commentXMLElement = new XMLElement("#comment");
               commentXMLElement.setElementValue(childNode.getNodeValue());

               children.add(commentXMLElement.getQualifiedName(), commentXMLElement);
            }
            childNode = childNode.getNextSibling();
         }

     }catch(Exception e){
        throw new XOBParseException("Failed to create a DOMElement!", e);
     }

      // cut leading and trailing whitespace (incl. lineshifts) from the value.
      if(value != null)
         value = value.trim();
   }

   /**
    * Sets the name for this XOB internal XML element.
    *
    * @param name               The new name for this XOB internal XML element.
    */
   public void
   setName(String name){
      this.name = name;
   }

   /**
    * Gets the name for this XOB internal XML element.
    *
    * @return                   The name for this XOB internal XML element.
    */
   public String
   getName(){
      return name;
   }

   public void
   setQualifiedName(String qualifiedName){
      // Does this qualified name contain a namespace definition (prefix)?
      int colonIx = qualifiedName.indexOf(':');
      if(colonIx > 0){
         // yes - it seems to do so.
         // strip namespace from name
         this.namespace = qualifiedName.substring(0, colonIx);
         this.name = qualifiedName.substring(colonIx + 1);
      }else{
         // negative or zero. The last (zero) shouldn't really be a valid case but
         // who knows... We deal with it anyway so as not to crash. A colon at
         // the first position simply is ignored.
         // set namespace to null - just in case multiple uses of the same XMLElement
         // might cause a previous (removed) setting of namespace to remain after the
         // modification of name. Make sense?
         this.namespace = null;
         this.name = qualifiedName;
      }
   }

   /**
    * This result is the child key. If a child is renamed after being added, it stays under its old
    * key in its parent.
    */
   public String
   getQualifiedName(){
      StringBuffer ret = new StringBuffer();
      if(namespace != null){
         ret.append(namespace);
         ret.append(':');
      }
      ret.append(name);

      return ret.toString();
   }

   public void
   setNamespace(String namespace){
      this.namespace = namespace;
   }

   public String
   getNamespace(){
      return namespace;
   }

   // **********************************************************************
   //
   // Access to children.
   //
   // **********************************************************************
   /**
    * Sets child element for this XOB internal XML element, replacing any child
    * element with the same name.
    *
    * @param element            The new child element for this XOB internal XML element.
    *
    * @throws TooManyObjectsException    Thrown if a set element is added where a Java collection
    *                                    should be used instead. That is, a child with the same name
    *                                    already exists. Check your XOB definition!
    */
   public void
   setChildElement(XMLElement element) throws TooManyObjectsException{
      children.replace(element.getQualifiedName(), element);
   }

   /**
    * Adds a child element for this XOB internal XML element. This is always to be
    * used when a Java collection object is defined.
    *
    * @param element            The child element for this XOB internal XML element to add.
    */
   public void
   addChildElement(XMLElement element){
      children.add(element.getQualifiedName(), element);
   }

   public void
   addChildElementGrouped(XMLElement element){
      children.addGrouped(element.getQualifiedName(), element);
   }

   /**
    * Gets all child elements for this XOB internal XML element.
    *
    * @return                  A List containing all children for this XOB internal XML element.
    */
   public List
   getAllChildElements(){
      return children.getAllEntries();
   }

   /**
    * Gets all child elements of a certain name, if present, for this XOB internal XML
    * element.
    *
    * @param name               The name of the children.
    *
    * @return                   A List containing all children of the name specified for this
    *                           XOB internal XML element.
    */
   public List
   getChildElements(String name){
      // The key is the qualified name, so a prefixed child is found only as "ns:item", not as
      // "item".
      return children.get(name);
   }
   public XMLElement
   getChildElement(String name){
       try{
           // If children.get returns null for an unknown name, the NullPointerException from
           // get(0) is turned into a null result.
           return (XMLElement)children.get(name).get(0);
       }catch(NullPointerException npe){
           // There was no children with that name.
           return null;
       }
   }

   // **********************************************************************
   //
   // Access to attributes.
   //
   // **********************************************************************
   /**
    * Sets attribute for this XOB internal XML element.
    *
    * @param attribute          The attribute for this XOB internal XML element to set.
    */
   public void
   setAttribute(XMLAttribute attribute){
      // Is this a namespace-qualified attribute?
      if(attribute.getNamespace() != null){
         // Yes.
         // Key with namespace and attribute name to avoid potential conflicts.
         attributes.put(attribute.getNamespace()+":"+attribute.getName(), attribute);
      }else{
         // No.
         // just use attribute name as an attribute key.
         attributes.put(attribute.getName(), attribute);
      }
   }

   /**
    * Gets all attributes for this XOB internal XML element.
    *
    * @return                   An Iterator iterating over all attributes for this XOB
    *                           internal XML element. If no attributes are found an
    *                           empty iteration is returned.
    */
   public Iterator
   getAttributes(){
      // Order follows the HashMap, so attributes are written in neither read order nor set order.
      return attributes.values().iterator();
   }

   /**
    * Gets all attributes by name, if present, for this XOB internal XML element.
    *
    * @param name               The name of the attributes to get.
    *
    * @return                   A List containing all attributes by name for this
    *                           XOB internal XML element. If no attributes are found
    *                           a 0 (zero) length List is returned.
    */
   public List
   getAttributes(String name){
      ArrayList ret = new ArrayList();
      XMLAttribute attr = null;

      Iterator it = getAttributes();
      while(it.hasNext()){
         attr = (XMLAttribute)it.next();
         // Matches on getName() alone and ignores the namespace, so the same local name under
         // several prefixes returns several entries.
         if(attr.getName().equals(name))
            ret.add(attr);
      }

      return ret;
   }

   public List
   getAllXMLNSAttributes(){
      ArrayList ret = new ArrayList();
      XMLAttribute attr = null;

      Iterator it = getAttributes();
      while(it.hasNext()){
         attr = (XMLAttribute)it.next();
         if((attr.getNamespace() != null) && attr.getNamespace().equals("xmlns"))
            ret.add(attr);
      }

      // A default "xmlns" declaration has no prefix, so it is stored under the plain key "xmlns"
      // and is not picked up by the loop above.
      attr = getAttribute("xmlns");
      if(attr != null)
         ret.add(attr);

      return ret;
   }

   /**
    * Gets an XML attribute by its name.
    *
    * @param name               The name of the XML attribute to get.
    *
    * @return                   The wanted XML attribute or null if no such
    *                           attribute was found.
    */
   public XMLAttribute
   getAttribute(String name){
      // look for a non-namespace attribute.
      return (XMLAttribute)attributes.get(name);
   }

   /**
    * Gets an XML attribute by its name and the prefix for its namespace.
    *
    * @param namespace          The prefix for the namespace of the XML attribute to get.
    * @param name               The name of the XML attribute to get.
    *
    * @return                   The wanted XML attribute or null if no such attribute was found.
    */
   public XMLAttribute
   getAttribute(String namespace, String name){
      // look for a namespace attribute.
      return (XMLAttribute)attributes.get(namespace+":"+name);
   }

   // **********************************************************************
   //
   // Access to value.
   //
   // **********************************************************************
   public void
   setElementValue(String value){
      this.value = value;
   }

   public String
   getElementValue(){
      return value;
   }

   // **********************************************************************
   //
   // Access to comment status.
   //
   // **********************************************************************
   public boolean
   isComment(){
      return comment;
   }

   // **********************************************************************
   //
   // XML marshalling.
   //
   // **********************************************************************
   /**
    * Writes the contents of this XOB internal XML element recursively as XML
    * to a stream.
    *
    * @param pw                 The PrintWriter of the stream to write contents to.
    * @param indent             The current indentation (if wanted) in the output.
    */
   public void
   writeElement(PrintWriter pw, String indent){
      pw.print(indent);

      if(isComment()){
         // Comment text is written raw; only element values go through entityEncode.
         pw.println("<!--" + getElementValue() + "-->");
         return;
      }

      pw.print('<');

      if(getNamespace() != null){
         pw.print(getNamespace());
         pw.print(':');
      }

      pw.print(getName());

      // print all attributes (if any present).
      Iterator attrIt = getAttributes();
      // Attributes are separated by single spaces, with none after the last one.
      if(attrIt.hasNext()){
         pw.print(' ');
         while(attrIt.hasNext()){
            XMLAttribute attr = (XMLAttribute)attrIt.next();

            attr.writeAttribute(pw);
            if(attrIt.hasNext())
               pw.print(' ');
         }
      }

      // assume that no end tag is needed until that proves wrong.
      boolean tagTermWritten = false;
      boolean writeEndTag = false;
      // This single iterator decides two things: whether the value gets a line of its own, and
      // whether children are written.
      Iterator childIt = getAllChildElements().iterator();

      // print value (if present).
      if(getElementValue() != null){
         // With children: "<a>", then the indented value on its own line, then the children, then
         // "</a>". Without children: "<a>text</a>" on one line.
         if(childIt.hasNext()){ // does this element have other children?
            // yes, write the value first on a line of its own.
            // Write terminating > and go to next line.
            pw.println(">");

            // write value.
            pw.print(indent);
            pw.print("    ");
            pw.println(ToolKit.entityEncode(getElementValue()));

         }else{
            // no other children are present so we can write the value on the same
            // line as the opening tag.
            // Write terminating > before writing the value.
            pw.print(">");

            // write value.
            pw.print(ToolKit.entityEncode(getElementValue()));
         }
         tagTermWritten = true;
         // An empty-string value still counts as present, so it produces "<a></a>", not "<a/>".
         writeEndTag = true;
      }

      // write children (if any).
      if(childIt.hasNext()){
         // do we need to write out the tag terminator (first)?
         if(!tagTermWritten)
            pw.println(">");

         indent = indent + "    ";
         while(childIt.hasNext()){
            XMLElement child = (XMLElement)childIt.next();

            child.writeElement(pw, indent);
         }
         pw.print(indent.substring(0, indent.length()-4));
         writeEndTag = true;
      }

      // write the end tag (with appropiate termination).
      if(writeEndTag){
         pw.print("</");
         if(getNamespace() != null){
            pw.print(getNamespace());
            pw.print(':');
         }
         pw.print(getName());
         pw.println(">");
      }else{
         // don't write a new tag alltogether. Just terminate this one.
         // avoid using an end tag.
         pw.println("/>");
      }

   }

   public String
   toString(){
      String strValue = null;

      try{
         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw);

         // Writes only this subtree, with no XML declaration.
         writeElement(pw, "");

         pw.close();

         strValue = sw.toString();
      }catch(Exception e){
         // Failures are returned as text rather than thrown.
         System.out.println("Element name:"+getName());
         e.printStackTrace();
         strValue = "Failed to convert this XMLElement to a String! ["+e.getMessage()+"]";
      }

      return strValue;
   }
}
