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
  	String elementName = lookupPredefinedElementName4GetSetName( getSetName, interfaceClass );
    if( elementName == null ) {
  	  String ns = null;
  	  String name = null;
  	
  	  String gsName = StringUtil.replace( "_dash_", "-", getSetName );
  	  gsName = StringUtil.replace( "_dot_", ".", gsName );
  	  StringTokenizer token = new StringTokenizer( gsName, "_" );
  	  String firstToken = token.nextToken();
  	  if( token.hasMoreTokens() ) {
  	    ns = firstToken;
        name = token.nextToken();
  	  } else
  	    name = firstToken;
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
    String attrName = getSetName.substring(0,1).toLowerCase() + getSetName.substring(1);
    attrName = StringUtil.replace( "_dash_", "-", attrName );
    attrName = StringUtil.replace( "_dot_", ".", attrName );
    return StringUtil.replace( "_", ":", attrName );
  }
  
  static Class longClass, integerClass, doubleClass, floatClass,
    shortClass, byteClass, booleanClass;
  static Class xsdDateClass, xsdTimeClass, xsdDateTimeClass,
    dateClass, xsdDayClass, xsdMonthClass, xsdYearClass,
    xsdMonthDayClass, xsdYearMonthClass;
  static Class stringClass, stringBufferClass;  
  
  /**
   * convert string to primitive type
   */
  public static Object convertToPrimitiveType( Class type, String value ) {
    if( type.equals( long.class ))
      return Long.valueOf( value );
    if( type.equals( longClass==null ? 
        longClass=classForName( "java.lang.Long" ) : longClass ))
      return Long.valueOf( value );
      
    if( type.equals( int.class ))
      return Integer.valueOf( value );
    if( type.equals( integerClass==null ? 
        integerClass=classForName( "java.lang.Integer" ) : integerClass ))
      return Integer.valueOf( value );
      
    if( type.equals( double.class ))
      return Double.valueOf( value );
    if( type.equals( doubleClass==null ? 
        doubleClass=classForName( "java.lang.Double" ) : doubleClass ))
      return Double.valueOf( value );
      
    if( type.equals( float.class ))
      return Float.valueOf( value );
    if( type.equals( floatClass==null ? 
        floatClass=classForName( "java.lang.Float" ) : floatClass ))
      return Float.valueOf( value );
      
    if( type.equals( short.class ))
      return Short.valueOf( value );
    if( type.equals( shortClass==null ? 
        shortClass=classForName( "java.lang.Short" ) : shortClass ))
      return Short.valueOf( value );
      
    if( type.equals( byte.class ))
      return Byte.valueOf( value );
    if( type.equals( byteClass==null ? 
        byteClass=classForName( "java.lang.Byte" ) : byteClass ))
      return Byte.valueOf( value );
      
    if( type.equals( boolean.class ))
      return Boolean.valueOf( value );
    if( type.equals( booleanClass==null ? 
        booleanClass=classForName( "java.lang.Boolean" ) : booleanClass ))
      return Boolean.valueOf( value );

    if( type.equals( xsdDateClass==null ? xsdDateClass=classForName( "xob.xml.datatypes.XSDDate" ) : xsdDateClass ))
      try {
        return new XSDDate( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported date format: \"" + value + "\"" );
      }

    if( type.equals( xsdTimeClass==null ? xsdTimeClass=classForName( "xob.xml.datatypes.XSDTime" ) : xsdTimeClass ))
      try {
        return new XSDTime( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported time format: \"" + value + "\"" );
      }

    if( type.equals( xsdDateTimeClass==null ? xsdDateTimeClass=classForName( "xob.xml.datatypes.XSDDateTime" ) : xsdDateTimeClass ))
      try {
        return new XSDDateTime( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported datetime format: \"" + value + "\"" );
      }

    if( type.equals( dateClass==null ? dateClass=classForName( "java.util.Date" ) : dateClass ))
      try {
        return new XSDDate( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported date format: \"" + value + "\"" );
      }

    if( type.equals( xsdDayClass==null ? xsdDayClass=classForName( "xob.xml.datatypes.XSDDay" ) : xsdDayClass ))
      try {
        return new XSDDay( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported day format: \"" + value + "\"" );
      }

    if( type.equals( xsdMonthClass==null ? xsdMonthClass=classForName( "xob.xml.datatypes.XSDMonth" ) : xsdMonthClass ))
      try {
        return new XSDMonth( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported month format: \"" + value + "\"" );
      }

    if( type.equals( xsdYearClass==null ? xsdYearClass=classForName( "xob.xml.datatypes.XSDYear" ) : xsdYearClass ))
      try {
        return new XSDYear( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported year format: \"" + value + "\"" );
      }

    if( type.equals( xsdMonthDayClass==null ? xsdMonthDayClass=classForName( "xob.xml.datatypes.XSDMonthDay" ) : xsdMonthDayClass ))
      try {
        return new XSDMonthDay( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported monthday format: \"" + value + "\"" );
      }

    if( type.equals( xsdYearMonthClass==null ? xsdYearMonthClass=classForName( "xob.xml.datatypes.XSDYearMonth" ) : xsdYearMonthClass ))
      try {
        return new XSDYearMonth( value );
      } catch( XOBException xe ) {
        throw new RuntimeException( "Bad or unsupported yearmonth format: \"" + value + "\"" );
      }

    if( type.equals( stringClass==null ? stringClass=classForName( "java.lang.String" ) : stringClass ))
      return value;

    if( type.equals( stringBufferClass==null ? stringBufferClass=classForName( "java.lang.StringBuffer" ) : stringBufferClass ))
      return new StringBuffer( value );

    throw new RuntimeException( "Unknown returntype of method: " + type );
  }
  

  /**
   * convert primitive to string
   */
  public static String primitiveTypeToString( Object value ) {
    if( value.getClass().equals( dateClass==null ? dateClass=classForName( "java.util.Date" ) : dateClass ))
      return new XSDDate( (Date)value ).toString();

    return value.toString();
  }
  
  /**
   * From a class remove package, leaving only the class name
   */
  public static String getClassNameOnly(Class cls) {
    String name = cls.getName();
    int ix = name.lastIndexOf('.');

    name = name.substring(ix + 1);
    return name;
  }

  /**
   * Replaces the XML special characters with their entity references.
   */
  public static String entityEncode(String data) {
  	String ret = StringUtil.replace("&", "&amp;", data);
  	ret = StringUtil.replace("<", "&lt;", ret);
  	ret = StringUtil.replace(">", "&gt;", ret);
  	ret = StringUtil.replace("'", "&apos;", ret);
  	ret = StringUtil.replace("\"", "&quot;", ret);
    
    // TODO add other characters
  	return ret;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  
}
