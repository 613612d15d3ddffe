/*
 * Keeps the year-month text exactly as given, unchecked, and returns it from both the getter and
 * toString.
 */
package xob.xml.datatypes;

import xob.XOBException;

/**
 * Class to represent XML Schema &lt;xsd:gYearMonth> yearMonth.
 */
public class XSDYearMonth {

private String yearMonth = null;

public XSDYearMonth(String yearMonth) throws XOBException {
	this.yearMonth = yearMonth;
	}

public String getYearMonth() {
	return this.yearMonth;
	}

public String toString() {
	return yearMonth;
	}
}
