/*
 * Builds a Talend EMF InputTable for a tMap and turns it into an inputTables DOM element for the
 * mapper data, each entry written through OutputTableWrapper.toElement.
 */
package MITI.bridges.Talend.Export.Wrappers;

import org.talend.designer.mapper.model.emf.mapper.InputTable;
import org.talend.designer.mapper.model.emf.mapper.MapperTableEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An input table of a tMap (the main input or a lookup): its entries, expression filter and join.
 */
public class InputTableWrapper {

	/**
	 * The EMF model object all methods read and write; getInputTable hands out this same instance.
	 */
	private final InputTable inputTable = new InputTable();

	public InputTableWrapper(String name) {
		inputTable.setName(name);
	}

	public InputTable getInputTable() {
		return inputTable;
	}

	public String getName() {
		return inputTable.getName();
	}

	public MapperTableEntry addColumn(String name, String type) {
		MapperTableEntry entry = new MapperTableEntry();
		entry.setName(name);
		entry.setType(type);
		inputTable.getMapperTableEntries().add(entry);
		return entry;
	}

	/** @return the entry of that name, or null */
	public MapperTableEntry getColumn(String name) {
		// Exact, case-sensitive match, first entry wins; JoinAsMapExporter finds the key columns
		// of a lookup this way.
		return inputTable.getMapperTableEntries().stream().filter(e -> e.getName().equals(name)).findFirst().orElse(null);
	}

	public void setExpressionFilter(String expressionFilter) {
		inputTable.setExpressionFilter(expressionFilter);
		// A null filter also turns the filter off; any non-null one, even an empty string, turns
		// it on.
		inputTable.setActivateExpressionFilter(expressionFilter != null);
	}

	Element toElement(Document doc) {
		Element e = doc.createElement("inputTables");
		e.setAttribute("name", inputTable.getName());
		// Matching and lookup modes are fixed for every table; only innerJoin, the filter and the
		// entries come from the model.
		e.setAttribute("matchingMode", "UNIQUE_MATCH");
		e.setAttribute("lookupMode", "LOAD_ONCE");
		e.setAttribute("innerJoin", String.valueOf(inputTable.isInnerJoin()));
		e.setAttribute("activateExpressionFilter", String.valueOf(inputTable.isActivateExpressionFilter()));
		if (inputTable.getExpressionFilter() != null) {
			e.setAttribute("expressionFilter", inputTable.getExpressionFilter());
		}
		for (MapperTableEntry entry : inputTable.getMapperTableEntries()) {
			e.appendChild(OutputTableWrapper.toElement(doc, entry));
		}
		return e;
	}
}
