/*
 * Helpers that map accessor method names to XML element and attribute names, convert attribute or
 * text strings to and from Java values by target type, and escape XML special characters. Element
 * naming first looks for a predefined name in a public static XOM_ field of the interface, and
 * falls back to rewriting the name by rules built on StringUtil.replace.
 */
package velralia;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.StringTokenizer;

import xob.XOBException;
import xob.xml.datatypes.XSDDate;
import xob.xml.datatypes.XSDDateTime;
import xob.xml.datatypes.XSDDay;
import xob.xml.datatypes.XSDMonth;
import xob.xml.datatypes.XSDMonthDay;
import xob.xml.datatypes.XSDTime;
import xob.xml.datatypes.XSDYear;
import xob.xml.datatypes.XSDYearMonth;

/**
 * Helpful stuff
 */
public class ToolKit {

  private ToolKit() {
  }
  

  /**
   * Return the element name for a get/set name. A predefined name is
   * used if there is one; otherwise <I>_dash_</I> and <I>_dot_</I> become
   * <I>-</I> and <I>.</I>, the underscore is handled as a separator
   * for namespace and name, and the first letter of each part is
   * lower-cased. So <CODE>Glue_Drainage</CODE> will be <I>glue:drainage</I>.
   */
  public static String getSetName2ElementName( String getSetName, Class interfaceClass ) {
  	// A predefined name wins; the rewriting below runs only when the lookup returns null.
  	String elementName = lookupPredefinedElementName4GetSetName( getSetName, interfaceClass );
    if( elementName == null ) {
  	  String ns = null;
  	  String name = null;
  	
  	  // The _dash_ and _dot_ markers are replaced before splitting, so their underscores are not
  	  // taken as the namespace separator; e.g. Font_dash_Size becomes Font-Size and then
  	  // font-Size.
  	  String gsName = StringUtil.replace( "_dash_", "-", getSetName );
  	  gsName = StringUtil.replace( "_dot_", ".", gsName );
  	  // An empty name yields no token and nextToken throws; with three or more tokens only the
  	  // first two are used, so A_B_C gives a:b.
  	  StringTokenizer token = new StringTokenizer( gsName, "_" );
  	  String firstToken = token.nextToken();
  	  if( token.hasMoreTokens() ) {
  	    ns = firstToken;
        name = token.nextToken();
  	  } else
  	    name = firstToken;
  	  // Only the first letter is lower-cased; the rest keeps its case.
  	  name = name.substring(0,1).toLowerCase() + name.substring(1);
  	  if( ns != null )
  	    ns = ns.substring(0,1).toLowerCase() + ns.substring(1);
  	  elementName = name;
  	  if( ns != null)
  	    elementName = ns + ":" + name;
    }
    return elementName;
  }


  /**
   * lookup the elementName of a predefined method/type
   */
  public static String lookupPredefinedElementName4GetSetName( 
    String getSetName, Class interfaceClass 
  ) {
   String elementName = null;
   try {
     // For getSetName "name" the field looked up is XOM_Name; getField finds only public fields,
     // and get(null) requires the field to be static and to hold a String.
     String fieldName = "XOM_" + getSetName.substring(0, 1).toUpperCase() + getSetName.substring(1);
   	 Debug.debugMessage( "ToolKit: " + interfaceClass.getName() + "." + fieldName );
   	 Field predef = interfaceClass.getField( fieldName );
     if( predef != null )
       elementName = (String)predef.get( null );
   } catch( NoSuchFieldException nsfe ) {
   	 Debug.dumpException( nsfe );
   } catch( IllegalAccessException iae ) {
   	 Debug.dumpException( iae );
   }
   return elementName;
  }
  
  /**
   * Return the attribute name for a get/set name: the first letter is
   * lower-cased, <I>_dash_</I> and <I>_dot_</I> become <I>-</I> and
   * <I>.</I>, and any remaining underscore becomes a colon.
   */
  public static String getSetName2AttributeName( String getSetName ) {
    // The dash and dot markers must be replaced before the last step turns every remaining
    // underscore into a colon; e.g. Xml_Lang gives xml:Lang and Data_dash_Id gives data-Id.
    String attrName = getSetName.substring(0,1).toLowerCase() + getSetName.substring(1);
    attrName = StringUtil.replace( "_dash_", "-", attrName );
    attrName = StringUtil.replace( "_dot_", ".", attrName );
    return StringUtil.replace( "_", ":", attrName );
  }
  
