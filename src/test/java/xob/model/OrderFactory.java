/*
 * Declares creators for orders, customers, notes and items, with two separate item creators.
 */
package xob.model;

public interface OrderFactory {
Order createOrder();
Item createItem();
Customer createCustomer();
Note createNote();
Item makeItem();
}
