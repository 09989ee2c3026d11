package MITI.bridges.Talend.Common.Wrappers;

import MITI.bridges.Talend.Common.Wrappers.Db.DbMapDataWrapper;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A node of a process whose parameters are all elementParameter elements.
 */
public class NodeTypeWrapper extends AbstractNodeType {

	public NodeTypeWrapper(Element node) {
		super(node);
	}

	@Override
	public List<INodeParameter> getElementsByTag(String tag) {
		return ElementParameterTypeWrapper.wrap(_element.getElementsByTagName(tag));
	}

	/** @return the node's mapper data (the nodeData element), or null */
	@Override
	public DbMapDataWrapper getDbMapperData() {
		List<INodeParameter> data = getElementsByTag("nodeData");
		return data.isEmpty() ? null : new DbMapDataWrapper(((ElementParameterTypeWrapper) data.get(0))._element);
	}
}
