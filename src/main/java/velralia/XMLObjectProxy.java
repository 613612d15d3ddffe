package velralia;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xob.XMLObject;
import xob.XOBParseException;

/**
 * XMLObjectProxy
 * is the invocation handler that implements the XMLObject interfaces
 * through reflective proxies backed by an XMLElement.
 */
class XMLObjectProxy implements InvocationHandler {

  private XMLElement   element=null;
  private Class        interfaceClass=null;
  private XMLDataFilterSetImpl filterSet=null; // the filterset to process, i.e. returned by getXXX methods

  private XMLObjectProxy(XMLElement element, Class interfaceClass, XMLDataFilterSetImpl filterSet) {
    this.element = element;
    this.interfaceClass = interfaceClass;
    this.filterSet = filterSet;
  }

  /**
   * The (static) entry point to create an instance of a proxied XMLObject
   * @param element the XMLElement
   * @param interfaceClass a Class instance to the interface of the XMLObject
   */
  static Object createProxiedObject(XMLElement element, Class interfaceClass, XMLDataFilterSetImpl filterSet)
    throws XOBParseException {

    String name = interfaceClass.getName();
    int dotIx=name.lastIndexOf('.');
    name = name.substring(dotIx+1);

    String elementName = ToolKit.getSetName2ElementName(name,interfaceClass);
    String elementObjectName = element.getName();
    // Any prefix is stripped before comparing local names, but only when the colon is not the
    // first character. The check runs for every proxy, including child and iterated elements, not
    // just the document root.
    if (elementObjectName.indexOf(':') > 0) {
      int ix = elementObjectName.indexOf(':');
      elementObjectName=elementObjectName.substring(ix+1);
    }
    if (!elementObjectName.equals(elementName) ) {
      throw new XOBParseException("The top level tag of the parsed XML document (" +
                                   elementObjectName + ") does not match that of the top level interface "+
                                   "(" + elementName + ")!");
    }

    try {
      return Proxy.newProxyInstance(
        interfaceClass.getClassLoader(),
        new Class[] { interfaceClass, XMLIntObject.class },
        new XMLObjectProxy(element,interfaceClass,filterSet));
    } catch (Throwable t) { // not likely to happen
      throw new XOBParseException("Failed to create a proxied object!",t);
    }
  }

  /**
   * The handler for the proxied instance
   */
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    // Methods are dispatched purely by name, and the order matters. Any name starting with "get"
    // is a getter, including getXMLElement and getXXXValue. Any name starting with "set" or "add"
    // is treated as a setter or adder, whatever follows.
    if (method.getName().startsWith("get")) {
      return getter(method);
    } else if (method.getName().equals("value") && method.getParameterTypes().length==0) {
      return getter(method);
    } else if (method.getName().startsWith("set")) {
      setter(method,args);
    } else if (method.getName().startsWith("add")) {
      adder(method,args);
    } else if (method.getName().equals("toString")) {
      return element.toString();
    } else if (method.getName().equals("equals") && method.getParameterTypes().length==1) {
      // Two proxies are equal only when they wrap the same XMLElement instance, which keeps equals
      // consistent with the hashCode below.
      return Boolean.valueOf(args[0] instanceof XMLIntObject && ((XMLIntObject)args[0]).getXMLElement()==element);
    } else if (method.getName().equals("hashCode") && method.getParameterTypes().length==0) {
      return Integer.valueOf(element.hashCode());
    } else {
      throw new RuntimeException("XMLOBjectProxy: unknown method ("+method.getName()+") - Only get, set, "+
                                  "and add methods (and toString(), equals() and hashCode()) are supported!");
    }

