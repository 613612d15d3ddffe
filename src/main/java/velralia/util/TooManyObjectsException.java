package velralia.util;

/**
 * Thrown when a single object is asked for where several are held.
 *
 */
public class TooManyObjectsException extends Exception{

   public
   TooManyObjectsException(String message){
      super(message);
   }
}
