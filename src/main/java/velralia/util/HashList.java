package velralia.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of values kept in insertion order, each value held under a key.
 * A key may hold several values.
 *
 */
public class HashList{

   private List keys = new ArrayList();    // the key of each value, at the value's index
   private List values = new ArrayList();

   /**
    * Appends a value under a key.
    */
   public void
   add(Object key, Object value){
      keys.add(key);
      values.add(value);
   }

   /**
    * Inserts a value right after the last value held under the same key, or
    * appends it when the key holds none.
    */
   public void
   addGrouped(Object key, Object value){
      int lastIx = keys.lastIndexOf(key);
      if(lastIx < 0){
         add(key, value);
      }else{
         keys.add(lastIx + 1, key);
         values.add(lastIx + 1, value);
      }
   }

   /**
    * Replaces the one value held under a key in place, or adds the value when
    * the key holds none.
    *
    * @throws TooManyObjectsException    Thrown if the key holds more than one value.
    */
   public void
   replace(Object key, Object value) throws TooManyObjectsException{
      int ix = keys.indexOf(key);
      if(ix < 0)
         add(key, value);
      else if(ix != keys.lastIndexOf(key))
         throw new TooManyObjectsException("More than one object is held under "+key+"!");
      else
         values.set(ix, value);
   }

   /**
    * @return                   The values held under a key in order, or null if it holds none.
    */
   public List
   get(Object key){
      List ret = new ArrayList();
      for(int i=0; i<keys.size(); i++){
         if(keys.get(i).equals(key))
            ret.add(values.get(i));
      }
      return ret.isEmpty() ? null : ret;
   }

   /**
    * @return                   All values in insertion order.
    */
   public List
   getAllEntries(){
      return new ArrayList(values);
   }
}
