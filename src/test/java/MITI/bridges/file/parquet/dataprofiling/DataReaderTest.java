/*
 * Writes a Parquet file of 300 rows with parquet-hadoop's example writer, using a row group size
 * small enough to force several row groups, then reads it back with DataReader. The reader is
 * opened with onDataReadStart, asked for records one row at a time, and closed with onDataReadEnd.
 * Every row must come back with its own id, name and nested city, and a call after the last row
 * must return null.
 */
package MITI.bridges.file.parquet.dataprofiling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.parquet.example.data.Group;
import org.apache.parquet.example.data.simple.SimpleGroupFactory;
import org.apache.parquet.format.converter.ParquetMetadataConverter;
import org.apache.parquet.hadoop.ParquetFileReader;
import org.apache.parquet.hadoop.ParquetWriter;
import org.apache.parquet.hadoop.example.ExampleParquetWriter;
import org.apache.parquet.schema.MessageType;
import org.apache.parquet.schema.MessageTypeParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads a made Parquet file of several row groups (an id, a name, a nested city) record by record.
 */
class DataReaderTest {

	/**
	 * 300 rows at a 1024-byte row group size span at least two row groups, which the footer check
	 * confirms.
	 */
	private static final int ROWS = 300;

	@TempDir
	File dir;

	@Test
	void everyRowOfEveryRowGroupThenNull() throws Exception {
		// id is required; name and the address group are optional, so keys have one part for
		// top-level columns and two for address/city.
		MessageType schema = MessageTypeParser.parseMessageType(
				"message person { required int32 id; optional binary name (UTF8); optional group address { optional binary city (UTF8); } }");
		Path path = new Path(new File(dir, "people.parquet").getPath());
		Configuration conf = new Configuration();
		SimpleGroupFactory factory = new SimpleGroupFactory(schema);
		// Row group size 1024 and page size 256 are tiny, so the rows are spread over several
		// groups and pages.
		try (ParquetWriter<Group> writer = ExampleParquetWriter.builder(path).withConf(conf).withType(schema)
				.withRowGroupSize(1024).withPageSize(256).build()) {
			for (int i = 0; i < ROWS; i++) {
				Group row = factory.newGroup().append("id", i).append("name", "n" + i);
				row.addGroup("address").append("city", "c" + i);
				writer.write(row);
			}
		}
		// The footer must list two or more blocks, otherwise the read below would not cross a
		// row-group boundary.
		assertTrue(ParquetFileReader.readFooter(conf, path, ParquetMetadataConverter.NO_FILTER).getBlocks().size() >= 2);

		DataReader reader = new DataReader();
		// Opens the file on the local Hadoop file system, with 0 as the last argument.
		reader.onDataReadStart(FileSystem.getLocal(conf), path, 0);
		for (int i = 0; i < ROWS; i++) {
			Map<String, String> record = new TreeMap<String, String>();
			// Keys are String arrays, which compare by identity; joining their parts with "/"
			// gives keys the expected map can match.
			for (Map.Entry<String[], String> e : reader.getNextHierarchicalRecord().entrySet()) {
				record.put(String.join("/", e.getKey()), e.getValue());
			}
			assertEquals(Map.of("id", "" + i, "name", "n" + i, "address/city", "c" + i), record);
			// The sample is a tree read with asText, whose nested address node holds the same
			// row's city.
			assertEquals("c" + i, reader.getNextHierarchicalSample(0).get("address").get("city").asText());
		}
		// After the last row of the last group the reader returns null.
		assertNull(reader.getNextHierarchicalRecord());
		reader.onDataReadEnd();
	}
}
