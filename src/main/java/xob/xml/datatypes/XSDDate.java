/*
 * Date holding an XML Schema date, parsed from and printed as year-month-day. The String
 * constructor wraps any parse failure, null input included, in XOBException.
 */
package xob.xml.datatypes;

import java.text.SimpleDateFormat;
import java.util.Date;

import xob.XOBException;

/**
 * Class to represent XML Schema date.
 */
public class XSDDate extends Date {

private static final String FORMAT = "yyyy-MM-dd";

public XSDDate(Date date) {
	super(date.getTime());
	}

public XSDDate(String date) throws XOBException {
	SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
	try {
		Date dateObj = sdf.parse(date);
		this.setTime(dateObj.getTime());
		}
	catch (Exception e) {
		throw new XOBException("Failed to parse '"+date+"' as an XML Schema date ("+FORMAT+")!",e);
		}
	}

public String toString() {
	SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
	// Prints in the default time zone, the same zone the constructor parses in.
	return sdf.format(this);
	}

}