    // Setters and adders have no result, so null is returned for them.
    return null;
  }

  /**
   * Handles all getters, i.e. attribute getters as well as
   * getters (methods starting with "get") as well as the 'value'
   * method, i.e. the getValue method, which is the element value.
   */
  private Object getter(Method method) throws Throwable {
    String getterName=null;
    if (method.getName().equals("value")) {
      getterName="value";
    } else
      getterName=method.getName().substring(3); // without get
    Class  returnType=method.getReturnType();

    Debug.debugMessage("XMLObjectProxy.getter(): name = ["+method.getName()+"/"+getterName+"]");
    Debug.debugMessage("XMLObjectProxy.getter(): returnType = ["+returnType.getName()+"]");

    // The proxy also implements XMLIntObject, so getXMLElement arrives here and returns the
    // backing element.
    if (getterName.equals("XMLElement"))
      return element;

    try {
      // For an interface named Price, "PriceValue" is the element-text getter, and both
      // getPriceValue() and value() return the converted element value.
      String valueGetterName=ToolKit.getClassNameOnly(interfaceClass)+"Value"; // the getter for the element value is getXXXValue,
                                                                               // and since the argument to get is the method name
                                                                               // (without get), the name is XXXValue
      if (getterName.equals(valueGetterName) || getterName.equals("value"))
        return ToolKit.convertToPrimitiveType(returnType,element.getElementValue());

      // An interface return type, including Iterator, means a child element. Any other type is
      // read as an attribute.
      if (Modifier.isInterface(returnType.getModifiers())) {
          return childElementGetter(getterName,returnType);
      } else {
        return attributeGetter(getterName,returnType);
      }
    } catch (NullPointerException npe) { // Not likely
      Debug.dumpException(npe);
      return null;
    }
  }

  /**
   * The getter to get a child element
   */
  private Object childElementGetter(String getterName,Class returnType) throws Throwable {

    String returnTypeClassName=null;
    String gName=getterName;
    String namePrefix=null;

    // There is a chance that we will get a non trivial namespace prefix,
    // handle it, if it exists.
    // First get the prefix
    int uPos = gName.indexOf('_');
    // Only the first underscore is examined, and only when it is not the first character. "_dash_"
    // and "_dot_" are part of the name, not a separator. For example, "Ns_Item" gives the prefix
    // "ns" and the name "Item".
    if (uPos > 0 && !gName.startsWith("_dash_",uPos) && !gName.startsWith("_dot_",uPos)) {
      namePrefix = gName.substring(0,uPos);
      namePrefix = namePrefix.substring(0,1).toLowerCase() + namePrefix.substring(1);
      gName = gName.substring(uPos+1);
    }

    // The child interface is looked up in the same package as this interface.
    if (interfaceClass.getPackage()!=null)
      returnTypeClassName = interfaceClass.getPackage().getName()+"."+gName;
    else
      returnTypeClassName = gName;

    if (returnType.equals(Iterator.class)) {
      // Iterator getters use a plural name: "getItems" resolves to the interface Item. The last
      // character is dropped whether or not it is an 's'.
      returnTypeClassName = returnTypeClassName.substring(0,returnTypeClassName.length()-1); // cut off the trailing 's'
      gName = gName.substring(0,gName.length()-1);                                           // cut off the trailing 's'
    }
    // A ClassNotFoundException from here is checked and undeclared, so the proxy caller sees it
    // wrapped in an UndeclaredThrowableException.
    Class typeClass = Class.forName(returnTypeClassName);
    String elementName = ToolKit.getSetName2ElementName(gName,typeClass);
    if (namePrefix != null)
      elementName = namePrefix + ":" + elementName;
    List ret = element.getChildElements(elementName);
    // No matching children gives an empty iterator, or null from a single-valued getter.
    if (ret == null)
      ret = new ArrayList();
    ret = possiblyFilterElements(ret);
    if (returnType.equals(Iterator.class)) {
      return new ProxyIterator(ret.iterator(),typeClass,filterSet);
    } else {
      // Return only the first object (if available)
      if (ret.size() >= 1) {
        // Only the first match is returned, and it must pass the element-name check in
        // createProxiedObject.
        return createProxiedObject((XMLElement)ret.get(0),returnType,filterSet);
      }
      return null;
    }
  }

  /**
   *  if the filterSet is non null, filter elements based on this filterSet
   */
  private List possiblyFilterElements(List elements) {
    List ret=elements;
    // The filter name is read from an attribute on this parent element, first unqualified and then
    // in the element's namespace. Children are kept only if their filter attribute equals the
    // filter value, so children without that attribute are dropped. When no filter name or no
    // matching filter is found, the list is returned unfiltered.
    if (filterSet != null) {
      String  filterNameAttribute=filterSet.getFilterNameAttribute();
      XMLAttribute filterNameAttr = element.getAttribute(filterNameAttribute);
      if (filterNameAttr == null)
        filterNameAttr = element.getAttribute(element.getNamespace(),filterNameAttribute);
      if (filterNameAttr != null) {
        XMLDataFilterImpl filter = filterSet.lookupFilter(filterNameAttr.getValue());
        if (filter != null) {
          List filteredRet = new ArrayList();
          Iterator it = ret.iterator();
          while (it.hasNext()) {
            XMLElement child = (XMLElement)it.next();
            XMLAttribute filterAttr=child.getAttribute(filter.getFilterAttribute());
            if (filterAttr == null)
              filterAttr = child.getAttribute(child.getNamespace(),filter.getFilterAttribute());
            if (filterAttr != null) {
              if (filterAttr.getValue().equals(filter.getFilterValue())) {
                filteredRet.add(child);
              }
            }
          }
          ret = filteredRet;
        }
      }
    }
    return ret;
  }

  /**
   * An attribute getter
   */
  private Object attributeGetter(String getterName, Class returnType) throws Throwable {
    XMLAttribute attr = element.getAttribute(ToolKit.getSetName2AttributeName(getterName));
    // If getAttribute returns null, the resulting NullPointerException is caught in getter, which
    // returns null.
    if (attr.getValue() != null)
      return ToolKit.convertToPrimitiveType(returnType,attr.getValue());
    else {
      return null;
    }
  }

  /**
   * A setter
   */
   private void setter(Method method,Object[] args) throws Throwable {
    String setterName=method.getName().substring(3);
    Class[] methodParamTypes=method.getParameterTypes();
    Class methodParamType=methodParamTypes[0];

    if (methodParamTypes.length != 1 || args.length != 1)
      throw new RuntimeException("XMLObjectProxy only supports setters with one argument!");

    // For an interface Price, setPriceValue sets the element text rather than an attribute.
    String valueSetterName=ToolKit.getClassNameOnly(interfaceClass)+"Value"; // the setter for the element value is
                                                                                                    // setXXXValue, and since the argument to
                                                                                                    // set is the method name (without set),
                                                                                                    // the name is XXXValue

    if (setterName.equals(valueSetterName))
      element.setElementValue(ToolKit.primitiveTypeToString(args[0]));
    else if (Modifier.isInterface(methodParamType.getModifiers())) {
      // The argument must be an XMLObject, and its backing element is taken through XMLIntObject.
      childElementSetter(args[0]);
    } else {
      attributeSetter(setterName,args[0]);
    }
  }

  /**
   * setter for a child element
   */
   private void childElementSetter(Object arg) throws Throwable {
    if (!(arg instanceof XMLObject))
      throw new RuntimeException("XMLObjectProxy: The argument to a "+
                                  "non attribute setter must implement XMLObject!");

    XMLElement setElement = ((XMLIntObject)arg).getXMLElement();
    element.setChildElement(setElement);
  }

  /**
   * setter for an attribute
   */
   private  void attributeSetter(String setterName, Object arg) throws Throwable {
    String attrName=ToolKit.getSetName2AttributeName(setterName);
    String namespace=null;

    // There is a chance that we will get a non trivial namespace prefix,
    // handle it, if it exists.
    // First get the prefix
    int colonIx=attrName.indexOf(':');
    // A name such as "ns:code" is split, and "ns" is passed as the XMLAttribute namespace
    // argument.
    if (colonIx>0) {
      namespace=attrName.substring(0,colonIx);
      attrName=attrName.substring(colonIx+1);
    }

    String attrValue = ToolKit.primitiveTypeToString(arg);
    XMLAttribute attr = new XMLAttribute(namespace,attrName,attrValue);
    element.setAttribute(attr);
  }

  /**
   * handle an adder
   * Handles adds, i.e. the addXXX methods that are used for [0..n]
   * relationships. The addXXXGrouped adds an element inside an (newly) created group elment.
   */
   private void adder(Method method,Object[] args) throws Throwable {
      Class[] methodParamTypes=method.getParameterTypes();

      if (methodParamTypes.length != 1 || args.length != 1)
        throw new RuntimeException("XMLObjectProxy only supports add methods with one argument!");

      if (!(args[0] instanceof XMLObject))
        throw new RuntimeException("XMLObjectProxy: The argument to an add method must implement XMLObject!");

      XMLElement addElement = ((XMLIntObject)args[0]).getXMLElement();
      // For example, addItemGrouped adds the element inside a newly created group element, while
      // addItem adds it directly.
      if (method.getName().endsWith("Grouped")) {
        element.addChildElementGrouped(addElement);
      } else
        element.addChildElement(addElement);
   }

   /**
    * Each element is wrapped only when next() is called. A creation failure there becomes a
    * RuntimeException carrying only the message, not the cause.
    */
   private class ProxyIterator implements Iterator {

    private Iterator   origIterator=null;
    private Class      interfaceClass=null;
    private XMLDataFilterSetImpl filterSet=null;

    public ProxyIterator(Iterator origIterator, Class interfaceClass, XMLDataFilterSetImpl filterSet) {
      this.origIterator = origIterator;
      this.interfaceClass = interfaceClass;
      this.filterSet=filterSet;
    }

    public boolean hasNext() {
      return origIterator.hasNext();
    }

    public Object next() {
      try {
        return createProxiedObject((XMLElement)origIterator.next(),interfaceClass,filterSet);
      } catch (Throwable t) { // need to catch the case when the object cannot be created
        throw new RuntimeException(t.getMessage());
      }
    }

    /**
     * When filtering applied, the iterator runs over a new list, so remove does not touch the
     * element's children.
     */
    public void remove() { origIterator.remove(); }
  }
}
