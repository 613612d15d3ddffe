/*
 * Filter set up through two setters: an attribute name and a value.
 */
package xob;

public interface XMLDataFilter {
void setFilterAttribute(String filterAttribute);
void setFilterValue(String filterValue);
}
