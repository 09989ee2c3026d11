package MITI.bridges.bo.common;

import java.io.StringReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.XmlUtil;

/**
 * Reads the XML texts that the BO services answer.
 */
public class XmlParser {

	/**
	 * @return the document, or null when the text is empty or no XML (logged at debug level)
	 */
	public static Document parseXMLString(String xml) {
		if (isEmpty(xml)) {
			return null;
		}
		try {
			return XmlUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log(e, "The XML can't be read: " + e.getMessage());
			return null;
		}
	}

	public static boolean isEmpty(NodeList nodes) {
		return nodes == null || nodes.getLength() == 0;
	}

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/**
	 * @return the text of the element's first child element named childTag, or null when it has none
	 */
	public static String getXmlElementValue(Element element, String childTag) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && childTag.equals(child.getNodeName())) {
				return child.getTextContent();
			}
		}
		return null;
	}
}
