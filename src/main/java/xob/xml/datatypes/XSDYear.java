/*
 * Non-negative year, parsed as a plain integer and printed without padding, so 5 prints as "5".
 * Negative values throw XOBException; non-digits throw NumberFormatException.
 */
package xob.xml.datatypes;

import xob.XOBException;

/**
 * Class to represent XML Schema &lt;xsd:gYear> year.
 */
public class XSDYear {

private int year = 0;

public XSDYear(String year) throws XOBException {
	this(Integer.valueOf(year).intValue());
	}

public XSDYear(int year) throws XOBException {
	if (year >= 0)
		this.year = year;
	else
		throw new XOBException("Bad year value: "+year);
	}

public int getYear() {
	return this.year;
	}

public String toString() {
	return "" + this.year;
	}
}
