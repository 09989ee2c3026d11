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

	/**
	 * @return the first child element of that name, or null
	 */
	public MIRDOMElement getFirstElement(String tag) {
		return getElementCount(tag) == 0 ? null : getElement(tag, 0);
	}

	/**
	 * @return the text of the first child element of that name, or null
	 */
	public String getFirstElementValue(String tag) {
		MIRDOMElement child = getFirstElement(tag);
		return child == null ? null : child.getValue();
	}

	/**
	 * @return the number of child elements of that name
	 */
	public int getElementCount(String tag) {
		return children(tag).size();
	}

	/**
	 * @return the child element of that name at the index (from 0)
	 */
	public MIRDOMElement getElement(String tag, int index) {
		return new MIRDOMElement(children(tag).get(index));
	}

	private List<Element> children(String tag) {
		List<Element> children = new ArrayList<Element>();
		for (org.w3c.dom.Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
				children.add((Element) node);
			}
		}
		return children;
	}
}
