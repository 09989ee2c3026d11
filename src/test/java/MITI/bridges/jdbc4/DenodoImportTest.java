/*
 * Imports Denodo metadata through the bridge command from a PostgreSQL database loaded with
 * denodo.sql, once live with -backup and once from that backup with -restore, and requires both
 * output files to match byte for byte as text. The restored model is then checked for a derived
 * view's SQL and lineage, a base view's type and source, an association's roles and a second
 * database. Two smaller tests round-trip one view through the CSV backup writer and reader, and
 * check that ImportOptions refuses a backup folder that already holds a file.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.Denodo.Import.ImportOptions;
import MITI.bridges.Denodo.Import.MIRDenodoImport;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.bridges.Denodo.Import.backup.csv.CsvBackupReader;
import MITI.bridges.Denodo.Import.backup.csv.CsvBackupWriter;
import MITI.bridges.Denodo.Import.backup.csv.CsvType;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.messages.MIRDenodo.MBI_DENODO;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;

/**
 * The Denodo import from the command line through the stand-in driver on PostgreSQL (the catalog procedures
 * of src/test/resources/denodo/denodo.sql), with -backup, then from that backup with -restore; the backup
 * files' SQL text and the backup folder rule.
 */
class DenodoImportTest {

	@TempDir
	File dir;

	/**
	 * The URL uses the jdbc:vdb scheme toward database jt_vdp on PostgresTestServer; caller
	 * parameters follow, then "--" and the model XML export into the temporary folder.
	 */
	private File run(String name, String... parameters) throws Exception {
		File out = new File(dir, name);
		List<String> args = new ArrayList<>(List.of("run", "Denodo", "URL=jdbc:vdb://" + PostgresTestServer.address() + "/jt_vdp"));
		args.addAll(List.of(parameters));
		args.addAll(List.of("--", "MetaIntegrationXml", "File=" + out.getPath()));
		MIRBridgeCommand.main(args.toArray(new String[0]));
		return out;
	}

	/**
	 * Follows the feature's incoming feature map and names each source as class.feature; the
	 * TreeSet makes the comparison ignore order and duplicates.
	 */
	private static Set<String> sources(MIRFeature feature) {
		Set<String> names = new TreeSet<>();
		for (MIRFeature source : feature.getDestinationOfFeatureMap().getSourceFeatures()) {
			names.add(source.getClassifier().getName() + "." + source.getName());
		}
		return names;
	}

	@Test
	void aBackupRestoresTheModelOfTheLiveImport() throws Exception {
		PostgresTestServer.createDatabase("jt_vdp", "postgres", PostgresTestServer.PASSWORD, "/denodo/denodo.sql");
		// The folder name has a space, so it is wrapped in double quotes inside the Miscellaneous
		// value.
		String backup = "\"" + new File(dir, "my backup") + "\"";
		File live = run("live.xml", "User=postgres", "Password=postgres", "Miscellaneous=-backup " + backup);
		// No user or password here, so this model is built from the backup files alone.
		File restored = run("restored.xml", "Miscellaneous=-restore " + backup);
		// Comparing file text makes any difference fail, including the order of elements.
		assertEquals(Files.readString(live.toPath()), Files.readString(restored.toPath()));

		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(restored);
		MIRClass derived = JdbcPostgreSqlImportTest.element(model, "sales_vdb", "dv_order_customers");
		// The stored SQL keeps its line breaks as "\n".
		assertEquals("SELECT o.id, c.name\nFROM bv_orders o\nINNER JOIN bv_customers c ON o.customer_id = c.id",
				derived.getPropertyValue(MIRDenodoImport.SQL_PROPERTY).getValue());
		assertEquals(Set.of("bv_customers.name"), sources(derived.getFeature("name")));
		MIRClass orders = JdbcPostgreSqlImportTest.element(model, "sales_vdb", "bv_orders");
		assertEquals("SQL_DECIMAL", ((MITI.sdk.MIRDerivedType) orders.getFeature("amount").getType()).getDataType());
		assertEquals(Set.of("orders.total"), sources(orders.getFeature("amount")));
		MIRAssociation association = JdbcPostgreSqlImportTest.element(model, "sales_vdb", "orders_customer");
		Set<String> roles = new TreeSet<>();
		for (MIRAssociationRole role : association.getAssociationRoles()) {
			roles.add(role.getName() + ":" + role.getAssociatedClass().getName() + ":" + role.getMultiplicity());
		}
		// Each role is written as name:class:multiplicity: customer is 1, orders is *.
		assertEquals(Set.of("customer:bv_customers:1", "orders:bv_orders:*"), roles);
		// hr_vdb is imported as well as sales_vdb.
		assertTrue(JdbcPostgreSqlImportTest.element(model, "hr_vdb", "bv_employees") instanceof MIRClass);
	}

	@Test
	void theBackupKeepsLineBreaksOfTheSqlText() throws Exception {
		// The description holds CRLF, and the SQL holds LF, CRLF and double quotes, all of which
		// the CSV must carry.
		View view = new View("v", "first\r\nsecond", "/", 1, "Select", "db");
		view.setSqlText("SELECT a,\n\"b\"\r\nFROM t");
		CsvBackupWriter writer = new CsvBackupWriter(dir, CsvType.VIEW);
		writer.writeObject(view);
		writer.close();
		// readAllLines splits at every line break, so exactly two lines means the breaks inside
		// fields are not written raw; the reader must still give them back unchanged.
		assertEquals(2, Files.readAllLines(new File(dir, "views.csv").toPath()).size());
		CsvBackupReader reader = new CsvBackupReader(dir, CsvType.VIEW);
		View read = reader.readObject();
		reader.close();
		assertEquals("SELECT a,\n\"b\"\r\nFROM t", read.getSqlText());
		assertEquals("first\r\nsecond", read.getDescription());
	}

	@Test
	void aBackupGoesOnlyIntoAnEmptyFolder() throws Exception {
		// One file already in the folder makes -backup to it fail as the options are parsed,
		// before the URL is used.
		Files.writeString(new File(dir, "old.csv").toPath(), "x");
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBI_DENODO.BP_URL_DENODO, "jdbc:vdb://127.0.0.1:9999/admin");
		options.addOption(MBI_DENODO.BP_MISCELLANEOUS, "-backup " + dir);
		assertThrows(IllegalArgumentException.class, () -> new ImportOptions(options, false));
	}
}
