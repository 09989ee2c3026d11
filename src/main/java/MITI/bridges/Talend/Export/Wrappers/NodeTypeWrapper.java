package MITI.bridges.Talend.Export.Wrappers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A node (component) of a job being written: its parameters, its metadata (schemas with their columns) and,
 * for a tMap, its mapper data; written as a node element of the process.
 */
public class NodeTypeWrapper {

	private final String componentName;

	/** Parameters by name: field and value. */
	private final Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();

	private final List<Element> metadata = new ArrayList<Element>();

	private final Document doc;

	private MapperDataWrapper mapperData;

	private int posX;

	/**
	 * @param doc
	 *            the process document the node is written in
	 */
	public NodeTypeWrapper(Document doc, String componentName, String uniqueName) {
		this.doc = doc;
		this.componentName = componentName;
		setParameter("TEXT", "UNIQUE_NAME", uniqueName);
	}

	public String getComponentName() {
		return componentName;
	}

	public String getUniqueName() {
		return parameters.get("UNIQUE_NAME")[1];
	}

	/** Sets (or replaces) the parameter of that name. */
	public void setParameter(String field, String name, String value) {
		parameters.put(name, new String[] { field, value == null ? "" : value });
	}

	public void setPosition(int posX) {
		this.posX = posX;
	}

	/** @return the mapper data, created on first use */
	public MapperDataWrapper getMapperData() {
		if (mapperData == null) {
			mapperData = new MapperDataWrapper();
		}
		return mapperData;
	}

	/**
	 * Adds a metadata of that connector and name.
	 *
	 * @return the metadata element, to which the columns are added (see {@link #addColumn})
	 */
	public Element addMetadata(String connector, String name) {
		Element e = doc.createElement("metadata");
		e.setAttribute("connector", connector);
		e.setAttribute("name", name);
		metadata.add(e);
		return e;
	}

	/** Adds a column element with those attributes to a metadata element. */
	public void addColumn(Element metadataElement, Map<String, String> attributes) {
		Element c = doc.createElement("column");
		attributes.forEach(c::setAttribute);
		metadataElement.appendChild(c);
	}

	public Element toElement() {
		Element e = doc.createElement("node");
		e.setAttribute("componentName", componentName);
		e.setAttribute("componentVersion", "0.101");
		e.setAttribute("offsetLabelX", "0");
		e.setAttribute("offsetLabelY", "0");
		e.setAttribute("posX", String.valueOf(posX));
		e.setAttribute("posY", "128");
		for (Map.Entry<String, String[]> p : parameters.entrySet()) {
			Element ep = doc.createElement("elementParameter");
			ep.setAttribute("field", p.getValue()[0]);
			ep.setAttribute("name", p.getKey());
			ep.setAttribute("value", p.getValue()[1]);
			e.appendChild(ep);
		}
		for (Element m : metadata) {
			e.appendChild(m);
		}
		if (mapperData != null) {
			e.appendChild(mapperData.toElement(doc));
		}
		return e;
	}
}
