/*
 * Holds one non-reusable TRANSFORMATION of a mapping and writes it as XML. It emits the element
 * with its type, then a child per port in list order, then a TABLEATTRIBUTE per attribute entry in
 * insertion order.
 */
package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * A transformation of a mapping (TRANSFORMATION): its type, ports and table attributes.
 */
public class PowerCenterTransformation extends PowerCenterNamedObject {

	public final String type;

	public String description = "";

	public final List<PowerCenterField> ports = new ArrayList<PowerCenterField>();

	/** TABLEATTRIBUTE name -> value. */
	public final Map<String, String> attributes = new LinkedHashMap<String, String>();

	public PowerCenterTransformation(String name, String mapping, String type) {
		// All transformations of a mapping share one namespace, and the type does not enter it.
		// For example, mapping "M1" gives "M1/TRANSFORMATION".
		super(name, mapping + "/TRANSFORMATION");
		this.type = type;
	}

	@Override
	public String getObjectType() {
		return "TRANSFORMATION";
	}

	void write(XMLWriter w) throws IOException {
		w.printXmlElementStart("TRANSFORMATION", false);
		w.printXmlAttribute("DESCRIPTION", description, false);
		w.printXmlAttribute("NAME", getName(), false);
		w.printXmlAttribute("OBJECTVERSION", "1", false);
		w.printXmlAttribute("REUSABLE", "NO", false);
		w.printXmlAttribute("TYPE", type, false);
		w.printXmlAttribute("VERSIONNUMBER", "1", false);
		w.printXmlElementClose();
		for (PowerCenterField port : ports) {
			// Ports are written with number 0, unlike table fields, which are numbered from 1.
			port.write(w, 0);
		}
		// The LinkedHashMap keeps insertion order, and that is the output order.
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			w.printXmlElementStart("TABLEATTRIBUTE", false);
			w.printXmlAttribute("NAME", attribute.getKey(), false);
			w.printXmlAttribute("VALUE", attribute.getValue(), false);
			w.printXmlElementEnd();
		}
		w.printXmlElementEnd("TRANSFORMATION");
	}
}
