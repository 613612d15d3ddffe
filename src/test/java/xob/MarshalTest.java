/*
 * Checks marshalling. An unmarshalled order keeps its DOCTYPE, its comment and its non-ASCII text
 * through marshal, and it reads back with its changes. XMLElementSaver writes the same bytes as
 * the marshaller, and the encoding that is set is the one declared and written. DTD and schema
 * references produce the doctype and the namespace and schemaLocation attributes, both when the
 * binder makes them and when they are read from a document.
 */
package xob;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

import velralia.XMLElementSaver;
import xob.model.Order;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;

public class MarshalTest {

/**
 * The DTD is given as a resource URL so the parser can load it; the comment and the ë check what
 * marshal must keep.
 */
private static final String ORDER = "<!DOCTYPE order SYSTEM '" + TestXML.resource("order.dtd") + "'>"
	+ "<order id='o-1' data-ref='r-1'><!-- keep me --><customer>Zo\u00eb</customer></order>";

@Test
public void marshalWritesWhatUnmarshalReadsBack() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class);
	XMLUnmarshaller unmarshaller = binder.createUnmarshaller();
	Order order = (Order)unmarshaller.unmarshal(TestXML.in(ORDER));
	order.setData_dash_ref("r-2");
	XMLMarshaller marshaller = binder.createMarshaller();
	marshaller.setDTDRef(unmarshaller.getDTDRef());
	byte[] bytes = TestXML.marshal(marshaller, order);
	// With no encoding set, the marshaller declares and writes ISO-8859-15, so the bytes are
	// decoded with it.
	String xml = new String(bytes, "ISO-8859-15");
	assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-15\" ?>"));
	assertTrue(xml, xml.contains("<!DOCTYPE order SYSTEM '"));
	assertTrue(xml, xml.contains("<!-- keep me -->"));
	assertTrue(xml, xml.contains("Zo\u00eb"));
	// The marshalled bytes are unmarshalled again to show that the changed attribute and the text
	// survive.
	Order again = (Order)binder.createUnmarshaller().unmarshal(new ByteArrayInputStream(bytes));
	assertEquals("r-2", again.getData_dash_ref());
	assertEquals("Zo\u00eb", again.getCustomer().getCustomerValue());

	XMLElementSaver saver = new XMLElementSaver();
	saver.setDTDRef(unmarshaller.getDTDRef());
	ByteArrayOutputStream saved = new ByteArrayOutputStream();
	saver.save(order, saved);
	// Given the same DTDRef, the saver's output must match the marshaller's byte for byte.
	assertArrayEquals(bytes, saved.toByteArray());
	}

@Test
public void marshalEncodesAsDeclared() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class);
	Order order = (Order)TestXML.unmarshal(Order.class, "<order><customer>Zo\u00eb</customer></order>");
	XMLMarshaller marshaller = binder.createMarshaller();
	marshaller.setEncoding("UTF-8");
	// After setEncoding("UTF-8") both the declaration and the bytes use UTF-8, so the ë decodes
	// back intact.
	String xml = new String(TestXML.marshal(marshaller, order), "UTF-8");
	assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"));
	assertTrue(xml, xml.contains("<customer>Zo\u00eb</customer>"));
	}

@Test
public void referencesMakeTheDoctypeAndSchemaAttributes() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class);
	// A DTDRef prints as the DOCTYPE line of the root element: SYSTEM for one id, PUBLIC for two,
	// and a complete doctype unchanged.
	assertEquals("<!DOCTYPE order SYSTEM 'order.dtd'>", binder.createDTDRef("order.dtd").toString());
	assertEquals("<!DOCTYPE order PUBLIC '-//X//Order' 'order.dtd'>", binder.createDTDRef("-//X//Order", "order.dtd").toString());
	assertEquals("<!DOCTYPE order [ ]>", binder.createCompleteDTDRef("<!DOCTYPE order [ ]>").toString());
	XMLMarshaller marshaller = binder.createMarshaller();
	// A schema reference without a prefix makes its namespace the default one, and it adds the xsi
	// namespace and the schemaLocation pair.
	marshaller.setSchemaRef(binder.createSchemaRef("urn:shop", "order.xsd"));
	String xml = new String(TestXML.marshal(marshaller, TestXML.unmarshal(Order.class, "<order/>")), "ISO-8859-15");
	assertTrue(xml, xml.contains("xmlns=\"urn:shop\""));
	assertTrue(xml, xml.contains("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""));
	assertTrue(xml, xml.contains("xsi:schemaLocation=\"urn:shop order.xsd\""));
	// With the prefix s, the namespace is bound to s instead of being the default.
	marshaller.setSchemaRef(binder.createSchemaRef("urn:shop", "s", "order.xsd"));
	xml = new String(TestXML.marshal(marshaller, TestXML.unmarshal(Order.class, "<order/>")), "ISO-8859-15");
	assertTrue(xml, xml.contains("xmlns:s=\"urn:shop\""));
	}

@Test
public void unmarshalKeepsTheDeclaredReferences() throws Exception {
	XMLUnmarshaller unmarshaller = Factory.createXMLObjectBinder(Order.class).createUnmarshaller();
	// The schemaLocation holds two pairs; the reference read back is urn:shop with its prefix s
	// and the location order.xsd.
	unmarshaller.unmarshal(TestXML.in("<!DOCTYPE order SYSTEM '" + TestXML.resource("order.dtd") + "'>"
		+ "<order xmlns:s='urn:shop' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
		+ " xsi:schemaLocation='urn:shop order.xsd urn:other other.xsd'/>"));
	DTDRef dtd = unmarshaller.getDTDRef();
	assertTrue(dtd.toString(), dtd.toString().startsWith("<!DOCTYPE order SYSTEM '"));
	// The system id comes back as the resource URL, so only its ending is compared.
	assertTrue(dtd.getSystemId().endsWith("xob/order.dtd"));
	SchemaRef schema = unmarshaller.getSchemaRef();
	assertEquals("urn:shop", schema.getNamespace());
	assertEquals("s", schema.getNamespacePrefix());
	assertEquals("order.xsd", schema.getSchemaLocation());
	}
}
