/*
 * Checks data filters on unmarshal. The filter set picks a filter by the value of the show
 * attribute on the root, and that filter keeps only the children whose lang equals no; children
 * without lang are dropped too.
 */
package xob;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

import xob.model.Item;
import xob.model.Order;

public class FilterTest {

/**
 * Joins the skus of the unmarshalled order's items in order, so abc means that all three items
 * were kept.
 */
private static String skus(XMLUnmarshaller unmarshaller, String xml) throws Exception {
	String skus = "";
	for (Iterator it = ((Order)unmarshaller.unmarshal(TestXML.in(xml))).getItems(); it.hasNext(); )
		skus += ((Item)it.next()).getSku();
	return skus;
	}

@Test
public void aFilterKeepsTheChildrenWithItsValue() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class);
	XMLDataFilterSet filters = binder.createXMLDataFilterSet();
	filters.setFilterNameAttribute("show");
	XMLDataFilter norwegian = filters.makeFilter("norwegian");
	norwegian.setFilterAttribute("lang");
	norwegian.setFilterValue("no");
	XMLUnmarshaller unmarshaller = binder.createUnmarshaller();
	unmarshaller.setXMLDataFilterSet(filters);
	String items = "<item sku='a' lang='en'/><item sku='b' lang='no'/><item sku='c'/></order>";
	assertEquals("b", skus(unmarshaller, "<order show='norwegian'>" + items));
	// A show value with no filter made for it, or no show attribute at all, keeps every item.
	assertEquals("abc", skus(unmarshaller, "<order show='danish'>" + items));
	assertEquals("abc", skus(unmarshaller, "<order>" + items));
	}
}
