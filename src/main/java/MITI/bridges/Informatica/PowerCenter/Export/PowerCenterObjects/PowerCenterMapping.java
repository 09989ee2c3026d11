/*
 * Collects a mapping's transformations, instances, connectors and parameter variables in public
 * collections that callers fill. It writes them as one MAPPING element, with children in the order
 * transformations, instances, connectors, then one MAPPINGVARIABLE per variable.
 */
package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * A mapping of a folder (MAPPING): its transformations, instances, connectors and variables.
 */
public class PowerCenterMapping extends PowerCenterNamedObject {

	public String description = "";

	public final List<PowerCenterTransformation> transformations = new ArrayList<PowerCenterTransformation>();

	public final List<PowerCenterInstance> instances = new ArrayList<PowerCenterInstance>();

	public final List<PowerCenterConnector> connectors = new ArrayList<PowerCenterConnector>();

	/** Variable name ($$NAME) -> default value. */
	public final Map<String, String> variables = new LinkedHashMap<String, String>();

	public PowerCenterMapping(String name, String folder) {
		// The namespace, within which the name is meant to be unique, is the folder name plus
		// "/MAPPING", so folder "F1" gives "F1/MAPPING".
		super(name, folder + "/MAPPING");
	}

	@Override
	public String getObjectType() {
		return "MAPPING";
	}

	void write(XMLWriter w) throws IOException {
		w.printXmlElementStart("MAPPING", false);
		w.printXmlAttribute("DESCRIPTION", description, false);
		// ISVALID, OBJECTVERSION and VERSIONNUMBER are always written as fixed values.
		w.printXmlAttribute("ISVALID", "YES", false);
		w.printXmlAttribute("NAME", getName(), false);
		w.printXmlAttribute("OBJECTVERSION", "1", false);
		w.printXmlAttribute("VERSIONNUMBER", "1", false);
		w.printXmlElementClose();
		for (PowerCenterTransformation transformation : transformations) {
			transformation.write(w);
		}
		for (PowerCenterInstance instance : instances) {
			instance.write(w);
		}
		for (PowerCenterConnector connector : connectors) {
			connector.write(w);
		}
		// The LinkedHashMap writes the variables in the order they were put.
		for (Map.Entry<String, String> variable : variables.entrySet()) {
			w.printXmlElementStart("MAPPINGVARIABLE", false);
			w.printXmlAttribute("DATATYPE", "string", false);
			w.printXmlAttribute("DEFAULTVALUE", variable.getValue(), false);
			w.printXmlAttribute("DESCRIPTION", "", false);
			w.printXmlAttribute("ISEXPRESSIONVARIABLE", "NO", false);
			w.printXmlAttribute("ISPARAM", "YES", false);
			w.printXmlAttribute("NAME", variable.getKey(), false);
			// Precision is the length of the default value, but at least 1: an empty default gives
			// 1, and "ABC" gives 3.
			w.printXmlAttribute("PRECISION", String.valueOf(Math.max(1, variable.getValue().length())), false);
			w.printXmlAttribute("SCALE", "0", false);
			w.printXmlAttribute("USERDEFINED", "YES", false);
			w.printXmlElementEnd();
		}
		// Closes by name the element left open by printXmlElementClose above.
		w.printXmlElementEnd("MAPPING");
	}
}
