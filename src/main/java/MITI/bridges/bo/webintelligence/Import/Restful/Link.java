package MITI.bridges.bo.webintelligence.Import.Restful;

import java.util.ArrayList;
import java.util.List;

/**
 * A link of a document: an expression that joins expressions of several data providers.
 */
public class Link extends DataProviderExpression {

	private final List<String> linkedIds = new ArrayList<String>();

	public Link(String id, String name) {
		super(id, name);
	}

	public void addLinkedId(String id) {
		linkedIds.add(id);
	}
}
