/*
 * Writes one Tableau data source XML file for each class or SQL view found in a model's design and
 * data packages, descending into nested namespaces. run makes the output folder and walks each
 * package with export, which picks a file name that is not yet taken and hands the table to
 * datasource. datasource builds one metadata record and one column element per attribute in
 * position order, using tableauType to pick the Tableau type and bracket to quote names. The set
 * of names already written is shared across the whole walk, so tables whose names differ only by
 * case or by replaced characters still get files of their own.
 */
package MITI.bridges.Tableau.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRTableau.MBE_TABLEAU;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespace;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes a Tableau data source file (.tds) per table (class) or view of a model into the Path folder: a generic ODBC
 * connection to the model's database, the table as its relation, a metadata record and a field per
 * attribute, typed with the Tableau type of the attribute's data type.
 */
public class MIRTableauExport extends JavaBridge implements ModelExport, ModelTest {

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// The test passes only when the Path option has a non-empty value.
		return !options.getValue(MBE_TABLEAU.BP_PATH, true).isEmpty();
	}

	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		File folder = new File(options.getValue(MBE_TABLEAU.BP_PATH, true));
		// Any missing parent folders are created as well.
		folder.mkdirs();
		// Holds the lower-cased file names used so far in this run, across design packages and
		// data packages alike.
		Set<String> written = new HashSet<String>();
		for (MIRDesignPackage pkg : model.getDesignPackages()) {
			export(pkg, pkg.getName(), model, folder, written);
		}
		// a database model holds its tables in its schemas
		for (MIRDataPackage pkg : model.getDataPackages()) {
			export(pkg, pkg.getName(), model, folder, written);
		}
	}

	private void export(MIRNamespace namespace, String schema, MIRStoreModel model, File folder, Set<String> written) throws MIRException {
		for (MIRNamespaceElement element : namespace.getNamespaceElements()) {
			if (element instanceof MIRNamespace) {
				// A nested namespace passes its own name as the schema for the tables beneath it,
				// in place of the outer package's name.
				export((MIRNamespace) element, element.getName(), model, folder, written);
			} else if (element instanceof MIRClass || element instanceof MIRSQLViewEntity) {
				// Characters not allowed in Windows file names become underscores, e.g. "a/b"
				// gives "a_b".
				String name = fileName(element.getName());
				String unique = name;
				// Set.add returns false for a name already taken, ignoring case, so suffixes are
				// tried from 1 upward: with "Orders" and "Orders_1" written, a third "orders"
				// becomes "orders_2".
				for (int i = 1; !written.add(unique.toLowerCase()); i++) {
					unique = name + "_" + i;
				}
				File file = new File(folder, unique + ".tds");
				MBE_TABLEAU.STS_WRITING_FILE.log(file);
				try {
					// Written as UTF-8, matching the encoding declared in the XML header; an
					// existing file of that name is replaced.
					Files.write(file.toPath(), datasource((MIRClassifier) element, schema(element, schema), model).getBytes(StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new MIRException(MBE_TABLEAU.ERR_CANNOT_WRITE.getMessage(file, e), e);
				}
			}
		}
	}

	/** @return the name of the database schema that imports the table, else schema (that of its package) */
	private static String schema(MIRNamespaceElement table, String schema) {
		// The database schema found for the table wins over the package name passed in.
		MIRDatabaseSchema databaseSchema = MIRBridgeLib.getDatabaseSchema(table);
		return databaseSchema == null ? schema : databaseSchema.getName();
	}

	/** @return the text of the data source file of a table */
	static String datasource(MIRClassifier table, String schema, MIRStoreModel model) {
		String name = MIRBridgeLib.getPhysicalName(table);
		StringBuilder records = new StringBuilder();
		StringBuilder fields = new StringBuilder();
		int ordinal = 0;
		// Attributes come in position order, and ordinal counts them from 0 in that order whatever
		// their position values are.
		for (MIRFeature attribute : table.getFeatureByPosition()) {
			String column = MIRBridgeLib.getPhysicalName(attribute);
			// An attribute without a type gets tableauType(null), which is string.
			String type = tableauType(attribute.getType() == null ? null : attribute.getType().getDataType());
			records.append("      <metadata-record class='column'>\n")
					.append("        <remote-name>").append(XmlUtil.escapeXml(column)).append("</remote-name>\n")
					.append("        <local-name>").append(XmlUtil.escapeXml(bracket(column))).append("</local-name>\n")
					.append("        <parent-name>").append(XmlUtil.escapeXml(bracket(name))).append("</parent-name>\n")
					.append("        <local-type>").append(type).append("</local-type>\n")
					.append("        <ordinal>").append(ordinal++).append("</ordinal>\n")
					.append("      </metadata-record>\n");
			// Integer and real columns become quantitative measures; every other type becomes a
			// nominal dimension.
			boolean measure = "integer".equals(type) || "real".equals(type);
			fields.append("  <column caption='").append(XmlUtil.escapeXml(attribute.getName()))
					.append("' datatype='").append(type)
					.append("' name='").append(XmlUtil.escapeXml(bracket(column)))
					.append("' role='").append(measure ? "measure" : "dimension")
					.append("' type='").append(measure ? "quantitative" : "nominal").append("' />\n");
		}
		// The table reference is [schema].[name], or just [name] when the schema is null or empty,
		// e.g. schema "dbo" and table "Orders" give "[dbo].[Orders]".
		String table2 = (schema == null || schema.isEmpty() ? "" : bracket(schema) + ".") + bracket(name);
		return "<?xml version='1.0' encoding='utf-8' ?>\n"
				+ "<datasource formatted-name='" + XmlUtil.escapeXml(table.getName()) + "' inline='true' version='18.1'>\n"
				+ "  <connection class='genericodbc' dbname='" + XmlUtil.escapeXml(model.getName()) + "' odbc-dbms-name='"
				+ XmlUtil.escapeXml(model.getSystemType()) + "' schema='" + XmlUtil.escapeXml(schema) + "' server=''>\n"
				+ "    <relation name='" + XmlUtil.escapeXml(name) + "' table='" + XmlUtil.escapeXml(table2) + "' type='table' />\n"
				+ "    <metadata-records>\n" + records + "    </metadata-records>\n"
				+ "  </connection>\n" + fields + "</datasource>\n";
	}

	/** @return the Tableau type of a MIR data type (SQL_VARCHAR, SQL_INTEGER...): string when none fits */
	static String tableauType(String dataType) {
		// Matching is by substring on the upper-cased name, so the order of the tests settles
		// overlaps: "CHAR" is tested before "INT", so SQL_VARCHAR is string, and INTERVAL is kept
		// out of integer and ends as string.
		String t = dataType == null ? "" : dataType.toUpperCase();
		if (t.contains("CHAR") || t.contains("TEXT") || t.contains("STRING") || t.contains("CLOB")) {
			return "string";
		} else if (t.contains("INT") && !t.contains("INTERVAL") || t.contains("SERIAL")) {
			return "integer";
		} else if (t.contains("DEC") || t.contains("NUM") || t.contains("FLOAT") || t.contains("REAL") || t.contains("DOUBLE")
				|| t.contains("MONEY")) {
			return "real";
		} else if (t.contains("TIME")) {
			return "datetime";
		} else if (t.contains("DATE")) {
			return "date";
		} else if (t.contains("BOOL") || t.equals("SQL_BIT") || t.equals("BIT")) {
			return "boolean";
		}
		return "string";
	}

	private static String bracket(String name) {
		// Closing brackets are doubled inside the name, e.g. "a]b" gives "[a]]b]", which the
		// import's splitTable and unbracket read back as "a]b".
		return "[" + name.replace("]", "]]") + "]";
	}

	private static String fileName(String name) {
		return name.replaceAll("[\\\\/:*?\"<>|]", "_");
	}
}
