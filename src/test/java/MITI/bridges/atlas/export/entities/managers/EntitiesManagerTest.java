/*
 * Exports small models through EntitiesManager without any server and reads back the JSON that the
 * entities store backs up. Each test builds ProfiledObject trees joined by aggregation links, with
 * lineage links between columns, and passes them to processLinks. A TypesManager with prefix "db"
 * maps each MIR type name to the exported type name. The tests check that lineage makes one
 * process per pair of tables with one input and one output relationship and a column mapping, that
 * same-named source tables in different schemas make separate processes, and that a connection at
 * the root is exported as a db_connection.
 */
package MITI.bridges.atlas.export.entities.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.MIR_Object;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfiledObject;
import MITI.server.services.common.mir.ObjectDefinition;

/**
 * The generic walk: lineage between the columns of two tables makes one process between them, with its
 * input and output relationships and the column mapping; -skip.lineage makes none.
 */
class EntitiesManagerTest {

	@TempDir
	File dir;

	/**
	 * The object's name is the text after the last "/", so "/dw/SRC/A" is named "A" and "/dw" is
	 * named "dw".
	 */
	private static ProfiledObject object(short type, String typeName, String path) {
		return new ProfiledObject(new ObjectDefinition(type, path), 0, typeName, path.substring(path.lastIndexOf('/') + 1), new ArrayList<>());
	}

	private static ProfileLink owns(ProfiledObject parent, ProfiledObject child) {
		// An AGGREGATION link makes child a member of parent; these links give the exporter the
		// table and column containment.
		return new ProfileLink(ProfileLink.LINK_TYPE.AGGREGATION, parent, child, null);
	}

	/**
	 * Builds model dw owning tables SRC (column A) and DST (columns B and C), with lineage from A
	 * to B and from A to C.
	 */
	private String export(boolean skipLineage) throws Exception {
		ProfiledObject model = object(MIR_Object.STORE_MODEL, "StoreModel", "/dw");
		ProfiledObject src = object(MIR_Object.CLASS, "Class", "/dw/SRC");
		ProfiledObject dst = object(MIR_Object.CLASS, "Class", "/dw/DST");
		ProfiledObject a = object(MIR_Object.ATTRIBUTE, "Attribute", "/dw/SRC/A");
		ProfiledObject b = object(MIR_Object.ATTRIBUTE, "Attribute", "/dw/DST/B");
		ProfiledObject c = object(MIR_Object.ATTRIBUTE, "Attribute", "/dw/DST/C");
		// The backup folder is named "true" or "false", so both calls in one test write to
		// separate folders.
		return export(String.valueOf(skipLineage), skipLineage, List.of(owns(model, src), owns(src, a), owns(model, dst), owns(dst, b), owns(dst, c),
				new LineageProfileLink(a, b, null), new LineageProfileLink(a, c, null)), "Relationships_000001.json");
	}

