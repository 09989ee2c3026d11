/*
 * Wraps a node whose PROPERTIES parameter is JSON, so PROPERTIES and PROPERTIES/... lookups go
 * through a parsed JSON wrapper and all other names go to the base class.
 */
package MITI.bridges.Talend.Common.Wrappers;

import MITI.bridges.Talend.Common.Wrappers.Db.DbMapDataWrapper;

import java.util.List;

import org.w3c.dom.Element;

public class NodeTypeWrapperJson extends AbstractNodeType {
	JsonParameterTypeWrapper m_JProperties = null;
	
	public NodeTypeWrapperJson(Element element, JsonParameterTypeWrapper jproperties) {
		super(element);
		m_JProperties = jproperties;
	}


	@Override
	public INodeParameter getParameter(String param) {
		if (param.equals("PROPERTIES")) {
			if (m_JProperties == null) {
				INodeParameter nodeParam = super.getParameter(param);
				// If the constructor got no wrapper, the raw value is parsed on first request and
				// cached for later calls.
				m_JProperties = JsonParameterTypeWrapper.create(nodeParam.getValue());
			}
			return m_JProperties;
		} else if (param.startsWith("PROPERTIES/")) {
			INodeParameter nodeParam = getParameter("PROPERTIES");
			// For "PROPERTIES/a/b" the cut keeps the leading slash, so "/a/b" becomes the
			// sub-element path.
			return nodeParam.getSubElement(param.substring("PROPERTIES".length()));
		}
		return super.getParameter(param);
	}
	@Override
	public List<INodeParameter> getElementsByTag(String string) {
		return null;
	}
	@Override
	public DbMapDataWrapper getDbMapperData() {
		// not used here
		throw new UnsupportedOperationException();
	}
}
