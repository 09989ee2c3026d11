package MITI.bridges.Informatica.Developer.Import;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import MITI.util.XmlUtil;

/**
 * DOM helpers for the project files that the Informatica Developer repository exports.
 */
public class Util {

	/**
	 * @return the elements below root (at any depth) with that tag
	 */
	public static List<Element> getElements(Element root, String tag) {
		return XmlUtil.getElements(root, tag);
	}

	/**
	 * @return the value of the attribute with its %XX escapes (UTF-8 bytes) decoded; "" when absent
	 */
	public static String getDecodedString(Element element, String attribute) {
		String value = element.getAttribute(attribute);
		if (value.indexOf('%') < 0) {
			return value;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '%' && i + 2 < value.length() && isHex(value, i + 1) && isHex(value, i + 2)) {
				bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				bytes.write(b, 0, b.length);
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static boolean isHex(String s, int i) {
		return Character.digit(s.charAt(i), 16) >= 0;
	}

	/**
	 * @return the child elements tagged grandChildTag of the child elements of parent tagged childTag
	 */
	public static List<Element> getChildElements(Element parent, String childTag, String grandChildTag) {
		List<Element> elements = new ArrayList<Element>();
		for (Element child : XmlUtil.getChildElements(parent, childTag)) {
			elements.addAll(XmlUtil.getChildElements(child, grandChildTag));
		}
		return elements;
	}

	/**
	 * @param tag the tag of the element, or "" for any
	 * @return the first element below root (root included) whose attribute has that value, or null
	 */
	public static Node getElementsFilteredFirst(Element root, String tag, String attribute, String value) {
		NodeList nodes = root.getElementsByTagName(tag.isEmpty() ? "*" : tag);
		if ((tag.isEmpty() || root.getTagName().equals(tag)) && value.equals(root.getAttribute(attribute))) {
			return root;
		}
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (value.equals(e.getAttribute(attribute))) {
				return e;
			}
		}
		return null;
	}
}
