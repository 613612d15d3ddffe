package xob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/** What the tests share: XML text as a stream, the test resources, marshalling, standard output, and a handler that lists each problem. */
public class TestXML implements ErrorHandler {

/**
 * One entry per problem, prefixed with its kind.
 */
public final List problems = new ArrayList();

public static InputStream in(String xml) throws Exception {
	// UTF-8, the XML default when there is no declaration.
	return new ByteArrayInputStream(xml.getBytes("UTF-8"));
	}

/** The URL of a file of src/test/resources/xob. */
public static String resource(String name) {
	// A missing name throws NullPointerException, because getResource gives null.
	return TestXML.class.getResource(name).toString();
	}

public static Object unmarshal(Class top, String xml) throws Exception {
	return Factory.createXMLObjectBinder(top).createUnmarshaller().unmarshal(in(xml));
	}

public static byte[] marshal(XMLMarshaller marshaller, Object model) throws Exception {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	marshaller.marshal(model, out);
	return out.toByteArray();
	}

/** What a run of code prints on standard output, with xob.debug as given. */
public static String printed(String debug, Runnable run) {
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	// Autoflush, so everything printed reaches the buffer.
	System.setOut(new PrintStream(out, true));
	if (debug != null)
		System.setProperty("xob.debug", debug);
	try {
		run.run();
		}
	finally {
		// Restored even when the run throws. xob.debug is always cleared, even a value set before
		// the call.
		System.setOut(stdout);
		System.clearProperty("xob.debug");
		}
	// Decoded with the platform default charset.
	return out.toString();
	}

public void warning(SAXParseException e) {
	problems.add("warning: " + e.getMessage());
	}

public void error(SAXParseException e) {
	problems.add("error: " + e.getMessage());
	}

public void fatalError(SAXParseException e) {
	problems.add("fatal: " + e.getMessage());
	}
}
