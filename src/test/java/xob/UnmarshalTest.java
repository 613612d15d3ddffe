/*
 * Checks unmarshal into order and sample models. Attributes, element text, CDATA and children
 * become getter values, and missing ones read as null or as an empty iterator. Typed getters
 * convert attribute text to their types, and a wrong root or malformed XML throws
 * XOBParseException.
 */
package xob;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

import xob.model.Item;
import xob.model.Note;
import xob.model.Order;
import xob.model.Sample;

public class UnmarshalTest {

@Test
public void unmarshalReadsAttributesTextAndChildren() throws Exception {
	// Dashed and prefixed names are reached through _dash_ and through a prefix before an
	// underscore: data-ref becomes getData_dash_ref, m:lang becomes getM_lang and m:remark becomes
	// getM_Note.
	Order order = (Order)TestXML.unmarshal(Order.class,
		"<order id='o-1' data-ref='r-1' xmlns:m='urn:m' m:lang='en'>"
		+ "<customer>Zo\u00eb</customer><ship-to city='Oslo'/>"
		+ "<item sku='a' price='1.5'/><item sku='b' price='2'/>"
		+ "<remark>plain <![CDATA[& <b>]]></remark><m:remark>prefixed</m:remark></order>");
	assertEquals("o-1", order.getId());
	assertEquals("r-1", order.getData_dash_ref());
	assertEquals("en", order.getM_lang());
	assertEquals("Zo\u00eb", order.getCustomer().getCustomerValue());
	assertEquals("Zo\u00eb", order.getCustomer().value());
	assertEquals("Oslo", order.getShip_dash_to().getCity());
	// The unprefixed remark is read as a Note: its plain text and its CDATA are joined, and the &
	// and <b> from the CDATA are kept as text.
	assertEquals("plain & <b>", ((Note)order.getNotes().next()).getNoteValue());
	assertEquals("prefixed", order.getM_Note().getNoteValue());
	Iterator items = order.getItems();
	assertEquals("a", ((Item)items.next()).getSku());
	assertEquals(2.0, ((Item)items.next()).getPrice(), 0);
	assertFalse(items.hasNext());
	assertTrue(order.toString().startsWith("<order "));
	assertTrue(order.toString().contains("<ship-to city=\"Oslo\"/>"));
	// The customer is found again in a HashSet, which needs equals and hashCode to agree; the
	// ship-to is a different element and is not found.
	Set set = new HashSet();
	set.add(order.getCustomer());
	assertTrue(set.contains(order.getCustomer()));
	assertFalse(set.contains(order.getShip_dash_to()));
	}

@Test
public void missingAttributesAndChildrenAreNull() throws Exception {
	Order order = (Order)TestXML.unmarshal(Order.class, "<order/>");
	assertNull(order.getId());
	assertNull(order.getCustomer());
	// A missing repeated child gives an empty iterator rather than null.
	assertFalse(order.getItems().hasNext());
	}

@Test
public void gettersConvertToTheirTypes() throws Exception {
	// Each attribute converts to its getter's type: primitives, an Integer wrapper, a text type
	// read through toString, and the xsd date, date-time, time and month types.
	Sample sample = (Sample)TestXML.unmarshal(Sample.class, "<sample i='-3' l='9000000000' d='2.5' f='1.5' s='7' b='8'"
		+ " ok='true' iw='42' sb='text' day='2026-12-10' stamp='2026-12-10T18:30:00' at='18:30:00' month='12'/>");
	assertEquals(-3, sample.getI());
	assertEquals(9000000000L, sample.getL());
	assertEquals(2.5, sample.getD(), 0);
	assertEquals(1.5f, sample.getF(), 0);
	assertEquals(7, sample.getS());
	assertEquals(8, sample.getB());
	assertTrue(sample.getOk());
	assertEquals(Integer.valueOf(42), sample.getIw());
	assertEquals("text", sample.getSb().toString());
	assertEquals("2026-12-10", sample.getDay().toString());
	assertEquals("2026-12-10T18:30:00", sample.getStamp().toString());
	assertEquals("18:30:00", sample.getAt().toString());
	assertEquals(12, sample.getMonth().getMonth());
	// A Date holding the date-time is set as day and written back as the date part only.
	sample.setDay(new Date(sample.getStamp().getTime()));
	assertTrue(sample.toString().contains("day=\"2026-12-10\""));
	}

@Test
public void unmarshalRejectsAWrongRootAndMalformedXML() throws Exception {
	try {
		TestXML.unmarshal(Order.class, "<invoice id='i-1'/>");
		fail();
		}
	catch (XOBParseException e) {
		// The message names the unexpected root element in parentheses.
		assertTrue(e.getMessage(), e.getMessage().contains("(invoice)"));
		}
	try {
		TestXML.unmarshal(Order.class, "<order><item></order>");
		fail();
		}
	catch (XOBParseException e) {
		// For malformed XML, the parser's message about the end-tag is passed on.
		assertTrue(e.getMessage(), e.getMessage().contains("end-tag"));
		}
	}
}
