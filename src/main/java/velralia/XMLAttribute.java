/*
 * Models one XML attribute as an optional namespace prefix, a local name and an optional value,
 * built directly or split from a DOM Attr, and writes it as prefix:name="value" with the value
 * entity-encoded.
 */
package velralia;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.w3c.dom.Attr;

public class XMLAttribute {
  private String namespace = null;
  private String name = null;
  private String value = null;
  
  public XMLAttribute( String namespace, String name ) {
    this.namespace = namespace;
    this.name = name;
  }

  public XMLAttribute( String name ) {
    this( null, name );
  }

  public XMLAttribute( String namespace, String name, String value ) {
    this.namespace = namespace;
    this.name = name;
    this.value = value;
  }

  XMLAttribute( Attr attribute ) {
    name = attribute.getName();
    value = attribute.getValue();
    // A blank value from a parsed attribute is stored as null, so writeAttribute then prints the
    // name alone.
    if( value != null && value.trim().length() == 0 )
      value = null;

    // Splits at the first colon only when it is past position 0: xml:lang gives namespace xml and
    // name lang, while :x stays whole.
    int colonIx = name.indexOf( ':' );
    if( colonIx > 0 ) {
      namespace = name.substring( 0, colonIx );
      name = name.substring( colonIx + 1 );
    }
  }
  
  /**
   * read-only
   */
  public String getName() {
  	return name;
  }
  
  public String getNamespace() {
  	return namespace;
  }
  
  public void setValue( String value ) {
    this.value = value;
  }
  
  public String getValue() {
  	return value;
  }
  
  void writeAttribute( PrintWriter pw ) {
  	if( namespace != null ) {
  	  pw.print( namespace );
  	  pw.print( ':' );
    }
  	pw.print( name );
    if( value != null ) {
      pw.print( "=\"" );
      pw.print( ToolKit.entityEncode( value ));
      pw.print( "\"" );
  	}
  }
  
  /**
   * Renders through writeAttribute into a StringWriter so the text is the same as writeAttribute
   * prints; on failure the exception message is returned instead.
   */
  public String toString() {
  	try {
  	  StringWriter sw = new StringWriter();
  	  PrintWriter pw = new PrintWriter( sw );
  	  writeAttribute( pw );
      pw.close();
  	  sw.close();
  	  return sw.toString();
  	  } catch( Exception e ) {
  	      return e.getMessage();
  	  }
  }
}
