package org.talend.designer.mapper.model.emf.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Talend Studio mapper model's input table (a main or lookup input of a tMap), which comes
 * only with a Studio installation: its name, entries, expression filter and join settings.
 */
public class InputTable {

	private String name;

	private boolean innerJoin;

	private boolean activateExpressionFilter;

	private String expressionFilter;

	private final List<MapperTableEntry> mapperTableEntries = new ArrayList<MapperTableEntry>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isInnerJoin() {
		return innerJoin;
	}

	public void setInnerJoin(boolean innerJoin) {
		this.innerJoin = innerJoin;
	}

	public boolean isActivateExpressionFilter() {
		return activateExpressionFilter;
	}

	public void setActivateExpressionFilter(boolean activateExpressionFilter) {
		this.activateExpressionFilter = activateExpressionFilter;
	}

	public String getExpressionFilter() {
		return expressionFilter;
	}

	public void setExpressionFilter(String expressionFilter) {
		this.expressionFilter = expressionFilter;
	}

	public List<MapperTableEntry> getMapperTableEntries() {
		return mapperTableEntries;
	}
}
