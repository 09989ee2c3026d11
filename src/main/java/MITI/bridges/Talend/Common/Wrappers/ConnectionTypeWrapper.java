/*
 * Reads a connection element of a process through its attributes. The unique name comes from a
 * nested UNIQUE_NAME parameter, with the label as fallback. The source and target nodes are looked
 * up through the parent process element, wrapped anew on each call.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * A connection of a process, such as
 * &lt;connection connectorName="FLOW" label="row1" metaname="tMap_1" source="tDBInput_1" target="tMap_1"&gt;
 * with its UNIQUE_NAME elementParameter.
 */
public class ConnectionTypeWrapper {

	protected Element _element;

	public ConnectionTypeWrapper(Element element) {
		_element = element;
	}

	/** @return the unique name */
	public String getId() {
		return getUniqueName();
	}

	/** @return the UNIQUE_NAME parameter, else the label */
	public String getUniqueName() {
		// Wrapping the element gives access to the descendant search of elementParameter elements;
		// the first one named UNIQUE_NAME wins.
		INodeParameter p = new ElementParameterTypeWrapper(_element).getSubElementsByTagName("elementParameter").stream()
				.filter(e -> "UNIQUE_NAME".equals(e.getAttribute("name"))).findFirst().orElse(null);
		return p != null ? p.getValue() : getLabel();
	}

	public String getConnectorName() {
		return _element.getAttribute("connectorName");
	}

	public String getSource() {
		return _element.getAttribute("source");
	}

	public String getTarget() {
		return _element.getAttribute("target");
	}

	public String getMetaname() {
		return _element.getAttribute("metaname");
	}

	public String getLabel() {
		return _element.getAttribute("label");
	}

	/**
	 * getOutputId parses the attribute, and a missing one reads as "", which Integer.parseInt
	 * rejects; so check this first.
	 */
	public boolean isSetOutputId() {
		return _element.hasAttribute("outputId");
	}

	public int getOutputId() {
		return Integer.parseInt(_element.getAttribute("outputId"));
	}

	public INodeType getSourceNode() {
		return getProcess().getNode(getSource());
	}

	public INodeType getTargetNode() {
		return getProcess().getNode(getTarget());
	}

	private ProcessTypeWrapper getProcess() {
		// The parent element is taken as the process, so the connection must be a direct child of
		// it.
		return new ProcessTypeWrapper((Element) _element.getParentNode());
	}
}
