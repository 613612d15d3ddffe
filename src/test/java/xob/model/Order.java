/*
 * Declares an order's id, reference, language, customer and ship-to accessors, plus its notes and
 * items.
 */
package xob.model;

import java.util.Iterator;

import xob.XMLObject;

public interface Order extends XMLObject {
String getId();
void setId(String id);
String getData_dash_ref();
void setData_dash_ref(String ref);
String getM_lang();
Customer getCustomer();
void setCustomer(Customer customer);
Ship_dash_to getShip_dash_to();
Note getM_Note();
/**
 * A raw Iterator returns each element as Object, so callers must cast it.
 */
Iterator getNotes();
void addNote(Note note);
Iterator getItems();
void addItem(Item item);
void addItemGrouped(Item item);
void setItem(Item item);
}
