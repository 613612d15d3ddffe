package velralia;

import org.w3c.dom.Node;

/**
 * Simple interface to test a child node for inclusion in
 * a grouped collection. Use - something
 * usually based on the attributes - to separate the
 * nodes you want from the rest.
 */
public interface ChildNodeFilter {
  /**
   * @return true if the node should be part of the grouped
   * elements, rather than contained immediately by the 
   * parent node.
   */
  public boolean includeNode( Node node );
}
