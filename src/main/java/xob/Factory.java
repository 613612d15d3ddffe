/*
 * Static entry point that builds XMLObjectBinder instances by constructing
 * velralia.XMLObjectBinderImpl with the caller's arguments. The overloads add, in turn, a factory
 * interface and a namespace prefix.
 */
package xob;

import velralia.XMLObjectBinderImpl;

/**
 * Factory for creating XMLObjectBinder instances.
 */
public class Factory {
/**
 * Private, so the class is used only through its static methods.
 */
private Factory() {
}

/**
 * Construct an xml-object-binder representation for the given XMLObject
 * interface.
 */
public static XMLObjectBinder createXMLObjectBinder(Class topLevelInterface) {
	return new XMLObjectBinderImpl(topLevelInterface);
	}

public static XMLObjectBinder createXMLObjectBinder(Class topLevelInterface, Class xmlObjectFactoryInterface) throws XOBException {
	return new XMLObjectBinderImpl(topLevelInterface, xmlObjectFactoryInterface);
	}

public static XMLObjectBinder createXMLObjectBinder(Class topLevelInterface, Class xmlObjectFactoryInterface, String nsPrefix) throws XOBException {
	return new XMLObjectBinderImpl(topLevelInterface, xmlObjectFactoryInterface, nsPrefix);
	}

}
