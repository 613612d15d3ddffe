/*
 * Declares only a city getter, with no setter.
 */
package xob.model;

import xob.XMLObject;

public interface Ship_dash_to extends XMLObject {
String getCity();
}
