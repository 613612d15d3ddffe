/*
 * Checks XMLValidator against a DTD and against an XML Schema. Validate returns quietly for a
 * valid model, and for an invalid one it throws XOBValidateException naming the problem. A marshal
 * that fails leaves no temporary file open. Warnings reach the error handler and fail validation
 * only after setFailOnWarning, and an entity resolver can supply a DTD that the reference cannot
 * reach.
 */
package xob;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Assume;
import org.junit.Test;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import xob.model.Item;
import xob.model.Order;
import xob.model.OrderFactory;

public class ValidatorTest {

private static final String SHOP = "<s:order xmlns:s='urn:shop'><s:item sku='a'/></s:order>";

/**
 * Passes only if validate throws XOBValidateException with a message that contains the given text.
 */
private static void assertInvalid(XMLValidator validator, Object model, String problem) {
	try {
		validator.validate(model);
		fail("valid, expected: " + problem);
		}
	catch (XOBValidateException e) {
		assertTrue(e.getMessage(), e.getMessage().contains(problem));
		}
	}

@Test
public void validateAgainstADTD() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class, OrderFactory.class);
	Order order = (Order)binder.createUnmarshaller().unmarshal(TestXML.in("<order id='o-1'><item sku='a'/></order>"));
	XMLValidator validator = binder.createValidator();
	validator.setDTDRef(binder.createDTDRef(TestXML.resource("order.dtd")));
	validator.validate(order);
	// A factory-made item has no sku, which the DTD requires, so the order is invalid until the
	// sku is set.
	Item item = ((OrderFactory)binder.getFactoryInstance()).createItem();
	order.addItem(item);
	assertInvalid(validator, order, "\"sku\" is required");
	item.setSku("b");
	validator.validate(order);
	}

@Test
public void aModelThatFailsToMarshalLeavesNoTemporaryFileOpen() throws Exception {
	// Lists the open file descriptors of this process; the test is skipped on systems without
	// /proc.
	File fds = new File("/proc/self/fd");
	Assume.assumeTrue(fds.isDirectory());
	try {
		// A plain Object cannot be marshalled, so validate fails after it has created its
		// temporary file; any RuntimeException is accepted.
		Factory.createXMLObjectBinder(Order.class).createValidator().validate(new Object());
		fail();
		}
	catch (RuntimeException e) {
		}
	File[] open = fds.listFiles();
	for (int i = 0; i < open.length; i++) {
		try {
			// Each descriptor links to its file, and none may point at an xob temporary file
			// ending in .xml; links that cannot be read are ignored.
			String file = Files.readSymbolicLink(open[i].toPath()).toString();
			assertFalse(file, file.contains(File.separator + "xob") && file.contains(".xml"));
			}
		catch (IOException e) {
			}
		}
	}

@Test
public void validateAgainstAnXMLSchema() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(xob.nsmodel.Order.class);
	xob.nsmodel.Order order = (xob.nsmodel.Order)binder.createUnmarshaller().unmarshal(TestXML.in(SHOP));
	XMLValidator validator = binder.createValidator();
	validator.setSchemaRef(binder.createSchemaRef("urn:shop", "s", TestXML.resource("order.xsd")));
	validator.setSchemaValidating(true);
	validator.validate(order);
	// Without namespace processing, the prefixed root fails schema validation, and the message
	// names s:order.
	validator.setNamespaceProcessing(false);
	assertInvalid(validator, order, "s:order");
	validator.setNamespaceProcessing(true);
	order.addItem((xob.nsmodel.Item)TestXML.unmarshal(xob.nsmodel.Item.class, "<s:item xmlns:s='urn:shop'/>"));
	assertInvalid(validator, order, "'sku' must appear");
	}

@Test
public void warningsHandlersAndResolvers() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(xob.nsmodel.Order.class);
	Object order = binder.createUnmarshaller().unmarshal(TestXML.in("<s:order xmlns:s='urn:shop'/>"));
	XMLValidator validator = binder.createValidator();
	validator.setSchemaRef(binder.createSchemaRef("urn:shop", "s", TestXML.resource("warning.xsd")));
	validator.setSchemaValidating(true);
	TestXML handler = new TestXML();
	validator.setErrorHandler(handler);
	validator.validate(order);
	// The schema gives exactly one warning, of kind schema_reference, and that warning alone does
	// not fail validation.
	assertEquals(1, handler.problems.size());
	assertTrue(handler.problems.get(0).toString().startsWith("warning: schema_reference.4"));
	validator.setFailOnWarning(true);
	// With setFailOnWarning the same warning becomes the first problem, and its message names
	// missing.xsd.
	assertInvalid(validator, order, "missing.xsd");

	binder = Factory.createXMLObjectBinder(Order.class);
	order = TestXML.unmarshal(Order.class, "<order id='o-1'/>");
	validator = binder.createValidator();
	validator.setDTDRef(binder.createDTDRef("nowhere/order.dtd"));
	// The DTD reference cannot be read, so validation fails with a message naming order.dtd.
	assertInvalid(validator, order, "order.dtd");
	validator.setEntityResolver(new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) throws IOException {
			return new InputSource(TestXML.resource("order.dtd"));
			}
		});
	// The resolver supplies the real DTD, so the same model now validates.
	validator.validate(order);
	}
}
