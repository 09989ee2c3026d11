/*
 * Keeps a folder's source tables, target tables and mappings in public lists that callers fill
 * directly. It looks up a table by name and writes one FOLDER element with its children in the
 * order sources, targets, mappings.
 */
package MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import MITI.bridges.Informatica.PowerCenter.Export.XMLWriter;

/**
 * A folder of the repository (FOLDER): its sources, targets and mappings.
 */
public class PowerCenterFolder extends PowerCenterNamedObject {

	public String description = "";

	public final List<PowerCenterTable> sources = new ArrayList<PowerCenterTable>();

	public final List<PowerCenterTable> targets = new ArrayList<PowerCenterTable>();

	public final List<PowerCenterMapping> mappings = new ArrayList<PowerCenterMapping>();

	public PowerCenterFolder(String name) {
		super(name, "FOLDER");
	}

	@Override
	public String getObjectType() {
		return "FOLDER";
	}

	/** @return the source (dbdName not null) or target of that name, or null */
	public PowerCenterTable getTable(String name, String dbdName) {
		// A null dbdName searches only the targets. Otherwise only the sources are searched,
		// matching both the table name and its dbdName without regard to case, so name "ORDERS"
		// with dbd "Db1" finds a source "orders" in "DB1". The first match is returned.
		for (PowerCenterTable table : dbdName == null ? targets : sources) {
			if (table.getName().equalsIgnoreCase(name) && (dbdName == null || table.dbdName.equalsIgnoreCase(dbdName))) {
				return table;
			}
		}
		return null;
	}

	public void write(XMLWriter w) throws IOException {
		w.printXmlElementStart("FOLDER", false);
		w.printXmlAttribute("NAME", getName(), false);
		w.printXmlAttribute("GROUP", "", false);
		w.printXmlAttribute("OWNER", "", false);
		w.printXmlAttribute("SHARED", "NOTSHARED", false);
		w.printXmlAttribute("DESCRIPTION", description, false);
		w.printXmlAttribute("PERMISSIONS", "rwx---r--", false);
		// Ends the start tag so the tables and mappings nest inside the element, which is closed
		// by name after them.
		w.printXmlElementClose();
		for (PowerCenterTable source : sources) {
			source.write(w);
		}
		for (PowerCenterTable target : targets) {
			target.write(w);
		}
		for (PowerCenterMapping mapping : mappings) {
			mapping.write(w);
		}
		w.printXmlElementEnd("FOLDER");
	}
}
