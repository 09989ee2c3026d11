/*
 * Checks the name-filter parser and printer and ImportOptions directly, with no database. The
 * filter cases show the pattern rules: items are separated by semicolons, % and _ are wildcards,
 * NOT excludes, quotes keep a semicolon inside a name, and schema matching is case sensitive.
 */
package MITI.bridges.jdbc4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterPrinter.TargetType;

/**
 * The rules the imports' options rest on: the name filters, the URL's host and port, the database list and
 * the Miscellaneous folders.
 */
class JdbcOptionRulesTest {

	@Test
	void filtersIncludeByPatternAndExcludeWithNot() {
		// A% keeps ALPHA but not alpha. ASYS matches A%, but NOT %SYS removes it. C matches
		// neither A% nor %B. The quoted item matches the name that contains a semicolon.
		SqlFilterPrinter schemas = new SqlFilterPrinter(new SqlFilterParser("A%; %B; NOT %SYS; 'Two; Words'"), TargetType.Schema);
		assertTrue(schemas.isPrinted("ALPHA"));
		assertTrue(schemas.isPrinted("CLUB"));
		assertTrue(schemas.isPrinted("Two; Words"));
		assertFalse(schemas.isPrinted("ASYS"));
		assertFalse(schemas.isPrinted("alpha"));
		assertFalse(schemas.isPrinted("C"));
		// A filter made only of NOT items keeps every other name. Here _ matches one character, so
		// tmp1 is dropped while orders is kept.
		SqlFilterPrinter onlyNot = new SqlFilterPrinter(new SqlFilterParser("NOT tmp_"), TargetType.Table);
		assertTrue(onlyNot.isPrinted("s", "orders"));
		assertFalse(onlyNot.isPrinted("s", "tmp1"));
		// A schema-qualified pattern checks the schema as well as the table name.
		SqlFilterPrinter qualified = new SqlFilterPrinter(new SqlFilterParser("sales.ord%"), TargetType.Table);
		assertTrue(qualified.isPrinted("sales", "orders"));
		assertFalse(qualified.isPrinted("hr", "orders"));
		// An empty filter keeps every name.
		assertTrue(new SqlFilterPrinter(new SqlFilterParser(""), TargetType.Table).isPrinted("s", "any"));
	}

	@Test
	void theUrlGivesHostAndPortAndTheListItsDatabases() throws Exception {
		// Host and port are read from the URL, with the port returned as a string.
		ImportOptions options = new ImportOptions("d", "jdbc:pivotal:greenplum://gp.example:5433;DatabaseName=x");
		assertEquals("gp.example", options.getHost());
		assertEquals("5433", options.getPort());
		// Semicolons and commas both separate the list, empty items are dropped and spaces
		// trimmed, and getCatalog gives the first database.
		options.setCatalogs(";db1, db2;");
		assertEquals(List.of("db1", "db2"), List.copyOf(options.getCatalogs()));
		assertEquals("db1", options.getCatalog());
		// A quoted folder keeps its space, and -s turns on the import of system schemas.
		options.setMiscellaneous("-backup \"/tmp/a b\" -s");
		assertEquals("/tmp/a b", options.getMiscFolder("-backup"));
		assertTrue(options.isImportSystemSchemas());
		// The refusal comes from setMiscellaneous itself, before any run.
		assertThrows(MIRException.class, () -> options.setMiscellaneous("-restore -s"));
	}
}