  /**
   * convert string to primitive type
   */
  public static Object convertToPrimitiveType( Class type, String value ) {
    // Primitive and wrapper types are handled alike; number parse failures throw
    // NumberFormatException, and boolean yields true only for "true" ignoring case.
    if( type.equals( long.class ))
      return Long.valueOf( value );
    if( type.equals( Long.class ))
      return Long.valueOf( value );
      
    if( type.equals( int.class ))
      return Integer.valueOf( value );
    if( type.equals( Integer.class ))
      return Integer.valueOf( value );
      
    if( type.equals( double.class ))
      return Double.valueOf( value );
    if( type.equals( Double.class ))
      return Double.valueOf( value );
      
    if( type.equals( float.class ))
      return Float.valueOf( value );
    if( type.equals( Float.class ))
      return Float.valueOf( value );
      
    if( type.equals( short.class ))
      return Short.valueOf( value );
    if( type.equals( Short.class ))
      return Short.valueOf( value );
      
    if( type.equals( byte.class ))
      return Byte.valueOf( value );
    if( type.equals( Byte.class ))
      return Byte.valueOf( value );
      
    if( type.equals( boolean.class ))
      return Boolean.valueOf( value );
    if( type.equals( Boolean.class ))
      return Boolean.valueOf( value );

    // XSD date and time types are built from the string, and their XOBException is rethrown as an
    // unchecked RuntimeException naming the bad value.
    if( type.equals( XSDDate.class ))
      try {
        return new XSDDate( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported date format: \"" + value + "\"" );
      }

    if( type.equals( XSDTime.class ))
      try {
        return new XSDTime( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported time format: \"" + value + "\"" );
      }

    if( type.equals( XSDDateTime.class ))
      try {
        return new XSDDateTime( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported datetime format: \"" + value + "\"" );
      }

    // A java.util.Date target also gets an XSDDate built from the string.
    if( type.equals( Date.class ))
      try {
        return new XSDDate( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported date format: \"" + value + "\"" );
      }

    if( type.equals( XSDDay.class ))
      try {
        return new XSDDay( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported day format: \"" + value + "\"" );
      }

    if( type.equals( XSDMonth.class ))
      try {
        return new XSDMonth( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported month format: \"" + value + "\"" );
      }

    if( type.equals( XSDYear.class ))
      try {
        return new XSDYear( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported year format: \"" + value + "\"" );
      }

    if( type.equals( XSDMonthDay.class ))
      try {
        return new XSDMonthDay( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported monthday format: \"" + value + "\"" );
      }

    if( type.equals( XSDYearMonth.class ))
      try {
        return new XSDYearMonth( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported yearmonth format: \"" + value + "\"" );
      }

    if( type.equals( String.class ))
      return value;

    if( type.equals( StringBuffer.class ))
      return new StringBuffer( value );

    // Any type not listed above is rejected with a RuntimeException.
    throw new RuntimeException( "Unknown returntype of method: " + type );
  }
  

  /**
   * convert primitive to string
   */
  public static String primitiveTypeToString( Object value ) {
    // Only an object of exactly class Date, not a subclass, is formatted through XSDDate; anything
    // else uses its own toString, and value must not be null.
    if( value.getClass().equals( Date.class ))
      return new XSDDate( (Date)value ).toString();

    return value.toString();
  }
  
  /**
   * From a class remove package, leaving only the class name
   */
  public static String getClassNameOnly(Class cls) {
    String name = cls.getName();
    // With no package, lastIndexOf gives -1 and the whole name is kept; a nested class keeps its
    // Outer$Inner form.
    int ix = name.lastIndexOf('.');

    name = name.substring(ix + 1);
    return name;
  }

  /**
   * Replaces the XML special characters with their entity references.
   */
  public static String entityEncode(String data) {
  	// The ampersand must be replaced first; otherwise the & in entities added later would be
  	// escaped again, turning < into &amp;lt; instead of &lt;. A null input passes through as null.
  	String ret = StringUtil.replace("&", "&amp;", data);
  	ret = StringUtil.replace("<", "&lt;", ret);
  	ret = StringUtil.replace(">", "&gt;", ret);
  	ret = StringUtil.replace("'", "&apos;", ret);
  	ret = StringUtil.replace("\"", "&quot;", ret);
    
    // TODO add other characters
  	return ret;
  }

  
}
