/*
 * Runs the Azure Data Catalog export bridge end to end through MIRBridgeCommand with backup-only
 * options, then parses the JSON it writes into the backup folder. It checks the type definitions,
 * the split entity files and the links between entities. Two tests drive the command line with
 * different import bridges. The third calls the bridge's test method directly to show that
 * backup-only without a backup folder is rejected. json reads each written file, and qualifiedName
 * reads the unique attribute out of a reference object.
 */
package MITI.bridges.microsoft.AzureDataCatalog.Export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRMicrosoftAzureDataCatalog.MBE_MADC;

/**
 * The Azure Data Catalog export of the erwin sample, backup-only, from the command line.
 */
class MicrosoftAzureDataCatalogExportTest {

	/**
	 * JUnit makes a fresh folder for each test, so the backup files of one test never mix with
	 * another's.
	 */
	@TempDir
	File dir;

	/**
	 * Parses a whole file with json-simple; the result is a JSONObject or a JSONArray depending on
	 * the file's top level, so callers cast it.
	 */
	private static Object json(File file) throws Exception {
		try (Reader reader = new FileReader(file)) {
			return new JSONParser().parse(reader);
		}
	}

	@Test
	void theErwinSampleIsWrittenAsTypedefsAndEntityFiles() throws Exception {
		// Arguments before "--" pick the import bridge and its options, those after it the export
		// bridge; "-backup.only" sends the output to the backup folder, and "-entities.split.size
		// 3" caps each entity file at three payloads.
		MIRBridgeCommand.main(new String[] { "run", "CaErwin9Xml",
				"File=_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml", "--",
				"MicrosoftAzureDataCatalog", "URL=https://catalog.example", "DIRECTORY_ID=tenant", "APPLICATION_ID=app",
				"CLIENT_SECRET=secret", "Miscellaneous=-backup " + dir.getPath() + " -backup.only -entities.split.size 3" });

		JSONArray entityDefs = (JSONArray) ((JSONObject) json(new File(dir, "EntityTypedefs.json"))).get("entityDefs");
		// findFirst().get() throws NoSuchElementException if no erwin_table definition was
		// written, which fails the test.
		JSONObject table = (JSONObject) entityDefs.stream().filter(d -> "erwin_table".equals(((JSONObject) d).get("name"))).findFirst().get();
		assertEquals("DataSet", ((JSONArray) table.get("superTypes")).get(0));
		assertTrue(table.get("attributeDefs").toString().contains("\"name\":\"nativeId\""));
		JSONArray relationshipDefs = (JSONArray) ((JSONObject) json(new File(dir, "RelationshipTypedefs.json"))).get("relationshipDefs");
		assertTrue(relationshipDefs.toString().contains("\"name\":\"erwin_table_columns\""));

		// 7 payloads (model, package, schema, 4 tables) in files of 3
		List<JSONObject> payloads = new ArrayList<>();
		// Seven payloads at three per file give files 1 and 2 with three each and file 3 with one,
		// so a fourth file must not exist; the fixed "00000" prefix only yields six digits for n
		// from 1 to 9.
		for (int n = 1; n <= 3; n++) {
			payloads.addAll((JSONArray) json(new File(dir, "Entities_00000" + n + ".json")));
		}
		assertFalse(new File(dir, "Entities_000004.json").exists());
		assertEquals(7, payloads.size());

		// Indexes each payload by its entity's qualified name, then adds each referred entity
		// under its own name; putIfAbsent keeps a top-level payload when the same name also
		// appears as a referred entity, and columns are found only here since no payload is a
		// column.
		Map<String, JSONObject> byName = new HashMap<>();
		for (JSONObject payload : payloads) {
			JSONObject entity = (JSONObject) payload.get("entity");
			byName.put((String) ((JSONObject) entity.get("attributes")).get("qualifiedName"), payload);
			for (Object referred : ((JSONObject) payload.get("referredEntities")).values()) {
				byName.putIfAbsent((String) ((JSONObject) ((JSONObject) referred).get("attributes")).get("qualifiedName"), (JSONObject) referred);
			}
		}
		JSONObject movie = (JSONObject) byName.get("erwin://eMovies/packages/eMovies/tables/MOVIE").get("entity");
		assertEquals("erwin_table", movie.get("typeName"));
		// The table reaches its package through relationshipAttributes, whose value is a reference
		// holding uniqueAttributes rather than the full entity.
		assertEquals("erwin://eMovies/packages/eMovies", qualifiedName(((JSONObject) movie.get("relationshipAttributes")).get("package")));
		JSONObject price = byName.get("erwin://eMovies/packages/eMovies/tables/MOVIE/columns/rental_price");
		assertNotNull(price);
		// The referred column entity carries attributes at its top level, not under an "entity"
		// key, so it is read directly.
		assertEquals("{A23}", ((JSONObject) price.get("attributes")).get("nativeId"));
		assertEquals("erwin://eMovies/packages/eMovies/tables/MOVIE", qualifiedName(((JSONObject) price.get("relationshipAttributes")).get("table")));
	}

	@Test
	void aWsdlMultiModelTakesTheWsdlProfile() throws Exception {
		// The same backup-only export, fed by the WSDL import, whose multi-model result must give
		// type definitions with the wsdl_ prefix.
		MIRBridgeCommand.main(new String[] { "run", "W3cWsdl", "File=src/test/resources/wsdl/orders.wsdl", "--",
				"MicrosoftAzureDataCatalog", "URL=https://catalog.example", "DIRECTORY_ID=tenant", "APPLICATION_ID=app",
				"CLIENT_SECRET=secret", "Miscellaneous=-backup " + dir.getPath() + " -backup.only" });

		JSONArray entityDefs = (JSONArray) ((JSONObject) json(new File(dir, "EntityTypedefs.json"))).get("entityDefs");
		List<Object> names = entityDefs.stream().map(d -> ((JSONObject) d).get("name")).toList();
		assertTrue(names.containsAll(List.of("wsdl_directory", "wsdl_model", "wsdl_table")), names.toString());
	}

	/**
	 * Throws ClassCastException or NullPointerException if the reference has no uniqueAttributes
	 * object.
	 */
	private static String qualifiedName(Object reference) {
		return (String) ((JSONObject) ((JSONObject) reference).get("uniqueAttributes")).get("qualifiedName");
	}

	@Test
	void backupOnlyNeedsABackupFolder() throws Exception {
		// Options are built by hand so test() can run without any import.
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBE_MADC.BP_URL, "https://catalog.example");
		options.addOption(MBE_MADC.BP_DIRECTORY_ID, "tenant");
		options.addOption(MBE_MADC.BP_APPLICATION_ID, "app");
		options.addOption(MBE_MADC.BP_CLIENT_SECRET, "secret");
		options.addOption(MBE_MADC.BP_MISCELLANEOUS, "-backup.only");
		// -backup.only with no -backup folder must make the bridge's test() throw MIRException.
		assertThrows(MIRException.class, () -> new MicrosoftAzureDataCatalogExport().test(options));
	}
}
