/*
 * Declares an order with namespace constant urn:shop, an item iterator and addItem.
 */
package xob.nsmodel;

import java.util.Iterator;

import xob.XMLObject;

public interface Order extends XMLObject {
String QUALIFIED_NAMESPACE = "urn:shop";
Iterator getS_Items();
void addItem(Item item);
}
