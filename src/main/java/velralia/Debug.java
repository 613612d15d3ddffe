/*
 * Prints debug messages and exception stack traces to standard output, but only while the system
 * property xob.debug is exactly "true".
 */
package velralia;

/**
 * Wrapper for internal debugging
 */
public class Debug {
	
	private Debug () {
	}

  /**
   * The property is read on every call, so debugging can be switched on or off while running;
   * "TRUE" does not count.
   */
  private static boolean doDebug() {
  	String debugProp = System.getProperty("xob.debug");
  	if ((debugProp != null) && (debugProp.equals("true"))) return true;
  	return false;
  }
  

  public static void debugMessage( String message ) {
  	if (doDebug()) System.out.println("XOBDebug: " + message);
  }
  
  public static void dumpException( Throwable exception ) {
  	if (doDebug()) {
  		System.out.println("XOBDebug: Exception dump:");
  		exception.printStackTrace();
    }
  }
}
