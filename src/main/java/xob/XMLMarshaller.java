package xob;

import java.io.OutputStream;

import xob.xml.DTDRef;
import xob.xml.SchemaRef;

/**
 * Interface for output of XML from a model.
 */
public interface XMLMarshaller {

/**
 * Writes the model as XML to out; failures arrive as XOBException.
 */
public void marshal(Object model, OutputStream out) throws XOBException;

public void setDTDRef(DTDRef ref);
public void setSchemaRef(SchemaRef ref);
public void setEncoding(String encoding);

}
