/*
 * Date holding an XML Schema time. The String constructor cuts or fills the fraction to
 * milliseconds, tries each pattern until one parses, and keeps its index so toString matches the
 * input's shape. SimpleDateFormat leaves the date part at 1 January 1970.
 */
package xob.xml.datatypes;

import java.text.SimpleDateFormat;
import java.util.Date;

import xob.XOBException;

/**
 * Class to represent XML Schema time.
 */
public class XSDTime extends Date {

private static final String FORMATS[] = {
	"HH':'mm':'ss'.'SSSXXX",
	"HH':'mm':'ss'.'SSSZ",
	"HH':'mm':'ssXXX",
	"HH':'mm':'ss'.'SSS",
	"HH':'mm':'ss"
	};
/**
 * Set by parsing; values built from a Date print as HH:mm:ss.
 */
private int format = FORMATS.length - 1;

public XSDTime(Date date) {
	super(date.getTime());
	}

public XSDTime(String time) throws XOBException {
	for (int i=0; i<FORMATS.length; i++) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATS[i]);
		try {
			Date dateObj = sdf.parse(withMilliseconds(time));
			super.setTime(dateObj.getTime());
			format = i;
			break;
			}
		catch (Exception e) {
			if (i==(FORMATS.length - 1))
				throw new XOBException("Failed to parse '"+time+"' as an XML Schema time ("+FORMATS[FORMATS.length - 1]+")!",e);
			}
		}
	}

/** The fraction is read as milliseconds: cut or fill it to three digits. */
static String withMilliseconds(String time) {
	// Example: "14:27:32.5" becomes ".5000", then ".500"; "$1000" is group 1 followed by literal
	// zeros, since only one group exists.
	return time.replaceFirst("\\.(\\d+)", ".$1000").replaceFirst("\\.(\\d{3})\\d*", ".$1");
	}

public String toString() {
	SimpleDateFormat sdf = new SimpleDateFormat(FORMATS[format]);
	return sdf.format(this);
	}

public static void main(String args[]) throws Exception {
	XSDTime t = new XSDTime("14:27:32.0000000+01:00");
	System.out.println("t=["+t+"], getTime()=["+t.getTime()+"]");
}

}
