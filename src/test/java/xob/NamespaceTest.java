/*
 * Checks a model whose elements carry a namespace prefix. Unmarshal keeps only the children in the
 * order's own namespace. The factory learns its prefix either from the first document read or from
 * the prefix given to the binder.
 */
package xob;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

import xob.nsmodel.Item;
import xob.nsmodel.Order;
import xob.nsmodel.ShopFactory;

public class NamespaceTest {

@Test
public void qualifiedNamespaceKeepsItsChildrenAndTeachesTheFactoryItsPrefix() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class, ShopFactory.class);
	ShopFactory factory = (ShopFactory)binder.getFactoryInstance();
	// Before any document is read the factory knows no prefix, so create fails with a message
	// about the prefix.
	try {
		factory.createItem();
		fail();
		}
	catch (RuntimeException e) {
		assertTrue(e.getMessage().contains("prefix"));
		}
	Order order = (Order)binder.createUnmarshaller().unmarshal(TestXML.in(
		"<s:order xmlns:s='urn:shop' xmlns:o='urn:other'><s:item sku='a'/><o:item sku='x'/><s:item sku='b'/></s:order>"));
	// The o:item, which is in another namespace, is skipped, leaving a and b.
	Iterator items = order.getS_Items();
	assertEquals("a", ((Item)items.next()).getSku());
	assertEquals("b", ((Item)items.next()).getSku());
	assertFalse(items.hasNext());
	assertEquals("<s:item/>", factory.createItem().toString().trim());
	}

@Test
public void aGivenPrefixIsUsedByTheFactory() throws Exception {
	// The prefix p given to the binder lets the factory create elements straight away.
	ShopFactory factory = (ShopFactory)Factory.createXMLObjectBinder(Order.class, ShopFactory.class, "p").getFactoryInstance();
	assertEquals("<p:item/>", factory.createItem().toString().trim());
	}
}
