/*
 * Extends Expression with the data type, description, qualification, data provider id and
 * aggregation function of an expression from the data provider XML. Each of these is set
 * separately and stays null until set, and Link and Variable build on this class.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An expression as the data provider XML describes it, with its type, qualification and aggregation.
 */
public class DataProviderExpression extends Expression {

	private String dataType;

	private String description;

	private String qualification;

	private String dataProviderId;

	private String aggregationFunction;

	/**
	 * The id and name are fixed in Expression at construction; every other value is filled in
	 * later through the setters.
	 */
	public DataProviderExpression(String id, String name) {
		super(id, name);
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setDataProviderId(String dataProviderId) {
		this.dataProviderId = dataProviderId;
	}

	public void setAggregationFunction(String aggregationFunction) {
		this.aggregationFunction = aggregationFunction;
	}
}
