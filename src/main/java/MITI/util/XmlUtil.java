package MITI.util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML helpers.
 */
public class XmlUtil {

	/**
	 * @return the text with &amp;, &lt;, &gt;, double and single quotes written as entities; null as ""
	 */
	public static String escapeXml(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * @return a namespace-unaware document builder that fetches no external DTD
	 */
	public static DocumentBuilder getDocumentBuilder() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the text the element holds (its text and that of its descendants), or null for no element
	 */
	public static String getElementValue(Element element) {
		return element == null ? null : element.getTextContent();
	}

	/**
	 * @return the first element named tag under the element, at any depth, or null
	 */
	public static Element getFirstElement(Element element, String tag) {
		NodeList nodes = element.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}

	/**
	 * @return the child elements of parent with that tag, in order
	 */
	public static List<Element> getChildElements(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	/**
	 * @return the elements below root (at any depth) with that tag, in document order
	 */
	public static List<Element> getElements(Element root, String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}
}
