/*
 * Checks the tabular model import end to end from the command line, then the expression parser on
 * models built by hand. The first test loads the exported model XML and follows the lineage.
 * Measures map from columns or other measures, tables map from the source tables of the data
 * source, and columns map from source columns. Other tests read a file that starts with a byte
 * order mark, and run the DAX and SQL parsers on expressions that succeed and fail. sources()
 * turns a feature's map sources into a set for comparison.
 */
package MITI.bridges.MicrosoftSqlServerAs.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.mimb.MIRBridgeCommand;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRMicrosoftSqlServerAs.MBC_SSASDX;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.util.log.MIRLogger;

/**
 * Imports a made tabular model (two tables, a relationship, a SQL data source, query partitions, DAX measures)
 * from the command line into model XML, and runs the DAX parser on references.
 */
class MicrosoftSqlServerAsImportTest {

	@TempDir
	File dir;

	@Test
	void theModelRunsFromTheCommandLine() throws Exception {
		File out = new File(dir, "out.xml");
		MIRBridgeCommand.main(new String[] { "run", "MicrosoftSqlServerAs", "File=src/test/resources/powerbi/sales.bim",
				"--", "MetaIntegrationXml", "File=" + out.getPath() });
		MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(out);
		assertEquals("SalesModel", model.getName());

		MIRDimension sales = (MIRDimension) model.getDesignPackage("tables!").getNamespaceElement("Sales");
		MIRDimension customer = (MIRDimension) model.getDesignPackage("tables!").getNamespaceElement("Customer");
		MIRFeature amount = sales.getFeature("Amount");
		assertEquals("SQL_DECIMAL", amount.getType().getDataType());
		assertEquals("SQL_TIMESTAMP", sales.getFeature("OrderDate").getType().getDataType());

		// The measure maps from the column its DAX names, the second measure from the first.
		assertEquals(Set.of(amount), sources(sales.getFeature("Total Sales")));
		// Average Sale maps from the Total Sales measure and not from Amount, so measure
		// references are kept one level deep.
		assertEquals(Set.of(sales.getFeature("Total Sales")), sources(sales.getFeature("Average Sale")));

		// The join is found under the relationship's name, and its condition is built as
		// Table.Column = Table.Column.
		MIRJoin join = (MIRJoin) model.getDesignPackage("relationships!").getNamespaceElement("rel1");
		assertEquals("Sales.CustomerKey = Customer.CustomerKey",
				join.getFeatureByPosition().get(0).getDestinationOfFeatureMap().getOperation());

		// The query partitions map the tables from the source tables of the data source, and each column
		// from the source columns (through aliases).
		MIRStoreConnection connection = model.getStoreConnections().first();
		assertEquals("MICROSOFT SQL SERVER", connection.getSystemType());
		MIRConnectionPackage dbo = connection.getConnectionPackage("dbo");
		MIRClass dimCustomer = (MIRClass) dbo.getNamespaceElement("DimCustomer");
		MIRClass fact = (MIRClass) dbo.getNamespaceElement("FactInternetSales");
		// Wrapping in a TreeSet makes the comparison a plain set equality, whatever collection the
		// map returns.
		assertEquals(Set.of(dimCustomer), new TreeSet<MIRClassifier>(customer.getDestinationOfClassifierMap().getSourceClassifiers()));
		assertEquals(Set.of(fact), new TreeSet<MIRClassifier>(sales.getDestinationOfClassifierMap().getSourceClassifiers()));
		assertEquals(Set.of(fact.getFeature("SalesAmount")), sources(amount));
		// Customer Name has two source columns, FirstName and LastName.
		assertEquals(Set.of(dimCustomer.getFeature("FirstName"), dimCustomer.getFeature("LastName")),
				sources(customer.getFeature("Customer Name")));
	}

	@Test
	void aFileWithAByteOrderMarkIsRead() throws Exception {
		// Visual Studio saves a model.bim as UTF-8 with a byte order mark
		File bim = new File(dir, "Model.bim");
		// The text is prefixed with U+FEFF and written as UTF-8, so the file starts with the
		// encoded mark ahead of the JSON.
		Files.write(bim.toPath(), ("\uFEFF" + Files.readString(Path.of("src/test/resources/powerbi/sales.bim"))).getBytes(StandardCharsets.UTF_8));
		BridgeOptions options = new BridgeOptions();
		options.addOption(MBC_SSASDX.BP_FILE_I, bim.getPath());
		// Calls run on the options directly, bypassing the command line.
		assertEquals("SalesModel", new MicrosoftSqlServerAsImport().run(options).getName());
	}

