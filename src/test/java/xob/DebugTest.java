/*
 * Checks that reading a property prints a line prefixed XOBDebug only while xob.debug is true, and
 * prints nothing while it is unset.
 */
package xob;

import static org.junit.Assert.*;

import org.junit.Test;

import xob.model.Order;

public class DebugTest {

@Test
public void debugLinesOnlyWithXobDebug() throws Exception {
	final Order order = (Order)TestXML.unmarshal(Order.class, "<order id='o-1'/>");
	Runnable get = new Runnable() {
		public void run() {
			order.getId();
			}
		};
	assertTrue(TestXML.printed("true", get).startsWith("XOBDebug: "));
	assertEquals("", TestXML.printed(null, get));
	}
}
