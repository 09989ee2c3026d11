package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * An object a query's condition refers to: a business object of the data source, or the result of
 * another data provider.
 */
public class ObjectReference {

	public enum Type {
		BUSINESS_OBJECT, DATAPROVIDER_RESULT
	}

	private final String id;

	private final String name;

	private final Type type;

	public ObjectReference(String id, String name, Type type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}
}
