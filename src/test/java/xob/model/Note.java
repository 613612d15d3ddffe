package xob.model;

import xob.XMLObject;

/** Bound to the element remark. */
public interface Note extends XMLObject {
/**
 * This value and the element named in the type comment above should name the same element.
 */
String XOM_Note = "remark";
String getNoteValue();
void setNoteValue(String text);
}
