package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * A variable of a document: a named formula.
 */
public class Variable extends DataProviderExpression {

	private String definition;

	public Variable(String id, String name) {
		super(id, name);
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}
}
