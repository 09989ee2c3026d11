package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * An instance of a mapping (INSTANCE): of a source, a target or a transformation, whose fields the
 * connectors join.
 */
public class PowerCenterInstance extends PowerCenterNamedObject {

	/** SOURCE, TARGET or TRANSFORMATION. */
	public final String type;

	/** The source, target or transformation it is an instance of. */
	public final PowerCenterTable table;

	public final PowerCenterTransformation transformation;

	public final List<PowerCenterInstance> associatedSources = new ArrayList<PowerCenterInstance>();

	public PowerCenterInstance(String name, String mapping, PowerCenterTable table, PowerCenterTransformation transformation) {
		super(name, mapping + "/INSTANCE");
		this.table = table;
		this.transformation = transformation;
		this.type = table == null ? "TRANSFORMATION" : table.getObjectType();
	}

	@Override
	public String getObjectType() {
		return "INSTANCE";
	}

	/** @return the TRANSFORMATION_TYPE of the instance (and of the connectors that name it) */
	public String getTransformationType() {
		if (table == null) {
			return transformation.type;
		}
		return "SOURCE".equals(type) ? "Source Definition" : "Target Definition";
	}

	void write(XMLWriter w) throws IOException {
		w.printXmlElementStart("INSTANCE", false);
		if (table != null && "SOURCE".equals(type)) {
			w.printXmlAttribute("DBDNAME", table.dbdName, false);
		}
		w.printXmlAttribute("DESCRIPTION", "", false);
		w.printXmlAttribute("NAME", getName(), false);
		if (transformation != null) {
			w.printXmlAttribute("REUSABLE", "NO", false);
		}
		w.printXmlAttribute("TRANSFORMATION_NAME", table == null ? transformation.getName() : table.getName(), false);
		w.printXmlAttribute("TRANSFORMATION_TYPE", getTransformationType(), false);
		w.printXmlAttribute("TYPE", type, false);
		if (associatedSources.isEmpty()) {
			w.printXmlElementEnd();
			return;
		}
		w.printXmlElementClose();
		for (PowerCenterInstance source : associatedSources) {
			w.printXmlElement("ASSOCIATED_SOURCE_INSTANCE", "NAME", source.getName());
		}
		w.printXmlElementEnd("INSTANCE");
	}
}
