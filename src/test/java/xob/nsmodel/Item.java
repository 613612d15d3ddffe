/*
 * Item type in this package, declaring only SKU get and set.
 */
package xob.nsmodel;

import xob.XMLObject;

public interface Item extends XMLObject {
String getSku();
void setSku(String sku);
}
