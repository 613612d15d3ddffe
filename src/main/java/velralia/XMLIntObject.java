package velralia;

/**
 * Interface implemented by dynamic objects to access the objects' internal XML
 * element.
 *
 */
public interface XMLIntObject{
   /**
    * The marshallers add schema attributes to the element returned here.
    */
   public XMLElement
   getXMLElement();
}
