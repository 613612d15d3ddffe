/*
 * Checks the XSD date and time types. Each type parses its lexical form and prints it back. Zoned
 * values keep their instant through a print and a second parse. Out-of-range day, month and year
 * values throw XOBException with a fixed message, and the main demos of the date-time and time
 * types print what they parse.
 */
package xob;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

import xob.xml.datatypes.XSDDate;
import xob.xml.datatypes.XSDDateTime;
import xob.xml.datatypes.XSDDay;
import xob.xml.datatypes.XSDMonth;
import xob.xml.datatypes.XSDMonthDay;
import xob.xml.datatypes.XSDTime;
import xob.xml.datatypes.XSDYear;
import xob.xml.datatypes.XSDYearMonth;

public class DatatypesTest {

@Test
public void datesAndTimesParseAndPrintTheirFormats() throws Exception {
	assertEquals("2026-12-10", new XSDDate("2026-12-10").toString());
	assertEquals("2026-12-10T18:30:00", new XSDDateTime("2026-12-10T18:30:00").toString());
	// The two-argument constructor joins a date and a time. A one-digit fraction prints padded to
	// milliseconds, so .5 prints as .500.
	assertEquals("2026-12-10T18:30:00.500", new XSDDateTime("2026-12-10", "18:30:00.5").toString());
	assertEquals("18:30:00", new XSDTime("18:30:00").toString());
	String[] zoned = { "2004-12-13T14:27:32+01:00", "2004-12-13T13:27:32.000123Z", "14:27:32.5+01:00" };
	// The first two strings name the same instant, so the digits past milliseconds in the second
	// are dropped. The time counts from midnight UTC: 14:27:32.5+01:00 is 13:27:32.5Z, and
	// 46800000+1620000+32500 gives 48452500.
	long[] instants = { 1102944452000L, 1102944452000L, 48452500L };
	for (int i = 0; i < zoned.length; i++) {
		// The first two entries are date-times and the last is a time; both are Dates, so getTime
		// compares them alike.
		Date read = i < 2 ? (Date)new XSDDateTime(zoned[i]) : new XSDTime(zoned[i]);
		assertEquals(zoned[i], instants[i], read.getTime());
		// A zoned value prints with its zone, as Z or an offset, after the seconds and an optional
		// three-digit fraction.
		assertTrue(read.toString(), read.toString().matches(".*:\\d\\d(\\.\\d{3})?(Z|[+-]\\d\\d:\\d\\d)"));
		// Parsing the printed text again must give the same instant.
		assertEquals(instants[i], (i < 2 ? (Date)new XSDDateTime(read.toString()) : new XSDTime(read.toString())).getTime());
		}
	assertEquals("--12-10", new XSDMonthDay("--12-10").toString());
	assertEquals("2026-12", new XSDYearMonth("2026-12").toString());
	try {
		new XSDDateTime("10.12.2026");
		fail();
		}
	catch (XOBException e) {
		// The error message quotes the text that could not be parsed.
		assertTrue(e.getMessage().contains("10.12.2026"));
		}
	}

@Test
public void dayMonthAndYearCheckTheirRanges() throws Exception {
	assertEquals(31, new XSDDay("31").getDay());
	assertEquals("---05", new XSDDay("---05").toString());
	assertEquals(1, new XSDMonth(1).getMonth());
	assertEquals("--12", new XSDMonth("--12").toString());
	assertEquals(0, new XSDYear("0").getYear());
	// Kind and value in pairs, each value just past its range: day 0 and 32, month 13 and year -1.
	// Year 0 is accepted above.
	Object[] bad = { "day", Integer.valueOf(0), "day", Integer.valueOf(32), "month", Integer.valueOf(13), "year", Integer.valueOf(-1) };
	for (int i = 0; i < bad.length; i += 2) {
		int value = ((Integer)bad[i + 1]).intValue();
		try {
			if (bad[i].equals("day"))
				new XSDDay(value);
			else if (bad[i].equals("month"))
				new XSDMonth(value);
			else
				new XSDYear(value);
			fail(bad[i] + " " + value);
			}
		catch (XOBException e) {
			// The message names the kind and the rejected value exactly.
			assertEquals("Bad " + bad[i] + " value: " + value, e.getMessage());
			}
		}
	}

@Test
public void theDemosPrintWhatTheyParse() {
	// Runs both demos with xob.debug unset and captures their output; checked exceptions are
	// wrapped so the Runnable can throw them.
	String printed = TestXML.printed(null, new Runnable() {
		public void run() {
			try {
				XSDDateTime.main(new String[0]);
				XSDTime.main(new String[0]);
				}
			catch (Exception e) {
				throw new RuntimeException(e);
				}
			}
		});
	assertTrue(printed, printed.contains("dt=[2004-12-15T18:28:33]"));
	assertTrue(printed, printed.contains("getTime()=[1102944452000]"));
	assertTrue(printed, printed.contains("getTime()=[48452000]"));
	}
}
