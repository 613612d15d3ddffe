/*
 * Holds a filter-name attribute and makes XMLDataFilter instances by name.
 */
package xob;

public interface XMLDataFilterSet {
void setFilterNameAttribute(String str);
String getFilterNameAttribute();
XMLDataFilter makeFilter(String filterName);
}
