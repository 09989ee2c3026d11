package org.talend.designer.mapper.model.emf.mapper;

/**
 * Stand-in for the Talend Studio mapper model's table entry (a column of a tMap table), which comes only
 * with a Studio installation: its name, expression, type and join operator.
 */
public class MapperTableEntry {

	private String name;

	private String expression;

	private String type;

	private String operator;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
