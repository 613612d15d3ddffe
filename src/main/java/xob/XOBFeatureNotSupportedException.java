/*
 * Signals an unsupported parser feature and carries only a message.
 */
package xob;

public class XOBFeatureNotSupportedException extends XOBException {

public XOBFeatureNotSupportedException(String s) {
	super(s);
	}

}
