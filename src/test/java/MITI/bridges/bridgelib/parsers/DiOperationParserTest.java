/*
 * Builds a minimal MIRDiModel with one store connection and schema "s1", runs DiOperationParser on
 * a classifier map holding SQL text, and flattens each map the parser adds into strings. The tests
 * check which FROM items become source tables, how a PL/pgSQL block is entered, and how names are
 * quoted per dialect.
 */
package MITI.bridges.bridgelib.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;

/**
 * The SQL reader's rules as the stored-procedure lineage meets them: what a FROM clause holds, and the
 * quotes of names per dialect.
 */
class DiOperationParserTest {

	/** @return per map of the operation: its destination, its sources and its column links (source>destination) */
	private static List<String> lineage(String sql, int databaseType) {
		MIRDiModel model = new MIRDiModel();
		MIRStoreConnection connection = new MIRStoreConnection();
		model.addStoreConnection(connection);
		MIRConnectionPackage schema = new MIRConnectionPackage();
		schema.setName("s1");
		connection.addConnectionPackage(schema);
		MIRClassifierMap operation = new MIRClassifierMap();
		operation.setOperation(sql);
		model.addClassifierMap(operation);
		// The operation gets an unnamed destination data set before it is parsed.
		operation.addDestinationClassifier(new MIRDataSet());
		new DiOperationParser(model, schema, 0, databaseType, null, null).parse(operation);
		List<String> lineage = new ArrayList<String>();
		for (MIRClassifierMap map : model.getClassifierMaps()) {
			// The operation itself is skipped; each other map adds its destination, its sources,
			// then one "source>destination" per feature map, using the first source feature.
			if (map != operation) {
				lineage.add(map.getDestinationClassifier().getName());
				map.getSourceClassifiers().stream().map(MIRClassifier::getName).forEach(lineage::add);
				for (MIRFeatureMap f : map.getFeatureMaps()) {
					lineage.add(f.getSourceFeatures().first().getName() + ">" + f.getDestinationFeature().getName());
				}
			}
		}
		return lineage;
	}

	@Test
	void fromLeavesOutSubqueriesAndAppliedFunctionsAndReadsPastAnOnClause() {
		// The derived table and TOP 5 add no sources; in the second statement t2 follows an ON
		// clause and t3 a comma, while the applied function f adds none.
		assertEquals(List.of("tgt", "src", "x>a", "tgt2", "t1", "t2", "t3"),
				lineage("INSERT INTO tgt (a) SELECT TOP 5 x FROM src JOIN (SELECT id FROM w) d ON d.id = src.id;"
						+ " INSERT INTO tgt2 (b) SELECT t1.y FROM t1 JOIN t2 ON t1.k = t2.k, t3 CROSS APPLY f(t3.k) z",
						MIRExpressionAnalyzer.DATABASE_ANSI));
	}

	@Test
	void aPlpgsqlBlockIsReadPastItsBegin() {
		// DECLARE, BEGIN and END are passed over, leaving only the INSERT to map.
		assertEquals(List.of("dept", "employee", "id>id"),
				lineage("DECLARE n integer; BEGIN INSERT INTO dept (id) SELECT id FROM employee; END", MIRExpressionAnalyzer.DATABASE_ANSI));
	}

	@Test
	void bracketsQuoteNamesInSqlServerOnly() {
		// In ANSI arr[1] is a subscript on column arr, while in SQL Server the brackets quote one
		// name, inner double quotes included.
		assertEquals(List.of("tgt", "src", "arr>a"),
				lineage("INSERT INTO tgt (a) SELECT arr[1] FROM src", MIRExpressionAnalyzer.DATABASE_ANSI));
		assertEquals(List.of("tgt", "src", "x \"y\">a"),
				lineage("INSERT INTO tgt (a) SELECT [x \"y\"] FROM src", MIRExpressionAnalyzer.DATABASE_SQLSERVER));
	}

	@Test
	void aQuotedNameThatIsAKeywordNamesATable() {
		// The quoted keyword ORDER is read as the source table, and o is its alias.
		assertEquals(List.of("tgt", "ORDER", "x>a"),
				lineage("INSERT INTO tgt (a) SELECT x FROM \"ORDER\" o", MIRExpressionAnalyzer.DATABASE_ANSI));
	}
}
