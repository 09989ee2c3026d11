package MITI.sdk;

/**
 * The MIR data types (SQL_VARCHAR, SQL_INTEGER...) grouped by the logical base type they belong to.
 */
public class MIRBaseTypeList {

	/**
	 * @return the logical name of a MIR data type: STRING, INTEGER, DECIMAL, FLOAT, BOOLEAN, DATE, TIME,
	 *         TIMESTAMP, BINARY or INTERVAL; "undefined" for a null or unknown data type
	 */
	public static String getLogicalName(String dataType) {
		if (dataType == null) {
			return "undefined";
		}
		String t = dataType.toUpperCase();
		if (t.endsWith("CHAR") || t.equals("SQL_CLOB")) {
			return "STRING";
		}
		if (t.endsWith("INT") || t.equals("SQL_INTEGER")) {
			return "INTEGER";
		}
		if (t.equals("SQL_DECIMAL") || t.equals("SQL_NUMERIC")) {
			return "DECIMAL";
		}
		if (t.equals("SQL_REAL") || t.equals("SQL_FLOAT") || t.equals("SQL_DOUBLE")) {
			return "FLOAT";
		}
		if (t.startsWith("SQL_TIMESTAMP")) {
			return "TIMESTAMP";
		}
		if (t.startsWith("SQL_TIME")) {
			return "TIME";
		}
		if (t.startsWith("SQL_INTERVAL")) {
			return "INTERVAL";
		}
		if (t.equals("SQL_DATE") || t.equals("SQL_BOOLEAN")) {
			return t.substring(4);
		}
		if (t.endsWith("BINARY") || t.equals("SQL_BLOB")) {
			return "BINARY";
		}
		return "undefined";
	}

	/**
	 * @return the MIR data type that stands for a logical name (in any case), such as SQL_VARCHAR for
	 *         STRING; "undefined" for another name
	 */
	public static String getDataTypeName(String logicalName) {
		switch (logicalName == null ? "" : logicalName.toUpperCase()) {
		case "STRING":
			return "SQL_VARCHAR";
		case "INTEGER":
			return "SQL_INTEGER";
		case "DECIMAL":
			return "SQL_DECIMAL";
		case "FLOAT":
			return "SQL_DOUBLE";
		case "BOOLEAN":
			return "SQL_BOOLEAN";
		case "DATE":
			return "SQL_DATE";
		case "TIME":
			return "SQL_TIME";
		case "TIMESTAMP":
			return "SQL_TIMESTAMP";
		case "BINARY":
			return "SQL_VARBINARY";
		case "INTERVAL":
			return "SQL_INTERVAL_DAY_TO_SECOND";
		default:
			return "undefined";
		}
	}

	/** @return whether the data type (or a native name of one, such as VARCHAR) is a number */
	public static boolean isMIRNumeric(String dataType) {
		String logical = getLogicalName(dataType == null || dataType.startsWith("SQL_") ? dataType : "SQL_" + dataType);
		return logical.equals("INTEGER") || logical.equals("DECIMAL") || logical.equals("FLOAT");
	}

	/** @return whether the data type (or a native name of one) is a character string */
	public static boolean isMIRString(String dataType) {
		return getLogicalName(dataType == null || dataType.startsWith("SQL_") ? dataType : "SQL_" + dataType).equals("STRING");
	}
}
