package MITI.bridges.bo.webintelligence.Import.Restful;

import java.util.ArrayList;
import java.util.List;

/**
 * A query of a data provider's specification: its result objects, the objects its condition refers to
 * and the condition as text.
 */
public class BoQuery {

	private String id;

	private String name;

	private final List<ResultObject> resultObjects = new ArrayList<ResultObject>();

	private final List<ObjectReference> conditionObjects = new ArrayList<ObjectReference>();

	private String conditionExpression;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addResultObject(ResultObject resultObject) {
		resultObjects.add(resultObject);
	}

	public List<ResultObject> getResultObjects() {
		return resultObjects;
	}

	public void addConditionObject(ObjectReference object) {
		conditionObjects.add(object);
	}

	public String getConditionExpression() {
		return conditionExpression;
	}

	public void setConditionExpression(String conditionExpression) {
		this.conditionExpression = conditionExpression;
	}

	/**
	 * @return the name of the result object of that id, or null when the query has none
	 */
	public String getResultObjectById(String id) {
		for (ResultObject resultObject : resultObjects) {
			if (resultObject.getId().equals(id)) {
				return resultObject.getName();
			}
		}
		return null;
	}

	public void print() {
		System.out.printf("query id= '%s', name = '%s'\n", id, name);
		for (ResultObject resultObject : resultObjects) {
			System.out.printf("result object: '%s' '%s'\n", resultObject.getId(), resultObject.getName());
		}
		System.out.printf("condition: '%s'\n", conditionExpression);
	}
}
