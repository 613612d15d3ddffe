/*
 * Creates and keeps XMLDataFilterImpl objects keyed by filter name, and names the attribute,
 * "filterName" by default, that selects a filter.
 */
package velralia;

import java.util.HashMap;

import xob.XMLDataFilter;
import xob.XMLDataFilterSet;

public class XMLDataFilterSetImpl implements XMLDataFilterSet {
  private String filterNameAttribute = "filterName";
  private HashMap filters = new HashMap();

  public void setFilterNameAttribute( String filterNameAttribute ) {
    this.filterNameAttribute = filterNameAttribute;
  }

  public String getFilterNameAttribute() {
    return filterNameAttribute;
  }

  public XMLDataFilter makeFilter( String filterName ) {
    XMLDataFilterImpl filter = 
      new XMLDataFilterImpl( filterName );
    // A second filter with the same name replaces the first; lookupFilter returns null for a name
    // never made.
    filters.put( filterName, filter );

    return filter;
  }

  public XMLDataFilterImpl lookupFilter( String filterName ) {
    return (XMLDataFilterImpl)filters.get( filterName );
  }
}
