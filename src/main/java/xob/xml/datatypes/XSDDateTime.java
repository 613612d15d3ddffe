/*
 * Date holding an XML Schema dateTime. The String constructor cuts or fills the fraction to
 * milliseconds, tries each pattern in FORMATS until one parses, and keeps its index so toString
 * prints in the same shape. Input that matches none, null included, ends in XOBException.
 */
package xob.xml.datatypes;

import java.text.SimpleDateFormat;
import java.util.Date;

import xob.XOBException;

/**
 * Class to represent XML Schema datetime.
 */
public class XSDDateTime extends Date {

/**
 * Ordered from most to least specific: parse ignores trailing text, so the last pattern would also
 * accept a zoned value and drop its offset.
 */
private static final String FORMATS[] = {
	"yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSSXXX",
	"yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSSZ",
	"yyyy'-'MM'-'dd'T'HH':'mm':'ssXXX",
	"yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS",
	"yyyy'-'MM'-'dd'T'HH':'mm':'ss"
	};
/**
 * Values built from a Date print with the last pattern, without fraction or zone.
 */
private int format = FORMATS.length - 1;

public XSDDateTime(Date date) {
	super(date.getTime());
	}

public XSDDateTime(String datetime) throws XOBException {
	for (int i=0; i<FORMATS.length; i++) {
		SimpleDateFormat sdf = new SimpleDateFormat(FORMATS[i]);
		try {
			Date dateObj = sdf.parse(XSDTime.withMilliseconds(datetime));
			this.setTime(dateObj.getTime());
			format = i;
			break;
			}
		catch (Exception e) {
			if (i==(FORMATS.length - 1))
				throw new XOBException("Failed to parse '"+datetime+"' as an XML Schema datetime ("+FORMATS[FORMATS.length - 1]+")!",e);
			}
		}
	}

/**
 * Example: "2004-12-15" and "18:28:33" join to "2004-12-15T18:28:33".
 */
public XSDDateTime(String date, String time) throws XOBException {
	this(date + "T" + time);
	}

public String toString() {
	SimpleDateFormat sdf = new SimpleDateFormat(FORMATS[format]);
	return sdf.format(this);
	}

public static void main(String args[]) throws Exception {
	XSDDateTime dt = new XSDDateTime("2004-12-13T14:27:32.0000000+01:00");
	System.out.println("dt=["+dt+"], getTime()=["+dt.getTime()+"]");
	dt = new XSDDateTime("2004-12-15T18:28:33");
	System.out.println("dt=["+dt+"], getTime()=["+dt.getTime()+"]");
}

}
