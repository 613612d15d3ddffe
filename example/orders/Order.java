package orders;

import java.util.Iterator;

import xob.XMLObject;

/** The element order: an id and its items. */
public interface Order extends XMLObject {
String getId();
Iterator getItems();
void addItem(Item item);
}
