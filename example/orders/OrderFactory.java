package orders;

/** Makes the elements of an order. */
public interface OrderFactory {
Item createItem();
}
