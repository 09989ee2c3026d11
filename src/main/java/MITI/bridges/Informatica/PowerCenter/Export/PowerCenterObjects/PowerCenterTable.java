/*
 * Holds one SOURCE or TARGET definition of a folder and writes it as XML through XMLWriter.
 * Callers fill the public fields, the fields list and the extensions map, then call write. It
 * emits the table element, then one child per field numbered from 1, then one METADATAEXTENSION
 * per entry. The source flag picks the element tag, the namespace and which optional attributes
 * appear.
 */
package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * A source (SOURCE) or target (TARGET) definition of a folder, with its fields and metadata extensions.
 */
public class PowerCenterTable extends PowerCenterNamedObject {

	private final boolean source;

	public final String dbdName;

	public String databaseType = "ODBC";

	public String ownerName = "";

	public String description = "";

	public final List<PowerCenterField> fields = new ArrayList<PowerCenterField>();

	/** Metadata extension name -> value. */
	public final Map<String, String> extensions = new LinkedHashMap<String, String>();

	/**
	 * @param source true for a SOURCE (named uniquely per folder and database), false for a TARGET
	 */
	public PowerCenterTable(boolean source, String name, String folder, String dbdName) {
		// Sources get a namespace per folder and database, targets one per folder. Folder "F" with
		// DBD "ORA" gives "F/SOURCE/ORA" for a source and "F/TARGET" for a target.
		super(name, folder + (source ? "/SOURCE/" + dbdName : "/TARGET"));
		this.source = source;
		this.dbdName = dbdName;
	}

	@Override
	public String getObjectType() {
		return source ? "SOURCE" : "TARGET";
	}

	/** @return the field of that name (in any case), or null */
	public PowerCenterField getField(String name) {
		for (PowerCenterField field : fields) {
			// This is a linear scan, so when names differ only in case, the first one in list
			// order wins.
			if (field.getName().equalsIgnoreCase(name)) {
				return field;
			}
		}
		return null;
	}

	void write(XMLWriter w) throws IOException {
		// Attributes go out in alphabetical name order. CONSTRAINT and TABLEOPTIONS appear only
		// for targets, and DBDNAME and OWNERNAME only for sources.
		w.printXmlElementStart(getObjectType(), false);
		w.printXmlAttribute("BUSINESSNAME", "", false);
		if (!source) {
			w.printXmlAttribute("CONSTRAINT", "", false);
		}
		w.printXmlAttribute("DATABASETYPE", databaseType, false);
		if (source) {
			w.printXmlAttribute("DBDNAME", dbdName, false);
		}
		w.printXmlAttribute("DESCRIPTION", description, false);
		w.printXmlAttribute("NAME", getName(), false);
		w.printXmlAttribute("OBJECTVERSION", "1", false);
		if (source) {
			w.printXmlAttribute("OWNERNAME", ownerName, false);
		} else {
			w.printXmlAttribute("TABLEOPTIONS", "", false);
		}
		w.printXmlAttribute("VERSIONNUMBER", "1", false);
		w.printXmlElementClose();
		// Field numbers follow list order from 1, so reordering the list renumbers the fields.
		int number = 1;
		for (PowerCenterField field : fields) {
			field.write(w, number++);
		}
		for (Map.Entry<String, String> extension : extensions.entrySet()) {
			w.printXmlElementStart("METADATAEXTENSION", false);
			w.printXmlAttribute("COMPONENTVERSION", "1", false);
			w.printXmlAttribute("DATATYPE", "STRING", false);
			w.printXmlAttribute("DESCRIPTION", "", false);
			w.printXmlAttribute("DOMAINNAME", "User Defined Metadata Domain", false);
			w.printXmlAttribute("ISCLIENTEDITABLE", "YES", false);
			w.printXmlAttribute("ISCLIENTVISIBLE", "YES", false);
			w.printXmlAttribute("ISREUSABLE", "YES", false);
			w.printXmlAttribute("ISSHAREREAD", "NO", false);
			w.printXmlAttribute("ISSHAREWRITE", "NO", false);
			// The value is never below 1: an empty value gives "1", and "abc" gives "3".
			w.printXmlAttribute("MAXLENGTH", String.valueOf(Math.max(1, extension.getValue().length())), false);
			w.printXmlAttribute("NAME", extension.getKey(), false);
			w.printXmlAttribute("VALUE", extension.getValue(), false);
			w.printXmlAttribute("VENDORNAME", "INFORMATICA", false);
			w.printXmlElementEnd();
		}
		w.printXmlElementEnd(getObjectType());
	}
}
