/*
 * Tests LineageLogReader on a temp folder laid out as job/run/…/log.json, where each line of a log
 * is one JSON record. The reader's root comes from the static MIRTalendImport._options. So create
 * answers null until a test installs options that name the folder, and the AfterEach hook puts
 * back options without one. The tests cover which run of a job is read, which job folders count,
 * and how a schema record's bracketed field list becomes SchemaFields.
 */
package MITI.bridges.Talend.Import.lineagelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.Talend.Import.ImportOptions;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.lineagelog.info.SchemaInfo;

/**
 * A made runtime lineage folder (a job with two runs, one JSON record a line) read through the options.
 */
class LineageLogReaderTest {

	@TempDir
	File dir;

	@AfterEach
	void resetOptions() {
		// The second argument is the lineage folder; null here leaves the next test without a
		// folder until it sets one.
		MIRTalendImport._options = new ImportOptions(false, null, "", null);
	}

	@Test
	void theLatestRunOfAJobIsRead() throws Exception {
		// run1 holds a record for the same component but without an eventid, query or table.
		write("m_load/run1/log.json", "{\"category\": \"componentparameters\", \"customInfo\": {\"job_name\": \"m_load\", \"connector_id\": \"tDBInput_1\"}}\n");
		// run2's log sits one folder deeper. Its records are: component parameters with both a
		// table and a query, a schema from tDBInput_1 to tMap_1, an unrelated category, and an
		// output component that has only a table name.
		write("m_load/run2/0/log.json", String.join("\n",
				"{\"severity\": \"INFO\", \"category\": \"componentparameters\", \"eventid\": \"1\", \"customInfo\": {\"job_name\": \"m_load\","
						+ " \"connector_id\": \"tDBInput_1\", \"P_table.tableName\": \"CUSTOMERS\", \"P_QUERY\": \"SELECT ID FROM CUSTOMERS\"}}",
				"{\"category\": \"schema\", \"customInfo\": {\"job_name\": \"m_load\", \"source_id\": \"tDBInput_1\", \"target_id\": \"tMap_1\","
						+ " \"schema\": \"[{talend_type=id_Integer, name=ID, length=10, precision=0, pattern=dd-MM-yyyy}]\"}}",
				"{\"category\": \"other\", \"customInfo\": {\"job_name\": \"m_load\"}}",
				"{\"category\": \"componentparameters\", \"customInfo\": {\"job_name\": \"m_load\", \"connector_id\": \"tDBOutput_1\","
						+ " \"P_table.tableName\": \"CUST_ORDERS\"}}"));
		// Options still carry no folder here, so no reader is made.
		assertNull(LineageLogReader.create());
		MIRTalendImport._options = new ImportOptions(false, dir.toPath(), "", null);
		LineageLogReader reader = LineageLogReader.create();

		assertTrue(reader.hasJob("m_load"));
		// Run folder names must not show up as jobs.
		assertFalse(reader.hasJob("run1"));
		// Keys are job and component joined by a dot. The input's entry is its query rather than
		// its table, while the output, having no query, falls back to its table name.
		assertEquals(Map.of("m_load.tDBInput_1", List.of("SELECT ID FROM CUSTOMERS"), "m_load.tDBOutput_1", List.of("CUST_ORDERS")),
				reader.getComponentQueries("m_load"));
		assertEquals(List.of(), reader.getRuntimeQueries("m_load", "tDBOutput_1"));
		LineageLogRecord input = reader.getComponentRecords("m_load", "tDBInput_1").get(0);
		// Event id "1" exists only in run2, so the first record coming from there shows that run1
		// was not read.
		assertEquals("1", input.getEventId());
		// The schema record is matched on source_id; tDBOutput_1 is the source of no schema
		// record, so it gets null below.
		SchemaInfo schema = (SchemaInfo) reader.getComponentSchemaRecord("m_load", "tDBInput_1", input, true).getCustomInfo();
		SchemaInfo.SchemaField id = schema.getSchemaField().get(0);
		assertEquals("ID", id.getName());
		assertEquals("id_Integer", id.getTalendType());
		// Values in the schema string are text, but length comes back as the number 10.
		assertEquals(10, id.getLength());
		assertNull(reader.getComponentSchemaRecord("m_load", "tDBOutput_1", input, true));
	}

	@Test
	void aJobWithoutARunFileIsLeftOut() throws Exception {
		new File(dir, "m_new").mkdirs();
		// m_new has no run folder and m_empty has a run folder with no log file; neither may count
		// as a job.
		new File(dir, "m_empty/run1").mkdirs();
		write("m_load/run1/log.json", "{\"category\": \"other\", \"customInfo\": {\"job_name\": \"m_load\"}}\n");
		MIRTalendImport._options = new ImportOptions(false, dir.toPath(), "", null);
		LineageLogReader reader = LineageLogReader.create();

		assertTrue(reader.hasJob("m_load"));
		assertFalse(reader.hasJob("m_new"));
		assertFalse(reader.hasJob("m_empty"));
	}

	@Test
	void aSchemaRecordWithoutSchemaHasNoColumns() throws Exception {
		write("m_load/run1/log.json", "{\"category\": \"schema\", \"customInfo\": {\"job_name\": \"m_load\", \"source_id\": \"tDBInput_1\"}}\n");
		MIRTalendImport._options = new ImportOptions(false, dir.toPath(), "", null);

		SchemaInfo schema = (SchemaInfo) LineageLogReader.create().getComponentSchema("m_load", "tDBInput_1").get(0).getCustomInfo();
		// Without a schema key, the field list stays null rather than becoming empty.
		assertNull(schema.getSchemaField());
	}

	@Test
	void aColumnWithATimePatternOrADottedNameIsRead() throws Exception {
		// The pattern value holds a space and colons, and one name holds a dot. The expected
		// results show neither splits a field: the pattern keeps its full text and the dotted name
		// stays whole.
		write("m_load/run1/log.json", "{\"category\": \"schema\", \"customInfo\": {\"job_name\": \"m_load\", \"source_id\": \"tDBInput_1\","
				+ " \"schema\": \"[{name=SHIPPED, type=DATETIME, pattern=yyyy-MM-dd HH:mm:ss}, {name=cust.id, type=INT}]\"}}\n");
		MIRTalendImport._options = new ImportOptions(false, dir.toPath(), "", null);

		List<SchemaInfo.SchemaField> fields = ((SchemaInfo) LineageLogReader.create().getComponentSchema("m_load", "tDBInput_1").get(0)
				.getCustomInfo()).getSchemaField();
		assertEquals(2, fields.size());
		assertEquals("yyyy-MM-dd HH:mm:ss", fields.get(0).getPattern());
		assertEquals("cust.id", fields.get(1).getName());
	}

	private void write(String path, String text) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
	}
}
