/*
 * Checks how the binder's XML parser is used. Each unmarshaller and validator clones the parser
 * set on the binder. A validator parses either a temporary file or bytes in memory, and setting
 * null brings back the default parser. Validation, schema validation, namespace processing and an
 * entity resolver each change parsing, and problems are reported to the error handler.
 */
package xob;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import velralia.XOBXMLParser;
import xob.model.Order;
import xob.xml.XMLParser;

public class ParserTest {

/** A parser of the caller's: counts the documents its clones parse and keeps the kind of stream of the last. */
public static class CountingParser extends XOBXMLParser {
	/**
	 * The counts are static, so parses by every clone are counted together.
	 */
	static int parsed = 0;
	static Class lastStream = null;

	public void parse(InputStream xmlIn) throws XOBParseException {
		parsed++;
		lastStream = xmlIn.getClass();
		super.parse(xmlIn);
		}

	/**
	 * Clones come from newInstance, so returning the subclass keeps the counting in every clone.
	 */
	public XMLParser newInstance() {
		return new CountingParser();
		}
	}

/**
 * Invalid against order.dtd, because the order lacks its required id attribute.
 */
private static final String INVALID = "<!DOCTYPE order SYSTEM '" + TestXML.resource("order.dtd") + "'><order><note/></order>";
/**
 * The item lacks the sku attribute that the schema requires.
 */
private static final String SHOP = "<s:order xmlns:s='urn:shop' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
	+ " xsi:schemaLocation='urn:shop " + TestXML.resource("order.xsd") + "'><s:item/></s:order>";

@Test
public void theBindersParserIsClonedAndNullBringsTheDefaultBack() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class);
	binder.setXMLParser(new CountingParser());
	XMLUnmarshaller unmarshaller = binder.createUnmarshaller();
	Object order = unmarshaller.unmarshal(TestXML.in("<order id='o-1'/>"));
	XMLValidator validator = binder.createValidator();
	validator.setDTDRef(binder.createDTDRef(TestXML.resource("order.dtd")));
	validator.validate(order);
	// By default the validator writes the model to a temporary file and parses a FileInputStream;
	// in memory it parses a ByteArrayInputStream.
	assertEquals(FileInputStream.class, CountingParser.lastStream);
	validator.setInMemoryValidation(true);
	validator.validate(order);
	assertEquals(ByteArrayInputStream.class, CountingParser.lastStream);
	// One unmarshal and two validations make three parses.
	assertEquals(3, CountingParser.parsed);
	binder.setXMLParser(null);
	assertEquals(XOBXMLParser.class, binder.getXMLParser().getClass());
	binder.createUnmarshaller().unmarshal(TestXML.in("<order/>"));
	// The unmarshaller made after null uses the default parser, so the count stays at three.
	assertEquals(3, CountingParser.parsed);
	}

@Test
public void validatingReportsToTheErrorHandler() throws Exception {
	XMLUnmarshaller unmarshaller = Factory.createXMLObjectBinder(Order.class).createUnmarshaller();
	TestXML handler = new TestXML();
	unmarshaller.setErrorHandler(handler);
	unmarshaller.unmarshal(TestXML.in(INVALID));
	// Without setValidating, the missing id is not reported.
	assertEquals(0, handler.problems.size());
	unmarshaller.setValidating(true);
	unmarshaller.unmarshal(TestXML.in(INVALID));
	assertTrue(handler.problems.toString(), handler.problems.toString().contains("\"id\" is required"));
	}

@Test
public void schemaValidatingUsesTheSchemaImplementation() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(xob.nsmodel.Order.class);
	XMLUnmarshaller unmarshaller = binder.createUnmarshaller();
	TestXML handler = new TestXML();
	unmarshaller.setErrorHandler(handler);
	unmarshaller.setSchemaValidating(true);
	unmarshaller.unmarshal(TestXML.in(SHOP));
	assertTrue(handler.problems.toString(), handler.problems.toString().contains("'sku' must appear"));
	// With an unknown schema language set on the binder's parser, a new unmarshaller no longer
	// reports the missing sku.
	binder.getXMLParser().setSchemaImplementation("urn:no-such-schema-language");
	unmarshaller = binder.createUnmarshaller();
	handler = new TestXML();
	unmarshaller.setErrorHandler(handler);
	unmarshaller.setSchemaValidating(true);
	unmarshaller.unmarshal(TestXML.in(SHOP));
	assertFalse(handler.problems.toString(), handler.problems.toString().contains("'sku' must appear"));
	}

@Test
public void namespaceProcessingAndEntityResolver() throws Exception {
	XMLObjectBinder binder = Factory.createXMLObjectBinder(Order.class);
	try {
		// With namespace processing on, the undeclared prefix m makes parsing fail, and the
		// message names it.
		binder.createUnmarshaller().unmarshal(TestXML.in("<m:order id='o-1'/>"));
		fail();
		}
	catch (XOBParseException e) {
		assertTrue(e.getMessage(), e.getMessage().contains("\"m\""));
		}
	XMLUnmarshaller unmarshaller = binder.createUnmarshaller();
	unmarshaller.setNamespaceProcessing(false);
	// With namespace processing off, the prefixed name is still read as the order root.
	assertEquals("o-1", ((Order)unmarshaller.unmarshal(TestXML.in("<m:order id='o-1'/>"))).getId());

	unmarshaller.setEntityResolver(new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) throws IOException {
			return new InputSource(TestXML.resource("order.dtd"));
			}
		});
	// The resolver loads the real DTD for an id that cannot be reached, while the DTDRef keeps the
	// id as it was written.
	unmarshaller.unmarshal(TestXML.in("<!DOCTYPE order SYSTEM 'nowhere/order.dtd'><order/>"));
	assertTrue(unmarshaller.getDTDRef().getSystemId().endsWith("nowhere/order.dtd"));
	}
}
