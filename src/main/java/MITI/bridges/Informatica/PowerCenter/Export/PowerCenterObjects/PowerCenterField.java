package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * A field of a source or target (SOURCEFIELD, TARGETFIELD) or a port of a transformation (TRANSFORMFIELD).
 */
public class PowerCenterField extends PowerCenterNamedObject {

	private final String tag;

	public String dataType = "string";

	public int precision;

	public int scale;

	public String description = "";

	/** KEYTYPE of a source or target field. */
	public String keyType = "NOT A KEY";

	public boolean nullable = true;

	public String referencedTable = "";

	public String referencedField = "";

	/** PORTTYPE, EXPRESSION and DEFAULTVALUE of a port. */
	public String portType = "INPUT/OUTPUT";

	public String expression = "";

	public String defaultValue = "";

	/**
	 * @param tag SOURCEFIELD, TARGETFIELD or TRANSFORMFIELD
	 * @param owner the name of the source, target or transformation (the namespace of its fields)
	 */
	public PowerCenterField(String tag, String name, String owner) {
		super(name, owner);
		this.tag = tag;
	}

	@Override
	public String getObjectType() {
		return tag;
	}

	void write(XMLWriter w, int fieldNumber) throws IOException {
		w.printXmlElementStart(tag, false);
		w.printXmlAttribute("BUSINESSNAME", "", false);
		w.printXmlAttribute("DATATYPE", dataType, false);
		if (!"TRANSFORMFIELD".equals(tag)) {
			w.printXmlAttribute("DESCRIPTION", description, false);
			w.printXmlAttribute("FIELDNUMBER", String.valueOf(fieldNumber), false);
			w.printXmlAttribute("KEYTYPE", keyType, false);
			w.printXmlAttribute("NAME", getName(), false);
			w.printXmlAttribute("NULLABLE", nullable ? "NULL" : "NOTNULL", false);
			w.printXmlAttribute("PRECISION", String.valueOf(precision), false);
			w.printXmlAttribute("REFERENCEDFIELD", referencedField, true);
			w.printXmlAttribute("REFERENCEDTABLE", referencedTable, true);
		} else {
			w.printXmlAttribute("DEFAULTVALUE", defaultValue, false);
			w.printXmlAttribute("DESCRIPTION", description, false);
			w.printXmlAttribute("EXPRESSION", expression, true);
			if (!expression.isEmpty()) {
				w.printXmlAttribute("EXPRESSIONTYPE", "GENERAL", false);
			}
			w.printXmlAttribute("NAME", getName(), false);
			w.printXmlAttribute("PICTURETEXT", "", false);
			w.printXmlAttribute("PORTTYPE", portType, false);
			w.printXmlAttribute("PRECISION", String.valueOf(precision), false);
		}
		w.printXmlAttribute("SCALE", String.valueOf(scale), false);
		w.printXmlElementEnd();
	}
}