	/** @return the backup file named, "" when none is written */
	private String export(String name, boolean skipLineage, List<ProfileLink> links, String file) throws Exception {
		// Each "type.<MIR type>" key gives the exported type name; the prefix "db" is then added,
		// as in "db_connection".
		Properties profileData = new Properties();
		profileData.setProperty("type.StoreModel", "model");
		profileData.setProperty("type.DatabaseSchema", "schema");
		profileData.setProperty("type.Class", "table");
		profileData.setProperty("type.Attribute", "column");
		profileData.setProperty("type.StoreConnection", "connection,external");
		TypesManager types = new TypesManager("db", profileData);
		File backup = new File(dir, name);
		backup.mkdirs();
		// The API gets a null HTTP client, so the test sees only the files written by the two
		// backup calls below.
		EntitiesManager manager = new EntitiesManager(types, null, new AtlasExportApi(null, backup, true, 100, 1000, skipLineage));
		manager.processLinks(links);
		// Entities and relationships reach the backup folder only through these explicit calls
		// after processLinks.
		manager.getEntitiesStore().backupEntities();
		manager.getEntitiesStore().backupRelationships();
		File written = new File(backup, file);
		// A missing file gives "", so callers checking that a text is absent also pass when
		// nothing was written.
		return written.isFile() ? new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test
	void lineageMakesOneProcessPerPairOfTables() throws Exception {
		String relationships = export(false);
		// In the written JSON each "/" is escaped as "\/"; the process name is the target table
		// path, then "processes", then the source table path.
		String process = "db:\\/\\/dw\\/tables\\/DST\\/processes\\/dw\\/tables\\/SRC";
		assertTrue(relationships.contains("\"typeName\":\"db_dataset_process_inputs\""), relationships);
		assertTrue(relationships.contains("\"qualifiedName\":\"" + process + "\""), relationships);
		// Splitting on the two relationship type names gives one more piece than matches, so 2
		// means one input and one output relationship, a single process for both column lineages.
		assertEquals(2, relationships.split("\"typeName\":\"db_(dataset_process_inputs|process_dataset_outputs)\"").length - 1);
		String mapping = null;
		// The entities file in folder "false" comes from the export(false) call above; the last
		// entity holding a columnMapping is kept.
		for (Object payload : (JSONArray) new JSONParser().parse(new String(Files.readAllBytes(new File(dir, "false/Entities_000001.json").toPath()), StandardCharsets.UTF_8))) {
			JSONObject attributes = (JSONObject) ((JSONObject) ((JSONObject) payload).get("entity")).get("attributes");
			if (attributes.containsKey("columnMapping")) {
				mapping = (String) attributes.get("columnMapping");
			}
		}
		// columnMapping is itself a JSON string, so it is parsed again; its two pairs are A to B
		// and then A to C.
		JSONArray pairs = (JSONArray) new JSONParser().parse(mapping);
		assertEquals(2, pairs.size());
		assertEquals("db://dw/tables/SRC/columns/A", ((JSONObject) pairs.get(1)).get("Source"));
		assertEquals("db://dw/tables/DST/columns/C", ((JSONObject) pairs.get(1)).get("Sink"));

		// With skipLineage the relationships file holds no process at all.
		assertFalse(export(true).contains("process"));
	}

	@Test
	void sourcesOfTheSameNameInOtherSchemasMakeTwoProcesses() throws Exception {
		ProfiledObject model = object(MIR_Object.STORE_MODEL, "StoreModel", "/dw");
		List<ProfileLink> links = new ArrayList<>();
		// The lineage target, column ID of table ALL in schema dw, shared by both lineage links.
		ProfiledObject target = object(MIR_Object.ATTRIBUTE, "Attribute", "/dw/dw/ALL/ID");
		for (String schema : new String[] { "east", "west", "dw" }) {
			ProfiledObject s = object(MIR_Object.DATABASE_SCHEMA, "DatabaseSchema", "/dw/" + schema);
			// East and west each get a table ORDERS with column ID; schema dw gets table ALL
			// holding the target.
			ProfiledObject table = object(MIR_Object.CLASS, "Class", "/dw/" + schema + (schema.equals("dw") ? "/ALL" : "/ORDERS"));
			ProfiledObject id = schema.equals("dw") ? target : object(MIR_Object.ATTRIBUTE, "Attribute", "/dw/" + schema + "/ORDERS/ID");
			// Each schema adds three links in the order schema, table, column.
			links.addAll(List.of(owns(model, s), owns(s, table), owns(table, id)));
		}
		// Link 2 is east's owns(ORDERS, ID), so its target is east's ID column; link 5 is the same
		// for west.
		links.add(new LineageProfileLink(links.get(2).getTarget(), target, null));
		links.add(new LineageProfileLink(links.get(5).getTarget(), target, null));
		String relationships = export("schemas", false, links, "Relationships_000001.json");
		// The process name carries the schema path, so the two ORDERS tables do not share one
		// process.
		assertTrue(relationships.contains("\\/processes\\/dw\\/schemas\\/east\\/tables\\/ORDERS\""), relationships);
		assertTrue(relationships.contains("\\/processes\\/dw\\/schemas\\/west\\/tables\\/ORDERS\""), relationships);
		// Two processes, each with an input and an output relationship, give 4 matches.
		assertEquals(4, relationships.split("\"typeName\":\"db_(dataset_process_inputs|process_dataset_outputs)\"").length - 1);
	}

	@Test
	void aConnectionAtTheRootIsExternal() throws Exception {
		ProfiledObject connection = object(MIR_Object.STORE_CONNECTION, "StoreConnection", "/lake");
		ProfiledObject table = object(MIR_Object.CLASS, "Class", "/lake/T");
		// The connection is looked for in the second entities backup file of this export.
		String entities = export("external", false, List.of(owns(connection, table)), "Entities_000002.json");
		assertTrue(entities.contains("\"typeName\":\"db_connection\""), entities);
	}
}