	@Test
	void theDaxParserFindsTableColumnsAndMeasures() {
		MIRStoreModel model = new MIRStoreModel();
		// Builds a Sales table by hand with two columns and two measures. Only Total is added to
		// the cache that the parser receives.
		MIRDimension sales = TabularModelUtil.getTabularModelTable(model, "Sales", true);
		MIRFeature amount = TabularModelUtil.createDimensionAttribute(sales, "Amount", false);
		MIRFeature qty = TabularModelUtil.createDimensionAttribute(sales, "Quantity", false);
		MIRFeature total = TabularModelUtil.createCubeMeasure(sales, "Total");
		MIRFeature result = TabularModelUtil.createCubeMeasure(sales, "Result");
		TabularModelObjectCache cache = new TabularModelObjectCache(model);
		cache.addTabularModelMeasure(total);

		MIRBridgeLib.getDestinationOfClassifierMap(sales, true);
		MIRFeatureMap map = MIRBridgeLib.getDestinationOfFeatureMap(result, true);
		// The expression mixes a bare measure reference, a quoted table name, a lower-case table
		// name and an unknown name. The expected sources show that 'Sales'[Quantity] and
		// sales[Amount] both resolve to Sales columns, [Total] resolves to the measure, and
		// [Unknown] adds nothing while analyze still returns true.
		map.setOperation("CALCULATE([Total], 'Sales'[Quantity] > 1) + SUM(sales[Amount]) + [Unknown]");
		assertTrue(new Parser(MIRLogger.getLogger(), MIRExpressionAnalyzer.PARSER_DAX, 0, model, null, cache).analyze(map));
		assertEquals(Set.of(total, qty, amount), sources(result));

		// A missing closing parenthesis makes analyze return false.
		map.setOperation("SUM(Sales[Amount]");
		assertFalse(new Parser(MIRLogger.getLogger(), MIRExpressionAnalyzer.PARSER_DAX, 0, model, null, cache).analyze(map));
	}

	@Test
	void theSqlReaderMapsItemsFromTheirTables() {
		MIRStoreModel model = new MIRStoreModel();
		MIRDimension sales = TabularModelUtil.getTabularModelTable(model, "Sales", true);
		MIRFeature amount = TabularModelUtil.createDimensionAttribute(sales, "Amount", false);
		MIRFeature name = TabularModelUtil.createDimensionAttribute(sales, "FirstName", false);
		MIRStoreConnection connection = new MIRStoreConnection();
		// The connection's comment is "dbo". The expected packages show that Customer, which is
		// written without a schema, lands in dbo, while sales.FactSales lands in sales.
		connection.setComment("dbo");
		model.addStoreConnection(connection);

		MIRClassifierMap map = MIRBridgeLib.getDestinationOfClassifierMap(sales, true);
		// The query uses the aliases s and c, an AS alias for Amount, a bracketed column name, and
		// WHERE and GROUP BY clauses.
		map.setOperation("SELECT s.SalesAmount AS Amount, c.[FirstName] FROM sales.FactSales s INNER JOIN Customer AS c "
				+ "ON s.CustomerKey = c.CustomerKey WHERE s.Year IN (2023, 2024) GROUP BY s.SalesAmount, c.FirstName");
		assertTrue(new Parser(MIRLogger.getLogger(), MIRExpressionAnalyzer.PARSER_SQL, 0, model, connection,
				new TabularModelObjectCache(model)).analyze(map));
		MIRClassifier fact = connection.getConnectionPackage("sales").getClassifier("FactSales");
		MIRClassifier customer = connection.getConnectionPackage("dbo").getClassifier("Customer");
		assertEquals(Set.of(fact, customer), new TreeSet<MIRClassifier>(map.getSourceClassifiers()));
		// s.SalesAmount AS Amount reaches the Amount item through its alias, and c.[FirstName]
		// matches the FirstName item by its own name.
		assertEquals(Set.of(fact.getFeature("SalesAmount")), sources(amount));
		assertEquals(Set.of(customer.getFeature("FirstName")), sources(name));

		// A statement that is not a query makes analyze return false.
		map.setOperation("EXEC dbo.LoadSales");
		assertFalse(new Parser(MIRLogger.getLogger(), MIRExpressionAnalyzer.PARSER_SQL, 0, model, connection,
				new TabularModelObjectCache(model)).analyze(map));
	}

	/**
	 * Collects the feature's map sources into a TreeSet, so that set equality holds regardless of
	 * order.
	 */
	private static Set<MIRObject> sources(MIRFeature feature) {
		return new TreeSet<MIRObject>(feature.getDestinationOfFeatureMap().getSourceFeatures());
	}
}
