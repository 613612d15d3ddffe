/*
 * Day of month from 1 to 31, read with or without the "---" prefix and printed with it,
 * zero-padded, so "---5" prints as "---05".
 */
package xob.xml.datatypes;

import xob.XOBException;

/**
 * Class to represent XML Schema &lt;xsd:gDay> day.
 */
public class XSDDay {

private int day = 0;

public XSDDay(String day) throws XOBException {
	// Non-digits raise NumberFormatException, not XOBException.
	this(Integer.valueOf(day.startsWith("---") ? day.substring(3) : day).intValue());
	}

public XSDDay(int day) throws XOBException {
	if (day>=1 && day<=31)
		this.day = day;
	else
		throw new XOBException("Bad day value: "+day);
	}

public int getDay() {
	return this.day;
	}

public String toString() {
	return (this.day < 10 ? "---0" : "---") + this.day;
	}
}
