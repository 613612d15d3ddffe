/*
 * Checked base exception for the binder that can carry a wrapped original exception. Its message
 * and both stack-trace printers append the original's, so one report shows both failures.
 */
package xob;

import java.io.PrintStream;
import java.io.PrintWriter;

public class XOBException extends Exception {

/**
 * Set only by the two-argument constructor and not passed on as Throwable's cause.
 */
private Throwable origException = null;

public XOBException() {
	super();
	}

public XOBException(String s) {
	super(s);
	}

public XOBException(String s, Throwable exception) {
	super(s);
	this.origException = exception;
	}

/**
 * Example: message "Failed to parse" with original "Unparseable date" gives "Failed to parse
 * [Unparseable date]".
 */
public String getMessage() {
	if (origException != null)
		return super.getMessage() + " [" + origException.getMessage() + "]";
	return super.getMessage();
	}

public Throwable getOriginalException() {
	return origException;
	}

public void printStackTrace(PrintWriter pw) {
	super.printStackTrace(pw);
	if (origException != null) {
		pw.println("==================== Original exception: ====================");
		origException.printStackTrace(pw);
		pw.println("=============================================================");
		}
	}

public void printStackTrace(PrintStream ps) {
	super.printStackTrace(ps);
	if (origException != null) {
		ps.println("==================== Original exception: ====================");
		origException.printStackTrace(ps);
		ps.println("=============================================================");
		}
	}
}
