package MITI.server.services.remoterequest;

import MITI.util.XmlUtil;
import MITI.util.xml.SoapUtil;

import java.io.File;

import org.w3c.dom.Element;

/**
 * 
 * Request message
 * 
 */

public class RequestMessage extends RemoteMessage {

  private String serviceName     = null;
  private String oemPartnerToken = null;
  private String licenseToken    = null;
  /**
   * toXML does not write this field and parseXml does not read it, so it does not survive the XML
   * round trip.
   */
  private File   file            = null;

  /**
   * Get the service name
   * 
   * @return service name
   */
  public String getServiceName() {
    return this.serviceName;
  }

  /**
   * Set the service name
   * 
   * @param serviceName
   */
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  /**
   * Get the OEM partner token
   * 
   * @return OEM partner token
   */
  public String getOemPartnerToken() {
    return this.oemPartnerToken;
  }

  /**
   * Set the OEM partner token
   * 
   * @param token
   */
  public void setOemPartnerToken(String token) {
    this.oemPartnerToken = token;
  }

  /**
   * Get the license token
   * 
   * @return license token
   */
  public String getLicenseToken() {
    return this.licenseToken;
  }

  /**
   * Set the license token
   * 
   * @param token
   */
  public void setLicenseToken(String token) {
    this.licenseToken = token;
  }

  /**
   * Gets the file.
   * 
   * @return the file
   */
  public File getFile() {
    return this.file;
  }

  /**
   * Set file
   * 
   * @param a_file
   */
  public void setFile(File a_file) {
    this.file = a_file;
  }

  /**
   * 
   * {@inheritDoc}
   */
  public String toXML() {
    StringBuffer buffer = new StringBuffer();

    buffer.append("<RequestMessage");
    buffer.append(" id=\"" + getId() + "\"");
    // A null service name is written as an empty string, so this attribute is always present.
    buffer.append(" serviceName=\"" + XmlUtil.escapeXml(getServiceName() == null ? "" : getServiceName()) + "\"");
    // Tokens are written only when set, so parseXml leaves them null when the attribute is absent.
    if (this.getOemPartnerToken() != null) buffer.append(" oemPartnerToken=\"" + XmlUtil.escapeXml(this.getOemPartnerToken()) + "\"");
    if (this.getLicenseToken() != null) buffer.append(" licenseToken=\"" + XmlUtil.escapeXml(this.getLicenseToken()) + "\"");
    buffer.append(">");
    buffer.append(XmlUtil.escapeXml(getText()));
    buffer.append("</RequestMessage>");

    return buffer.toString();
  }

  /**
   * 
   * {@inheritDoc}
   */
  public void parseXml(Element a_element) {
    String id = a_element.getAttribute("id");
    String serviceName = a_element.getAttribute("serviceName");
    // DOM getAttribute returns an empty string for an absent attribute, which is why the isEmpty
    // checks below are needed.
    String oemPartnerToken = a_element.getAttribute("oemPartnerToken");
    String licenseToken = a_element.getAttribute("licenseToken");
    String text = XmlUtil.getElementValue(a_element);

    setId(SoapUtil.getLong(id));
    // Unlike the tokens, an absent serviceName is stored as an empty string rather than null.
    setServiceName(serviceName);
    if (oemPartnerToken != null && !oemPartnerToken.isEmpty()) {
      setOemPartnerToken(oemPartnerToken);
    }
    if (licenseToken != null && !licenseToken.isEmpty()) {
      setLicenseToken(licenseToken);
    }
    setText(text);
  }

}
