package velralia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import xob.XMLMarshaller;
import xob.XMLValidator;
import xob.XOBException;
import xob.XOBFeatureNotSupportedException;
import xob.XOBValidateException;
import xob.xml.DTDRef;
import xob.xml.SchemaRef;
import xob.xml.XMLParser;

/**
 * XMLValidatorImpl
 * The implementation of the public XMLValidator interface: the model is
 * marshalled and the result parsed by a validating parser.
 */
public class XMLValidatorImpl implements XMLValidator {

  private XMLObjectBinderImpl binder=null;
  private XMLParser parser=null;
  private DTDRef dtdRef=null;
  private SchemaRef schemaRef=null;
  private ErrorHandler errorHandler=null;  // the caller's handler, told of each problem
  private boolean failOnWarning=false;
  private boolean inMemoryValidation=false;

  /**
   * Constructor
   */
  XMLValidatorImpl(XMLObjectBinderImpl binder) {
    this.binder=binder;
    // Validating is set on the clone taken here, and the setters below act on that clone too.
    parser=binder.getXMLParser().cloneParser();
    parser.setValidating(true);
  }

  public void setFailOnWarning(boolean failOnWarning) {
    this.failOnWarning=failOnWarning;
  }

  public void setDTDRef(DTDRef dtdRef) {
    this.dtdRef=dtdRef;
  }

  public void setSchemaRef(SchemaRef schemaRef) {
    this.schemaRef=schemaRef;
  }

  public void setEntityResolver(EntityResolver entityResolver) throws XOBFeatureNotSupportedException {
    // Resolver, namespace and schema settings go straight to the parser, while the references and
    // the handler are kept until validate().
    parser.setEntityResolver(entityResolver);
  }

  public void setErrorHandler(ErrorHandler errorHandler) throws XOBFeatureNotSupportedException {
    // This handler is never given to the parser. validate() installs a ProblemCollector, which
    // passes each problem on to it.
    this.errorHandler=errorHandler;
  }

  public void setNamespaceProcessing(boolean namespaceProcessing) throws XOBFeatureNotSupportedException {
    parser.setNamespaceProcessing(namespaceProcessing);
  }

  public void setSchemaValidating(boolean schemaValidating) throws XOBFeatureNotSupportedException {
    parser.setSchemaValidating(schemaValidating);
  }

  /**
   * setInMemoryValidation()
   * true keeps the marshalled model in memory, false (the default)
   * writes it to a temporary file that is deleted after validation.
   */
  public void setInMemoryValidation(boolean inMemoryValidation) {
    this.inMemoryValidation=inMemoryValidation;
  }

  /**
   * validate()
   * marshals the model with the DTDRef and SchemaRef of this validator
   * and parses the result, validating.
   *
   * @throws XOBValidateException if the model is not valid
   */
  public void validate(Object xmlModel) throws XOBValidateException {
    XMLMarshaller marshaller=binder.createMarshaller();
    marshaller.setDTDRef(dtdRef);
    marshaller.setSchemaRef(schemaRef);
    ProblemCollector problems=new ProblemCollector();
    File tempFile=null;
    try {
      InputStream xmlIn=null;
      if (inMemoryValidation) {
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        marshaller.marshal(xmlModel,out);
        xmlIn=new ByteArrayInputStream(out.toByteArray());
      } else {
        // Files are named "xob…xml". ValidatorTest checks that none is left open after a failed
        // marshal.
        tempFile=File.createTempFile("xob",".xml");
        OutputStream tempOut=new FileOutputStream(tempFile);
        // Closed even when marshal throws, so no descriptor stays open when the finally below
        // deletes the file.
        try {
          marshaller.marshal(xmlModel,tempOut);
        } finally {
          tempOut.close();
        }
        xmlIn=new FileInputStream(tempFile);
      }
      // Set on every call, so the collector of an earlier validate() is replaced.
      parser.setErrorHandler(problems);
      try {
        parser.parse(xmlIn);
      } finally {
        xmlIn.close();
      }
    } catch (XOBException xe) {
      // If the parse stops after the collector already holds a problem, this exception is dropped
      // and the report below throws with that problem as cause.
      if (problems.firstProblem == null)
        throw new XOBValidateException("Failed to validate the model!",xe);
    } catch (IOException ioe) {
      throw new XOBValidateException("Failed to validate the model!",ioe);
    } finally {
      // The result of delete() is ignored.
      if (tempFile != null)
        tempFile.delete();
    }
    // Only the first problem that counts is reported. The rest reach the caller's handler only.
    if (problems.firstProblem != null)
      throw new XOBValidateException("The model is not valid!",problems.firstProblem);
  }

  /**
   * Keeps the first problem that fails the validation and tells
   * the caller's handler of each problem.
   */
  private class ProblemCollector implements ErrorHandler {
    /**
     * Holds the first error or fatal error, and also the first warning when failOnWarning is set.
     */
    private SAXParseException firstProblem=null;

    public void warning(SAXParseException spe) throws SAXException {
      // The problem is kept before the caller's handler is told, and that handler sees every
      // warning either way.
      if (failOnWarning && firstProblem == null)
        firstProblem=spe;
      if (errorHandler != null)
        errorHandler.warning(spe);
    }

    public void error(SAXParseException spe) throws SAXException {
      if (firstProblem == null)
        firstProblem=spe;
      if (errorHandler != null)
        errorHandler.error(spe);
    }

    public void fatalError(SAXParseException spe) throws SAXException {
      if (firstProblem == null)
        firstProblem=spe;
      if (errorHandler != null)
        errorHandler.fatalError(spe);
    }
  }
}
