/*
 * Read-only schema reference: namespace, its prefix and schema location.
 */
package xob.xml;

public interface SchemaRef {
public String getNamespace();
public String getNamespacePrefix();
public String getSchemaLocation();
public String toString();
}
