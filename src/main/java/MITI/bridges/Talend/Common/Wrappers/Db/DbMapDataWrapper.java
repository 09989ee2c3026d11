package MITI.bridges.Talend.Common.Wrappers.Db;

import org.w3c.dom.Element;

/**
 * The mapper data (nodeData element) of a database map node.
 */
public class DbMapDataWrapper {

	protected Element _element;

	public DbMapDataWrapper(Element element) {
		_element = element;
	}
}
