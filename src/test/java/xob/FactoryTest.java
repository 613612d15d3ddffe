/*
 * Builds order models through the factory interface that the binder returns, and checks how
 * children are placed. Set replaces a single child at its own position, add appends, and
 * addGrouped inserts after the last child of the same name. Set fails when the name is held twice,
 * and factory methods must start with create.
 */
package xob;

import static org.junit.Assert.*;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Iterator;

import org.junit.Test;

import xob.model.Customer;
import xob.model.Item;
import xob.model.Order;
import xob.model.OrderFactory;

import velralia.util.TooManyObjectsException;

public class FactoryTest {

private OrderFactory factory() throws Exception {
	return (OrderFactory)Factory.createXMLObjectBinder(Order.class, OrderFactory.class).getFactoryInstance();
	}

private Item item(OrderFactory factory, String sku) {
	Item item = factory.createItem();
	item.setSku(sku);
	return item;
	}

@Test
public void factoryBuildsAModel() throws Exception {
	OrderFactory factory = factory();
	Order order = factory.createOrder();
	order.setId("o-2");
	// The attribute data-ref is reached through _dash_ in the method name; toString writes the
	// real name.
	order.setData_dash_ref("r-9");
	Customer customer = factory.createCustomer();
	customer.setCustomerValue("Ann");
	order.setCustomer(customer);
	Item item = item(factory, "a");
	item.setPrice(1.5);
	order.addItem(item);
	// A newly created item already reads EUR as its currency, though no setter was called.
	assertEquals("EUR", item.getCurrency());
	assertEquals("o-2", order.getId());
	assertEquals("r-9", order.getData_dash_ref());
	assertTrue(order.toString().contains("data-ref=\"r-9\""));
	// value() returns the same text that setCustomerValue stored.
	assertEquals("Ann", order.getCustomer().value());
	Item read = (Item)order.getItems().next();
	assertEquals(1.5, read.getPrice(), 0);
	assertEquals("<item", read.toString().substring(0, 5));
	}

@Test
public void setReplacesTheChildAndAddGroupedJoinsItsName() throws Exception {
	OrderFactory factory = factory();
	Order order = factory.createOrder();
	Customer ann = factory.createCustomer();
	ann.setCustomerValue("Ann");
	Customer bob = factory.createCustomer();
	bob.setCustomerValue("Bob");
	order.addNote(factory.createNote());
	order.setCustomer(ann);
	order.addItem(item(factory, "a"));
	// Setting bob replaces ann at ann's position, so Bob stays before item a although it was set
	// after it.
	order.setCustomer(bob);
	order.addNote(factory.createNote());
	// addItemGrouped puts b right after a and before the second note, which addNote appended at
	// the end; a note is written as remark.
	order.addItemGrouped(item(factory, "b"));
	String xml = order.toString();
	assertFalse(xml.contains("Ann"));
	assertTrue(xml, xml.indexOf("<remark/>") < xml.indexOf("Bob"));
	assertTrue(xml, xml.indexOf("Bob") < xml.indexOf("sku=\"a\""));
	assertTrue(xml, xml.indexOf("sku=\"a\"") < xml.indexOf("sku=\"b\""));
	assertTrue(xml, xml.indexOf("sku=\"b\"") < xml.lastIndexOf("<remark/>"));
	}

@Test
public void setOnANameHeldTwiceThrows() throws Exception {
	OrderFactory factory = factory();
	Order order = factory.createOrder();
	// With no item held yet, the first set adds a and the second replaces it with b.
	order.setItem(item(factory, "a"));
	order.setItem(item(factory, "b"));
	order.addItem(item(factory, "c"));
	try {
		// Two items are held now, so set fails, and the TooManyObjectsException reaches the caller
		// wrapped in an UndeclaredThrowableException.
		order.setItem(item(factory, "d"));
		fail();
		}
	catch (UndeclaredThrowableException e) {
		assertTrue(e.getCause() instanceof TooManyObjectsException);
		}
	// The failed set left the items as they were: b, then c.
	Iterator items = order.getItems();
	assertEquals("b", ((Item)items.next()).getSku());
	assertEquals("c", ((Item)items.next()).getSku());
	assertFalse(items.hasNext());
	}

@Test
public void factoryMethodsMustStartWithCreate() throws Exception {
	try {
		// makeItem lacks the create prefix, so calling it throws a RuntimeException whose message
		// mentions create.
		factory().makeItem();
		fail();
		}
	catch (RuntimeException e) {
		assertTrue(e.getMessage().contains("create"));
		}
	}
}
