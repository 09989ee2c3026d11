/*
 * Feeds hand-written XML to BoXmlParser. parseDataProviderXml builds a DataProvider for query "Q1"
 * from the data provider document, then parseQuerySpec adds the queries, result objects and
 * condition text to that same object and reorders its dictionary. The condition and subQuery
 * helpers build condition tree nodes, so tests can swap in another WHERE part.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Parses a made data provider and its query specification as the BO RESTful service answers them.
 */
class BoXmlParserTest {

	/**
	 * The dictionary lists Revenue (O2) before Country (O1), the reverse of the query's result
	 * objects, so the reordering check has something to move.
	 */
	private static final String DATA_PROVIDER = "<dataprovider><id>DP0</id><name>Query 1</name>"
			+ "<dataSourceId>5</dataSourceId><dataSourceType>unv</dataSourceType><dictionary>"
			+ "<expression qualification=\"Measure\" dataType=\"Numeric\"><id>DP0.DO2</id><name>Revenue</name>"
			+ "<dataSourceObjectId>O2</dataSourceObjectId></expression>"
			+ "<expression qualification=\"Dimension\" dataType=\"String\"><id>DP0.DO1</id><name>Country</name>"
			+ "<dataSourceObjectId>O1</dataSourceObjectId></expression></dictionary>"
			+ "<properties><property key=\"isPartial\">false</property></properties></dataprovider>";

	/**
	 * Two comparisons joined by And: Country equal to the string France, and Revenue greater than
	 * the Numeric 100.
	 */
	private static final String QUERY_SPEC = "<queryspec:QuerySpec xmlns:queryspec=\"urn:queryspec\""
			+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<queryParameters><duplicatedRowsProperty value=\"true\"/></queryParameters>"
			+ "<queryBase xsi:type=\"queryspec:Query\"><bOQuery identifier=\"Q1\" name=\"Query 1\">"
			+ "<resultObjects identifier=\"O1\" name=\"Country\"/><resultObjects identifier=\"O2\" name=\"Revenue\"/>"
			+ "<conditionPart><conditionTree xsi:type=\"queryspec:ConditionOperatorNode\" logicalOperator=\"And\">"
			+ condition("O1", "Equal", "<captionField value=\"France\"/>")
			+ condition("O2", "GreaterThan", "<captionField value=\"100\" type=\"Numeric\"/>")
			+ "</conditionTree></conditionPart></bOQuery></queryBase></queryspec:QuerySpec>";

	/**
	 * Builds a comparison node on an item identifier; value is the operand's inner XML, typed or
	 * untyped.
	 */
	private static String condition(String item, String operator, String value) {
		return "<children xsi:type=\"queryspec:ConditionDataNode\" logicalOperator=\"Null\">"
				+ "<condition conditionType=\"Comparison\" itemIdentifier=\"" + item + "\" comparisonOperator=\"" + operator
				+ "\"><operands xsi:type=\"queryspec:ConstantOperand\">" + value + "</operands></condition></children>";
	}

	/**
	 * Builds an InList Any subquery whose only result object is the item itself and whose own
	 * condition tree holds where.
	 */
	private static String subQuery(String item, String where) {
		return "<children xsi:type=\"queryspec:ConditionDataNode\" logicalOperator=\"Null\">"
				+ "<condition conditionType=\"SubQuery\" itemIdentifier=\"" + item + "\" comparisonOperator=\"InList\""
				+ " correlationType=\"Any\"><operands xsi:type=\"queryspec:SubQueryOperand\"><resultObjects identifier=\""
				+ item + "\"/></operands><conditionPart><conditionTree xsi:type=\"queryspec:ConditionOperatorNode\""
				+ " logicalOperator=\"And\">" + where + "</conditionTree></conditionPart></condition></children>";
	}

	@Test
	void aDataProviderAndItsQuerySpecification() throws Exception {
		DataProvider dataProvider = BoXmlParser.parseDataProviderXml(DATA_PROVIDER, "Q1");
		assertEquals("DP0", dataProvider.getId());
		assertEquals("unv", dataProvider.getDataSourceType());
		assertEquals("false", dataProvider.getProperties().get("isPartial"));

		BoXmlParser.parseQuerySpec(dataProvider, QUERY_SPEC);
		assertTrue(dataProvider.getDuplicatedRows());
		BoQuery query = dataProvider.getBoQueries().get(0);
		assertEquals("Query 1", query.getName());
		assertEquals(List.of("Country", "Revenue"), query.getResultObjects().stream().map(ResultObject::getName).toList());
		// Identifiers are rendered as bracketed names, the string constant quoted and the numeric
		// one bare, and And starts a new line after CRLF.
		assertEquals("[Country] Equal ('France') \r\nAnd [Revenue] GreaterThan (100)", query.getConditionExpression());
		// the dictionary follows the order of the query's result objects
		assertEquals(List.of("Country", "Revenue"), dataProvider.getDictionary().stream().map(Expression::getName).toList());
	}

	@Test
	void aSubqueryInTheWhereClauseOfASubqueryIsRenderedOnce() throws Exception {
		DataProvider dataProvider = BoXmlParser.parseDataProviderXml(DATA_PROVIDER, "Q1");
		// Two levels deep: an outer subquery on O1 whose WHERE is a subquery on O2, whose WHERE in
		// turn is a comparison.
		String inner = subQuery("O2", condition("O2", "GreaterThan", "<captionField value=\"100\" type=\"Numeric\"/>"));
		// The greedy pattern spans the single conditionPart of QUERY_SPEC, so the whole original
		// WHERE is replaced.
		BoXmlParser.parseQuerySpec(dataProvider, QUERY_SPEC.replaceFirst("<conditionPart>.*</conditionPart>",
				"<conditionPart><conditionTree xsi:type=\"queryspec:ConditionOperatorNode\" logicalOperator=\"And\">"
						+ subQuery("O1", inner) + "</conditionTree></conditionPart>"));
		// Each nested WHERE shows up exactly once in the text.
		assertEquals("[Country] InList Any [Country] Where [Revenue] InList Any [Revenue] Where [Revenue] GreaterThan (100)",
				dataProvider.getBoQueries().get(0).getConditionExpression());
	}

	@Test
	void aResultObjectRepeatedAtTwoLaterPositionsLeavesTheDictionaryInOrder() throws Exception {
		// Year (O3) is in the dictionary but not among the result objects, and O2 is listed twice
		// in the query.
		DataProvider dataProvider = BoXmlParser.parseDataProviderXml(DATA_PROVIDER.replace("</dictionary>",
				"<expression qualification=\"Dimension\" dataType=\"String\"><id>DP0.DO3</id><name>Year</name>"
						+ "<dataSourceObjectId>O3</dataSourceObjectId></expression></dictionary>"), "Q1");
		String querySpec = QUERY_SPEC.replace("<resultObjects identifier=\"O2\" name=\"Revenue\"/>",
				"<resultObjects identifier=\"O2\" name=\"Revenue\"/><resultObjects identifier=\"O2\" name=\"Revenue\"/>");
		// Runs in a separate thread and fails after 10 seconds if parsing never returns.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> BoXmlParser.parseQuerySpec(dataProvider, querySpec));
		// Referenced entries follow the result object order, and the unreferenced Year stays after
		// them.
		assertEquals(List.of("Country", "Revenue", "Year"), dataProvider.getDictionary().stream().map(Expression::getName).toList());
	}
}
