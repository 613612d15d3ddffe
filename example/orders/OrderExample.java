/*
 * One XMLObjectBinder, built from the Order and OrderFactory interfaces, supplies the
 * unmarshaller, the factory for the new Item, the validator and the marshaller. The same DTDRef is
 * set on both the validator and the marshaller. A validation failure only prints its message, and
 * the order is still written out.
 */
package orders;

import java.io.FileInputStream;
import java.util.Iterator;

import xob.Factory;
import xob.XMLMarshaller;
import xob.XMLObjectBinder;
import xob.XMLValidator;
import xob.XOBValidateException;
import xob.xml.DTDRef;

/**
 * Reads an order, adds an item, validates the order against example/order.dtd
 * and writes it to standard output.
 * Usage: java orders.OrderExample ORDER-FILE SKU PRICE
 */
public class OrderExample {

public static void main(String[] args) throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class, OrderFactory.class);
	Order order = (Order)binder.createUnmarshaller().unmarshal(new FileInputStream(args[0]));
	System.out.println("Order " + order.getId());
	for (Iterator items = order.getItems(); items.hasNext(); ) {
		Item item = (Item)items.next();
		System.out.println("  item " + item.getSku() + " at " + item.getPrice());
		}

	// The factory instance is cast to OrderFactory because that is the factory class given to the
	// binder above.
	Item added = ((OrderFactory)binder.getFactoryInstance()).createItem();
	added.setSku(args[1]);
	// A PRICE that is not a number throws NumberFormatException here, before the item is added to
	// the order.
	added.setPrice(Double.parseDouble(args[2]));
	order.addItem(added);
	System.out.println("Added item " + added.getSku() + " at " + added.getPrice());

	DTDRef dtd = binder.createDTDRef("example/order.dtd");
	XMLValidator validator = binder.createValidator();
	validator.setDTDRef(dtd);
	try {
		validator.validate(order);
		System.out.println("valid");
		}
	catch (XOBValidateException e) {
		System.out.println(e.getMessage());
		}

	XMLMarshaller marshaller = binder.createMarshaller();
	marshaller.setDTDRef(dtd);
	marshaller.marshal(order, System.out);
	}
}
