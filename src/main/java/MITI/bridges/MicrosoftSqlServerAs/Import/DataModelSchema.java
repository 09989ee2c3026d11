package MITI.bridges.MicrosoftSqlServerAs.Import;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Pieces of the tabular model schema (TMSL) that the import keeps beyond the model: the sources of
 * partitions.
 */
public class DataModelSchema {

	/**
	 * The source of a partition: its type ("query", "m", "calculated"...), its data source, and its query or
	 * expression.
	 */
	public static class PartitionSource {

		private final String type;

		private final String dataSource;

		private final String query;

		private final String expression;

		PartitionSource(JSONObject json) {
			type = (String) json.get("type");
			dataSource = (String) json.get("dataSource");
			query = getText(json.get("query"));
			expression = getText(json.get("expression"));
		}

		/** @return the source of a partition, as its type reads it */
		public static PartitionSource parse(JSONObject json) {
			return "entity".equals(json.get("type")) ? new EntityPartitionSource(json) : new PartitionSource(json);
		}

		public String getType() {
			return type;
		}

		public String getDataSource() {
			return dataSource;
		}

		public String getQuery() {
			return query;
		}

		public String getExpression() {
			return expression;
		}
	}

	/**
	 * The source of a partition that reads an entity of another model: the entity and the expression source
	 * (a shared expression, such as a database query) that reaches it.
	 */
	public static class EntityPartitionSource extends PartitionSource {

		private final String expressionSource;

		EntityPartitionSource(JSONObject json) {
			super(json);
			expressionSource = (String) json.get("expressionSource");
		}

		public String getExpressionSource() {
			return expressionSource;
		}
	}

	/** @return a TMSL text: a string, or the lines of an array joined by new lines; null for other values */
	public static String getText(Object value) {
		if (value instanceof JSONArray) {
			StringBuilder sb = new StringBuilder();
			for (Object line : (JSONArray) value) {
				sb.append(sb.length() == 0 ? "" : "\n").append(line);
			}
			return sb.toString();
		}
		return value instanceof String ? (String) value : null;
	}
}
