/*
 * Item factory that declares the same namespace constant value as Order.
 */
package xob.nsmodel;

public interface ShopFactory {
String QUALIFIED_NAMESPACE = "urn:shop";
Item createItem();
}
