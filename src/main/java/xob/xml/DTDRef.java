/*
 * Read-only reference to a DTD by public and system identifier.
 */
package xob.xml;

public interface DTDRef {
public String getPublicId();
public String getSystemId();
public String toString();
}
