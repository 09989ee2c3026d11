/*
 * Checks the PowerCenter export by running bridge pairs through MIRBridgeCommand and comparing the
 * XML they write. Chosen elements are reduced by describe to sorted sets of text lines, so
 * comparisons ignore element order and repeats. The round-trip test reuses the import test's
 * SAMPLE, JOIN and VARIABLES files and compares the model XML of the first import with a reimport
 * of the exported file. Other tests call Util's name helpers directly, check that test and run of
 * the export reject an installation path lacking certain files, export an erwin sample as targets
 * only, and export a hand-built one-table model whose schema name is empty.
 */
package MITI.bridges.Informatica.PowerCenter.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterField;
import MITI.bridges.Informatica.PowerCenter.Import.MIRInformaticaPowerCenterImportTest;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRInformaticaPowerCenter.MBE_IPC;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRStoreModel;
import MITI.util.XmlUtil;

/**
 * Exports what the PowerCenter import made back to PowerCenter XML and imports it again; the name rules of
 * Util; the Informatica installation check; tables of a single model as targets.
 */
class MIRInformaticaPowerCenterExportTest {

	/**
	 * A fresh directory per test, removed by JUnit afterwards.
	 */
	@TempDir
	File dir;

	@Test
	void theImportedMappingIsWrittenBackAndReimportsToTheSameModel() throws Exception {
		File model = new File(dir, "model.xml");
		File out = new File(dir, "m_load.xml");
		File again = new File(dir, "again.xml");
		String[] variables = { "Variable values directory=" + MIRInformaticaPowerCenterImportTest.VARIABLES.getPath() };
		// The first run writes the model XML the round trip has to reproduce; the second reads the
		// same sample with the same variables but writes PowerCenter XML.
		run("InformaticaPowerCenter", MIRInformaticaPowerCenterImportTest.SAMPLE, variables, "MetaIntegrationXml", model);
		run("InformaticaPowerCenter", MIRInformaticaPowerCenterImportTest.SAMPLE, variables, "InformaticaPowerCenter", out,
				"Export objects=Sources, targets and mappings");

		Element expected = XmlUtil.getDocumentBuilder().parse(MIRInformaticaPowerCenterImportTest.SAMPLE).getDocumentElement();
		Element written = XmlUtil.getDocumentBuilder().parse(out).getDocumentElement();
		// Fields, instances and connectors must render identically in the source and the written
		// file; the tag is the failure message, and elements of other tags are not compared.
		for (String tag : new String[] { "SOURCEFIELD", "TARGETFIELD", "INSTANCE", "CONNECTOR" }) {
			assertEquals(describe(expected, tag), describe(written, tag), tag);
		}

		// The written file is imported again without a variables directory, and modelLines drops
		// the import date and source lines, which differ between the two runs by nature.
		run("InformaticaPowerCenter", out, new String[0], "MetaIntegrationXml", again);
		assertEquals(modelLines(model), modelLines(again));
	}

	@Test
	void joinersAndFiltersGetTheirConditionsAsTableAttributes() throws Exception {
		File out = new File(dir, "m_join.xml");
		run("InformaticaPowerCenter", MIRInformaticaPowerCenterImportTest.JOIN, new String[0], "InformaticaPowerCenter", out,
				"Export objects=Sources, targets and mappings");
		Element written = XmlUtil.getDocumentBuilder().parse(out).getDocumentElement();
		// The filter's condition, the joiner's condition and type, and the source qualifier's SQL
		// all land as TABLEATTRIBUTE elements under their transformation; the joiner the import
		// reads as LEFT_OUTER comes back as "Master Outer Join".
		assertEquals(Set.of("FIL Filter Condition=AMOUNT > 100", "JNR Join Condition=CUST_ID = CUST_ID1",
				"JNR Join Type=Master Outer Join", "SQ_O Sql Query=SELECT CUST_ID, AMOUNT FROM ORDERS WHERE AMOUNT > 10"),
				describe(written, "TABLEATTRIBUTE"));
		// The written file holds exactly one connector fewer than JOIN, so one connector of the
		// source does not survive import and export.
		assertEquals(describe(XmlUtil.getDocumentBuilder().parse(MIRInformaticaPowerCenterImportTest.JOIN).getDocumentElement(),
				"CONNECTOR").size() - 1, describe(written, "CONNECTOR").size());
	}

