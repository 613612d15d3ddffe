/*
 * Parse failure, optionally wrapping the underlying exception through XOBException.
 */
package xob;

public class XOBParseException extends XOBException {

public XOBParseException(String s, Throwable orig) {
	super(s,orig);
	}

public XOBParseException(String s) {
	super(s);
	}
}
