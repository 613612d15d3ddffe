/*
 * Holds one named filter: the attribute to match, which defaults to "filter", and the value it
 * must have, which stays null until set; the filter name is fixed at construction.
 */
package velralia;

import xob.XMLDataFilter;

public class XMLDataFilterImpl implements XMLDataFilter {
  private String filterName = null;
  private String filterAttribute = "filter";
  private String filterValue = null;
  
  public XMLDataFilterImpl( String filterName ) {
    this.filterName = filterName;
  }

  public String getFilterName() {
    return filterName;
  }

  public void setFilterAttribute( String filterAttribute ) {
    this.filterAttribute = filterAttribute;
  }

  public String getFilterAttribute() {
    return filterAttribute;
  }

  public void setFilterValue( String filterValue ) {
    this.filterValue = filterValue;
  }

  public String getFilterValue() {
    return filterValue;
  }
}
