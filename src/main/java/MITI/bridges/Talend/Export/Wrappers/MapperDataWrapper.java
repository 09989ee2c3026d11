/*
 * Collects the tables of a tMap and writes them into one nodeData element of type MapperData.
 */
package MITI.bridges.Talend.Export.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The mapper data of a tMap: its input tables (the main one first), output tables and variable tables.
 */
public class MapperDataWrapper {

	/**
	 * Not final because setInputTables replaces it with a copy.
	 */
	private List<InputTableWrapper> inputTables = new ArrayList<InputTableWrapper>();

	private final List<OutputTableWrapper> outputTables = new ArrayList<OutputTableWrapper>();

	private final List<OutputTableWrapper> varTables = new ArrayList<OutputTableWrapper>();

	public List<InputTableWrapper> getInputTables() {
		// A copy is returned, so callers cannot add or remove tables through it.
		return new ArrayList<InputTableWrapper>(inputTables);
	}

	public void setInputTables(List<InputTableWrapper> inputTables) {
		// The list is copied, so later changes to the caller's list do not reach this object.
		this.inputTables = new ArrayList<InputTableWrapper>(inputTables);
	}

	/** @return the input table of that name, or null */
	public InputTableWrapper getInputTable(String name) {
		return inputTables.stream().filter(t -> t.getName().equals(name)).findFirst().orElse(null);
	}

	public void addInputTable(InputTableWrapper table) {
		inputTables.add(table);
	}

	public void addOutputTable(OutputTableWrapper table) {
		outputTables.add(table);
	}

	public void addVarTable(OutputTableWrapper table) {
		varTables.add(table);
	}

	Element toElement(Document doc) {
		Element e = doc.createElement("nodeData");
		e.setAttribute("xsi:type", "MapperData");
		// Tables are written by kind, outputs, then inputs, then variables, whatever order they
		// were added in.
		for (OutputTableWrapper t : outputTables) {
			e.appendChild(t.toElement(doc));
		}
		for (InputTableWrapper t : inputTables) {
			e.appendChild(t.toElement(doc));
		}
		for (OutputTableWrapper t : varTables) {
			e.appendChild(t.toElement(doc));
		}
		return e;
	}
}
