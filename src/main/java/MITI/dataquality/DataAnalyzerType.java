package MITI.dataquality;

/**
 * What data profiling measures of a column, each stored on the column as the property value of its name.
 */
public enum DataAnalyzerType {

	ROW_COUNT("Row Count"), NULL_COUNT("Null Count"), DISTINCT_COUNT("Distinct Count"), MIN("Min Value"), MAX("Max Value");

	private final String propertyName;

	DataAnalyzerType(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}
}
