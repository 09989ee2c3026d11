/*
 * Reads an element of a process as a parameter, through its value attribute, other attributes and
 * nested elements. Nested elements come back wrapped in this same class, through wrap or
 * getSubElement, so lookups can be chained level by level.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An element of a process as a parameter, such as
 * &lt;elementParameter field="TEXT" name="TABLE" value="orders"/&gt;: its value is the value attribute and
 * its values are its elementValue children.
 */
public class ElementParameterTypeWrapper extends AbstractNodeParameter {

	protected Element _element;

	public ElementParameterTypeWrapper(Element element) {
		_element = element;
	}

	@Override
	public String getValue() {
		// A missing value attribute reads as "" under DOM rules, never null.
		return _element.getAttribute("value");
	}

	@Override
	public boolean asBool() {
		// True only for "true" in any case; a missing value or any other text gives false.
		return Boolean.parseBoolean(getValue());
	}

	@Override
	public String getAttribute(String name) {
		return _element.getAttribute(name);
	}

	@Override
	public List<INodeParameter> getValues() {
		return getSubElementsByTagName("elementValue");
	}

	@Override
	public List<INodeParameter> getSubElementsByTagName(String tagName) {
		// Matches descendants at any depth, in document order, not only direct children.
		return wrap(_element.getElementsByTagName(tagName));
	}

	@Override
	public INodeParameter getSubElement(String path) {
		Element current = _element;
		// Walks the path over direct children, taking the first child whose tag matches at each
		// step. Empty segments are skipped, so "/a//b/" means "a/b", and an empty path returns a
		// wrapper of this same element.
		for (String name : path.split("/")) {
			if (name.isEmpty()) {
				continue;
			}
			Element next = null;
			for (Node child = current.getFirstChild(); child != null && next == null; child = child.getNextSibling()) {
				if (child instanceof Element && ((Element) child).getTagName().equals(name)) {
					next = (Element) child;
				}
			}
			if (next == null) {
				// Any step with no matching child ends the walk with null.
				return null;
			}
			current = next;
		}
		return new ElementParameterTypeWrapper(current);
	}

	static List<INodeParameter> wrap(NodeList elements) {
		List<INodeParameter> list = new ArrayList<INodeParameter>();
		for (int i = 0; i < elements.getLength(); i++) {
			// The cast holds because getElementsByTagName returns only elements.
			list.add(new ElementParameterTypeWrapper((Element) elements.item(i)));
		}
		return list;
	}
}
