/*
 * Holds a schema's namespace, optional prefix and location, and renders them as the namespace and
 * xsi:schemaLocation attributes of a root element, either as XMLAttribute objects or as one
 * attribute string from toString.
 */
package velralia;

import xob.xml.SchemaRef;

/**
 * SchemaRef interface implementation.
 */
public class SchemaRefImpl implements SchemaRef {
  private String namespace = null;
  private String namespacePrefix = null;
  private String schemaLocation = null;
  
  /**
   * Leaves the prefix null, so the namespace becomes the default xmlns one.
   */
  public SchemaRefImpl( String namespace, String schemaLocation ) {
    this.namespace = namespace;
    this.schemaLocation = schemaLocation;
  }

  public SchemaRefImpl( String namespace, String namespacePrefix, String schemaLocation ) {
    this.namespace = namespace;
    this.namespacePrefix = namespacePrefix;
    this.schemaLocation = schemaLocation;
  }
  
  /**
   * read-only
   */
  public String getNamespace() {
  	return namespace;
  }

  public String getNamespacePrefix() {
  	return namespacePrefix;
  }

  public String getSchemaLocation() {
  	return schemaLocation;
  }

  /**
   * <CODE>xmlns:[prefix]="[namespace]"</CODE>, or
   * <CODE>xmlns="[namespace]"</CODE> without a prefix
   */
  public XMLAttribute getXmlNS() {
  	// Without a prefix the attribute has no namespace part and is written as xmlns=...; with
  	// prefix "p" the namespace slot holds xmlns, giving xmlns:p=....
  	if( namespacePrefix == null )
  	  return new XMLAttribute( null, "xmlns", namespace );
  	else
  	  return new XMLAttribute( "xmlns", namespacePrefix, namespace );
  }

  /**
   * <CODE>xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"</CODE>
   */
  public XMLAttribute getXmlNSXsi() {
  	return new XMLAttribute( "xmlns", "xsi", 
  	  "http://www.w3.org/2001/XMLSchema-instance" );
  }

  /**
   * <CODE>xsi:schemaLocation="[namespace] [file]"</CODE>
   */
  public XMLAttribute getXsiSchemaLocation() {
  	// The value pairs the namespace and the location separated by one space; a null field appears
  	// as the text "null".
  	return new XMLAttribute( "xsi", "schemaLocation", 
  	  namespace + " " + schemaLocation );
  }

  /**
   * convert to xmlns string a la:<BR/>
   * <CODE>
   * xmlns:[prefix]="[namespace]" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="[namespace] [file]"
   * </CODE>
   */
  public String toString() {
    // Builds the same three attributes as the getters, in the order xmlns, xmlns:xsi,
    // xsi:schemaLocation, but here the values are not entity-encoded.
    StringBuffer sb = new StringBuffer();
    sb.append( "xmlns" );
    if( namespacePrefix != null ) {
      sb.append( ':' );
    	sb.append( namespacePrefix );
    }
    sb.append( "=\"" );
    sb.append( namespace );
    sb.append( "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " );
    sb.append( " xsi:schemaLocation=\"" );
    sb.append( namespace );
    sb.append( ' ' );
    sb.append( schemaLocation );
    sb.append( "\"" );
    return sb.toString();
  }
}
