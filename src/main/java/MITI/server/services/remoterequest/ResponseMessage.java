package MITI.server.services.remoterequest;

import MITI.util.XmlUtil;
import MITI.util.xml.SoapUtil;

import org.w3c.dom.Element;

/**
 * The response an agent sends back for a request: the request's id and the response text.
 */
public class ResponseMessage extends RemoteMessage {

	public String toXML() {
		return "<ResponseMessage id=\"" + getId() + "\">" + XmlUtil.escapeXml(getText()) + "</ResponseMessage>";
	}

	public void parseXml(Element element) {
		setId(SoapUtil.getLong(element.getAttribute("id")));
		setText(XmlUtil.getElementValue(element));
	}
}
