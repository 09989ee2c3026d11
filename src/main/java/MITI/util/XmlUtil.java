package MITI.util;

import org.w3c.dom.Element;

/**
 * XML helpers.
 */
public class XmlUtil {

	/**
	 * @return s with the five XML special characters written as entities; null gives ""
	 */
	public static String escapeXml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '&':
				result.append("&amp;");
				break;
			case '"':
				result.append("&quot;");
				break;
			case '\'':
				result.append("&apos;");
				break;
			default:
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * @return the text the element holds (its text and that of its descendants), or null for no element
	 */
	public static String getElementValue(Element element) {
		return element == null ? null : element.getTextContent();
	}
}
