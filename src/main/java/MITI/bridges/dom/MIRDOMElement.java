package MITI.bridges.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An element of a file read by {@link MIRDOM}.
 */
public class MIRDOMElement {

	private final Element element;

	MIRDOMElement(Element element) {
		this.element = element;
	}

	public String getTagName() {
		return element.getTagName();
	}

	/**
	 * @return the text the element holds
	 */
	public String getValue() {
		return element.getTextContent();
	}

	/**
	 * @return the elements under this one, at any depth, in document order
	 */
	public List<MIRDOMElement> getAllElements() {
		NodeList nodes = element.getElementsByTagName("*");
		List<MIRDOMElement> elements = new ArrayList<MIRDOMElement>(nodes.getLength());
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add(new MIRDOMElement((Element) nodes.item(i)));
		}
		return elements;
	}
}
