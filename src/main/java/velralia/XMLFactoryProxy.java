package velralia;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import xob.XOBParseException;

/**
 * The XMLFactory dynamic implementator (proxy) of the XMLFactoryObject interface. getFactoryProxy()
 * is implemented by returning 'this'. All other methods are intended to be create* methods.
 *
 */
class XMLFactoryProxy implements InvocationHandler{

   private String nsPrefix = null;
   private boolean qualified = false;

   private XMLFactoryProxy(boolean qualified){
      this.qualified = qualified;
   }
   private XMLFactoryProxy(String nsPrefix, boolean qualified){
      this.qualified = qualified;
      this.nsPrefix = nsPrefix;
   }

   /**
    * Proxy.newProxyInstance throws IllegalArgumentException when interfaceClass is not an
    * interface or is not visible from its loader.
    */
   static Object
   createProxiedFactory(Class interfaceClass, boolean qualified) throws XOBParseException{
      try{
         return Proxy.newProxyInstance(
                    interfaceClass.getClassLoader(),
                    new Class[]{interfaceClass, XMLFactoryObject.class},
                    new XMLFactoryProxy(qualified)
         );
      }catch(IllegalArgumentException iae){
         throw new XOBParseException("Failed to create a proxied object!", iae);
      }
   }

   static Object
   createProxiedFactory(Class interfaceClass, String nsPrefix, boolean qualified) throws XOBParseException{
      try{
         return Proxy.newProxyInstance(
                    interfaceClass.getClassLoader(),
                    new Class[]{interfaceClass, XMLFactoryObject.class},
                    new XMLFactoryProxy(nsPrefix, qualified)
         );
      }catch(IllegalArgumentException iae){
         throw new XOBParseException("Failed to create a proxied object!", iae);
      }
   }

   void
   setNamespacePrefix(String nsPrefix){
      this.nsPrefix = nsPrefix;
   }

   public Object
   invoke(Object proxy, Method method, Object[] args) throws Throwable{
      // Returns the handler, through which setNamespacePrefix can be reached.
      if(method.getName().equals("getFactoryProxy"))
         return this;

      // only create* methods are allowed on a factory.
      if(!method.getName().startsWith("create")){
         // Proxies also route toString, equals and hashCode here, so those throw too.
         throw new RuntimeException("Factories can only have create methods!");
      }else{
         // The prefix is checked on every create call, not when the factory is made, so
         // setNamespacePrefix may supply it later.
         if(qualified && (nsPrefix == null))
            throw new RuntimeException("This factory contains a required namespace but no prefix for that namespace! You must supply a namespace prefix to use by using the third variant of createXMLObjectBinder() that also supplies a namespace prefix!");

         // create the object.
         Class returnType = method.getReturnType();

         // first we get the name of the object we're about to create (strip off "create").
         String elementName = method.getName().substring(6);
         // Must do a 'match' since an (XML-wise) illegal name crashes elements later.
         elementName = ToolKit.getSetName2ElementName(elementName, returnType);

         // set the element name and make it known which namespace this object belongs to.
         XMLElement element = new XMLElement(elementName);
         if(nsPrefix != null)
            element.setNamespace(nsPrefix);

         // now, create the default XMLAttributes that exists in returnType.
         Field[] defaultFields = returnType.getFields();
         for(int i=0; i<defaultFields.length; i++){
            // A public field DEFAULT_version = "1.0" on the return type becomes the unprefixed
            // attribute version="1.0".
            if(defaultFields[i].getName().startsWith("DEFAULT_")){
               // We found a defined XMLAttribute default value!
               String attribute = defaultFields[i].getName().substring(8); // strip off "DEFAULT_"
               // get(null) needs a static field holding a String. An instance field or another
               // type makes this call fail.
               String defaultValue = (String)defaultFields[i].get(null);   // Get the value of field.
               XMLAttribute attr = new XMLAttribute(attribute);
               attr.setValue(defaultValue);
               element.setAttribute(attr);
            }
         }

         // Now we have an element to back the proxied object with.
         return XMLObjectProxy.createProxiedObject(element, returnType, null);
      }
   }
}
