package MITI.bridges.Talend.Common.Wrappers;

import java.util.List;

/**
 * A parameter of a node (an XML element or a JSON value): its value, its attributes and its sub-elements.
 */
public interface INodeParameter {

	public String getValue();

	public boolean asBool();

	public boolean isInteger();

	public int asInteger();

	public String getAttribute(String name);

	public List<INodeParameter> getValues();

	public List<INodeParameter> getSubElementsByTagName(String tagName);

	/** @return the sub-element at that path (names separated by "/"), or null */
	public INodeParameter getSubElement(String path);
}
