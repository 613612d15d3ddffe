package xob.model;

import java.util.Date;

import xob.XMLObject;
import xob.xml.datatypes.XSDDateTime;
import xob.xml.datatypes.XSDMonth;
import xob.xml.datatypes.XSDTime;

/** One attribute of each kind of type a getter converts to. */
public interface Sample extends XMLObject {
/**
 * Primitive getters cannot return null, unlike the Integer and StringBuffer ones below.
 */
int getI();
long getL();
double getD();
float getF();
short getS();
byte getB();
boolean getOk();
Integer getIw();
StringBuffer getSb();
Date getDay();
void setDay(Date day);
XSDDateTime getStamp();
XSDTime getAt();
XSDMonth getMonth();
}
