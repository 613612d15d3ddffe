package xob.xml.datatypes;

import xob.XOBException;

/**
 * Class to represent XML Schema &lt;xsd:gMonthDay> monthDay.
 */
public class XSDMonthDay {

private String monthDay = null;

public XSDMonthDay(String monthDay) throws XOBException {
	// Stored as given with no check; toString returns it unchanged.
	this.monthDay = monthDay;
	}

public String getMonthDay() {
	return this.monthDay;
	}

public String toString() {
	return monthDay;
	}
}
