/*
 * Declares an item's SKU and price accessors and a currency getter with no setter.
 */
package xob.model;

import xob.XMLObject;

public interface Item extends XMLObject {
String DEFAULT_currency = "EUR";
String getSku();
void setSku(String sku);
double getPrice();
void setPrice(double price);
String getCurrency();
}
