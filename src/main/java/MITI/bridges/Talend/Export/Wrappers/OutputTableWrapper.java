package MITI.bridges.Talend.Export.Wrappers;

import MITI.sdk.MIRSqlQuery;

import java.util.ArrayList;
import java.util.List;

import org.talend.designer.mapper.model.emf.mapper.MapperTableEntry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An output (or variable) table of a tMap: its entries, each with its expression, its expression filter and
 * whether it takes the rows that the filters of the other outputs reject.
 */
public class OutputTableWrapper {

	private final String tag;

	private final String name;

	private final List<MapperTableEntry> entries = new ArrayList<MapperTableEntry>();

	private String expressionFilter;

	private boolean reject;

	/** @param tag the element the table is written as: outputTables or varTables */
	public OutputTableWrapper(String tag, String name) {
		this.tag = tag;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public MapperTableEntry addColumn(String name, String type, String expression) {
		MapperTableEntry entry = new MapperTableEntry();
		entry.setName(name);
		entry.setType(type);
		entry.setExpression(expression);
		entries.add(entry);
		return entry;
	}

	/** Sets the filter that the query's rows must pass to reach this output. */
	public void setExpressionFilter(String expressionFilter, MIRSqlQuery query) {
		this.expressionFilter = expressionFilter;
	}

	public void setReject(boolean reject) {
		this.reject = reject;
	}

	Element toElement(Document doc) {
		Element e = doc.createElement(tag);
		e.setAttribute("name", name);
		if (!tag.equals("varTables")) {
			e.setAttribute("reject", String.valueOf(reject));
			e.setAttribute("activateExpressionFilter", String.valueOf(expressionFilter != null));
			if (expressionFilter != null) {
				e.setAttribute("expressionFilter", expressionFilter);
			}
		}
		for (MapperTableEntry entry : entries) {
			e.appendChild(toElement(doc, entry));
		}
		return e;
	}

	static Element toElement(Document doc, MapperTableEntry entry) {
		Element e = doc.createElement("mapperTableEntries");
		e.setAttribute("name", entry.getName());
		e.setAttribute("type", entry.getType());
		if (entry.getExpression() != null) {
			e.setAttribute("expression", entry.getExpression());
		}
		if (entry.getOperator() != null) {
			e.setAttribute("operator", entry.getOperator());
		}
		return e;
	}
}
