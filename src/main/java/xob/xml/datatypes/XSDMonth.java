/*
 * Month from 1 to 12, read with or without the "--" prefix and printed with it, zero-padded, so
 * "--3" prints as "--03".
 */
package xob.xml.datatypes;

import xob.XOBException;

/**
 * Class to represent XML Schema &lt;xsd:gMonth> month.
 */
public class XSDMonth {

private int month = 0;

public XSDMonth(String month) throws XOBException {
	// Non-digits raise NumberFormatException, not XOBException.
	this(Integer.valueOf(month.startsWith("--") ? month.substring(2) : month).intValue());
	}

public XSDMonth(int month) throws XOBException {
	if (month>=1 && month<=12)
		this.month = month;
	else
		throw new XOBException("Bad month value: "+month);
	}

public int getMonth() {
	return this.month;
	}

public String toString() {
	return (this.month < 10 ? "--0" : "--") + this.month;
	}
}
