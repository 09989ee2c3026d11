/*
 * Checks that MongoDbImporter.getSampleRandomNumbers(100) gives ten indexes, including the first
 * (0) and the last (99). A second importer with the same options must give the same set, so the
 * sample repeats from run to run.
 */
package MITI.bridges.json.database.common.nosql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import MITI.bridges.mongodb.java.MongoDbImportOptions;
import MITI.bridges.mongodb.java.MongoDbImporter;

/**
 * The sampling of the documents loaders.
 */
class JsonNoSqlDbDocumentsLoaderTest {

	@Test
	void theSampledIndexesAreFixedWithTheFirstAndTheLast() throws Exception {
		MongoDbImportOptions options = new MongoDbImportOptions();
		options.setMiscellaneous("-restore /nonexistent");
		Set<Integer> sample = new MongoDbImporter(options).getSampleRandomNumbers(100);
		assertEquals(10, sample.size());
		assertTrue(sample.contains(0) && sample.contains(99), sample.toString());
		assertEquals(sample, new MongoDbImporter(options).getSampleRandomNumbers(100));
	}
}