	@Test
	void namesAreMadeValidAndUnique() {
		// A leading digit gets a "_" prefix, and "." and the space become "_": "1st.Table name"
		// gives "_1st_Table_name"; with false, "-" stays while ":" is replaced.
		assertEquals("_1st_Table_name", Util.makePowerCenterNameValid("1st.Table name", false));
		assertEquals("a-b_c", Util.makePowerCenterNameValid("a-b:c", false));
		// With true, "-", "(" and ")" are all replaced, so "a-b(c)" gives "a_b_c_".
		assertEquals("a_b_c_", Util.makePowerCenterNameValid("a-b(c)", true));
		// A name of 78 characters passes unchanged, while 79 characters are cut down to 70 rather
		// than to 78.
		assertEquals(70, Util.makePowerCenterNameValid("x".repeat(79), false).length());
		assertEquals(78, Util.makePowerCenterNameValid("x".repeat(78), false).length());

		List<PowerCenterField> fields = new ArrayList<PowerCenterField>();
		// Each field is checked against those already in the list before it is added, so the order
		// matters: "src" clashes with "Src" regardless of case and becomes src1, "SRC 1" becomes
		// SRC_1 without a clash, and the repeated "Src" ends as Src2.
		for (String name : new String[] { "Src", "src", "SRC 1", "Src" }) {
			PowerCenterField field = new PowerCenterField("SOURCEFIELD", name, "T");
			Util.makePowerCenterObjectNameUnique(field, fields, false, false);
			fields.add(field);
		}
		assertEquals(List.of("Src", "src1", "SRC_1", "Src2"), fields.stream().map(PowerCenterField::getName).collect(Collectors.toList()));
		// Same name but a different third constructor argument: it does not clash with the fields
		// of "T" and keeps its name.
		PowerCenterField other = new PowerCenterField("SOURCEFIELD", "Src", "OTHER");
		Util.makePowerCenterObjectNameUnique(other, fields, false, false);
		assertEquals("Src", other.getName());
	}

	@Test
	void aPathToTheInstallationMustHoldItsFiles() throws Exception {
		File home = new File(dir, "infa");
		// The directory exists but holds none of the files, so test returns false and run throws a
		// message naming the path.
		new File(home, "client/bin").mkdirs();
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBE_IPC.BP_FILE, new File(dir, "out.xml").getPath());
		options.addOption(MBE_IPC.BP_PATH_TO_THE_INFORMATICA_INSTALLATION, home.getPath());
		MIRInformaticaPowerCenterExport export = new MIRInformaticaPowerCenterExport();
		assertFalse(export.test(options));
		MIRException e = assertThrows(MIRException.class, () -> export.run(storeModel(), options, null));
		assertTrue(e.getMessage().contains(home.getPath()), e.getMessage());

