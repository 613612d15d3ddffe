/*
 * Validation failure, optionally wrapping the underlying exception through XOBException.
 */
package xob;

public class XOBValidateException extends XOBException {

public XOBValidateException(String s, Throwable orig) {
	super(s,orig);
	}

public XOBValidateException(String s) {
	super(s);
	}
}
