package xob;

/**
 * Marker class that denotes an object as being part of the xml
 * object model.
 */
public interface XMLObject {
/**
 * Redeclaring toString adds no duty, since Object already supplies one.
 */
public String toString();
}
