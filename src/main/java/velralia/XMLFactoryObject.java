package velralia;

/**
 * Interface implemented (dynamically - through the use of java proxies) by intended XMLFactory
 * objects. Since the XMLObject and XMLFactory classes exist in parallell, a single
 * getFactoryProxy() can reside in the XMLObject to be used by intended XMLFactory classes.
 *
 */
public interface XMLFactoryObject{
   /**
    * In XMLFactoryProxy this returns the InvocationHandler, not the proxy.
    */
   public Object
   getFactoryProxy();
}
