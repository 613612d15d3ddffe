package orders;

import xob.XMLObject;

/** The element item: a sku and a price. */
public interface Item extends XMLObject {
String getSku();
void setSku(String sku);
double getPrice();
void setPrice(double price);
}
