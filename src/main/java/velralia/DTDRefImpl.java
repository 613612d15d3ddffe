package velralia;

import xob.xml.DTDRef;

/**
 * DTDRef interface implementation.
 */
public class DTDRefImpl implements DTDRef {
  private String publicId = null;
  private String systemId = null;
  private String docType = null;
  private String dtdRef = null;
  
  /**
   * Builds the declaration once from the three parts; the getters return the parts as given.
   */
  public DTDRefImpl( String publicId, String systemId, String docType ) {
    this.publicId = publicId;
    this.systemId = systemId;
    this.docType = docType;
    
    // A null or blank public id gives the SYSTEM form with the system id only. Otherwise the
    // PUBLIC form carries both ids.
    if( publicId == null || publicId.trim().length()==0 )
      dtdRef = "<!DOCTYPE " + this.docType + " SYSTEM '" + this.systemId + "'>";
    else
      dtdRef = "<!DOCTYPE " + this.docType +  " PUBLIC '" + 
        this.publicId + "' '" + this.systemId + "'>";
  }

  /**
   * The text is used exactly as given. Public id, system id and doc type stay null, so their
   * getters return null.
   */
  public DTDRefImpl( String completeDTD ) {
    dtdRef = completeDTD;
  }

  /**
   * read-only
   */
  public String getPublicId() {
  	return publicId;
  }
  
  public String getSystemId() {
  	return systemId;
  }
  
  /**
   * convert to string a la:<BR/>
   * <CODE>
   * <!DOCTYPE name PUBLIC 'publicId' 'systemId'>
   * </CODE>
   * or <CODE>
   * <!DOCTYPE name SYSTEM 'systemId'>
   * </CODE>
   * Note: this is used to generate the documents
   * DTD and does not support sub-set
   */
  public String toString() {
    return dtdRef;
  }
}