		// Empty files are enough; only their presence at these paths is needed for test and run to
		// go through.
		for (String file : new String[] { "client/bin/pmjtx.jar", "client/bin/pmserversdk.jar", "java/bin/javac.exe" }) {
			new File(home, file).getParentFile().mkdirs();
			Files.writeString(new File(home, file).toPath(), "");
		}
		assertTrue(export.test(options));
		export.run(storeModel(), options, null);
		// The one-table model is written as a SOURCE, since no export objects option is given
		// here.
		assertTrue(Files.readString(new File(dir, "out.xml").toPath()).contains("<SOURCE "));
	}

	@Test
	void theTablesOfAStoreModelBecomeTargets() throws Exception {
		File out = new File(dir, "targets.xml");
		// a name that PowerCenter does not take is made valid in the field and in the REFERENCEDFIELD that names it
		File model = new File(dir, "eMovies.xml");
		Files.writeString(model.toPath(), Files.readString(new File(
				"_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml").toPath())
				.replace("name=\"copy_number\"", "name=\"copy number\""));
		// the entities of a subject area are in a package of their own, within the model's
		run("CaErwin9Xml", model, new String[] { "Move entities to subject areas=true" }, "InformaticaPowerCenter", out,
				"Export objects=Tables as targets");
		Element written = XmlUtil.getDocumentBuilder().parse(out).getDocumentElement();
		// In this mode the tables are written only as targets, so no SOURCE element appears.
		assertEquals(0, written.getElementsByTagName("SOURCE").getLength());
		Set<String> fields = describe(written, "TARGETFIELD");
		// Described as owner/name, type, precision, scale, key type, nullability, then the
		// referenced table/field; movie_id is both primary and foreign key and points at MOVIE.
		assertTrue(fields.contains("MOVIE_COPY/movie_id INTEGER 0 0 PRIMARY FOREIGN KEY NOTNULL MOVIE/movie_id"), fields.toString());
		// RENTAL's copy_number references MOVIE_COPY/copy_number, so the name that was "copy
		// number" in the input is made valid on both sides of the reference.
		assertTrue(fields.contains("RENTAL/copy_number SMALLINT 0 0 FOREIGN KEY NULL MOVIE_COPY/copy_number"), fields.toString());
	}

	/** A schema without a name (the Salesforce import's) gives its sources the DBDNAME MIR. */
	@Test
	void aSchemaWithoutANameIsWritten() throws Exception {
		MIRStoreModel model = storeModel();
		model.getDataPackages().first().setName("");
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBE_IPC.BP_FILE, new File(dir, "nameless.xml").getPath());
		new MIRInformaticaPowerCenterExport().run(model, options, null);
		assertTrue(Files.readString(new File(dir, "nameless.xml").toPath()).contains("DBDNAME=\"MIR\""));
	}

	/**
	 * The smallest model the export writes: schema DB with table T and untyped column C; each call
	 * builds a new one, so tests can change it freely.
	 */
	private static MIRStoreModel storeModel() {
		MIRStoreModel model = new MIRStoreModel();
		model.setName("M");
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		schema.setName("DB");
		model.addDataPackage(schema);
		MIRClass table = new MIRClass();
		table.setName("T");
		schema.addNamespaceElement(table);
		MIRAttribute column = new MIRAttribute();
		column.setName("C");
		table.addFeature(column);
		return model;
	}

	/**
	 * Both bridges take their file through an option called "File"; the extra options follow their
	 * bridge's id, with "--" between import and export.
	 */
	private static void run(String importId, File file, String[] importOptions, String exportId, File out,
			String... exportOptions) {
		List<String> args = new ArrayList<String>(List.of("run", importId, "File=" + file.getPath()));
		args.addAll(List.of(importOptions));
		args.addAll(List.of("--", exportId, "File=" + out.getPath()));
		args.addAll(List.of(exportOptions));
		MIRBridgeCommand.main(args.toArray(new String[0]));
	}

	/** @return per element of that tag, its owner's name, its name and the attributes that the import reads */
	private static Set<String> describe(Element root, String tag) {
		// A TreeSet makes each comparison independent of element order and collapses identical
		// lines, so two equal connectors count once.
		Set<String> lines = new TreeSet<String>();
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			Element e = (Element) nodes.item(i);
			if (tag.equals("CONNECTOR")) {
				lines.add(e.getAttribute("FROMINSTANCE") + "." + e.getAttribute("FROMFIELD") + " -> "
						+ e.getAttribute("TOINSTANCE") + "." + e.getAttribute("TOFIELD"));
			} else if (tag.equals("TABLEATTRIBUTE")) {
				// The parent is the transformation, so each line reads "transformation name
				// attribute=value".
				lines.add(((Element) e.getParentNode()).getAttribute("NAME") + " " + e.getAttribute("NAME") + "="
						+ e.getAttribute("VALUE"));
			} else if (tag.equals("INSTANCE")) {
				lines.add(e.getAttribute("NAME") + " " + e.getAttribute("TYPE") + " " + e.getAttribute("TRANSFORMATION_NAME")
						+ " " + e.getAttribute("TRANSFORMATION_TYPE") + " " + e.getAttribute("DBDNAME"));
			} else {
				// DOM getAttribute returns "" for an absent attribute, so a field without a
				// reference gets no suffix and blank attributes show as empty positions.
				String referenced = e.getAttribute("REFERENCEDTABLE").isEmpty() ? ""
						: " " + e.getAttribute("REFERENCEDTABLE") + "/" + e.getAttribute("REFERENCEDFIELD");
				// The fallback serves SOURCEFIELD and TARGETFIELD; the parent's NAME is the table
				// that owns the field.
				lines.add(((Element) e.getParentNode()).getAttribute("NAME") + "/" + e.getAttribute("NAME") + " "
						+ e.getAttribute("DATATYPE") + " " + e.getAttribute("PRECISION") + " " + e.getAttribute("SCALE") + " "
						+ e.getAttribute("KEYTYPE") + " " + e.getAttribute("NULLABLE") + referenced);
			}
		}
		return lines;
	}

	/** @return the lines of a model file but those of the import date and the file imported */
	private static List<String> modelLines(File file) throws Exception {
		// Every other line, ids included, must match in order for the models to count as equal.
		return Files.readAllLines(file.toPath()).stream()
				.filter(line -> !line.contains("field=\"importDate\"") && !line.contains("field=\"source\""))
				.collect(Collectors.toList());
	}
}
