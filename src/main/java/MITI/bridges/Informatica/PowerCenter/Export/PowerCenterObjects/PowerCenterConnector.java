package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * A connector of a mapping (CONNECTOR): from a field of an instance to a field of another. It holds the
 * objects, so that it writes the names they have after renames.
 */
public class PowerCenterConnector {

	private final PowerCenterInstance from;

	private final PowerCenterField fromField;

	private final PowerCenterInstance to;

	private final PowerCenterField toField;

	public PowerCenterConnector(PowerCenterInstance from, PowerCenterField fromField, PowerCenterInstance to,
			PowerCenterField toField) {
		this.from = from;
		this.fromField = fromField;
		this.to = to;
		this.toField = toField;
	}

	void write(XMLWriter w) throws IOException {
		w.printXmlElementStart("CONNECTOR", false);
		w.printXmlAttribute("FROMFIELD", fromField.getName(), false);
		w.printXmlAttribute("FROMINSTANCE", from.getName(), false);
		w.printXmlAttribute("FROMINSTANCETYPE", from.getTransformationType(), false);
		w.printXmlAttribute("TOFIELD", toField.getName(), false);
		w.printXmlAttribute("TOINSTANCE", to.getName(), false);
		w.printXmlAttribute("TOINSTANCETYPE", to.getTransformationType(), false);
		w.printXmlElementEnd();
	}
}
