/*
 * Declares a customer's string value, with a getter, a setter and value().
 */
package xob.model;

import xob.XMLObject;

public interface Customer extends XMLObject {
String getCustomerValue();
void setCustomerValue(String name);
String value();
}
