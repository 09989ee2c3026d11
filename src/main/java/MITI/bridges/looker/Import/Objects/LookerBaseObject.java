package MITI.bridges.looker.Import.Objects;

import MITI.MIRException;

import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * The base of the objects the Looker REST API answers: each keeps the JSON object it was read from.
 */
public abstract class LookerBaseObject {

	protected JSONObject json;

	/**
	 * Reads the object from its JSON.
	 */
	public void parse(JSONObject json) {
		this.json = json;
	}

	/**
	 * Adds to list an object of the given type for each JSON object of the array; a null array adds nothing.
	 */
	public static <T extends LookerBaseObject> void parseArray(JSONArray array, List<T> list, Class<T> type) throws MIRException {
		if (array == null) {
			return;
		}
		for (Object item : array) {
			if (item instanceof JSONObject) {
				list.add(parseObject((JSONObject) item, type));
			}
		}
	}

	/**
	 * @return an object of the given type read from json, or null for a null json
	 */
	public static <T extends LookerBaseObject> T parseObject(JSONObject json, Class<T> type) throws MIRException {
		if (json == null) {
			return null;
		}
		try {
			T object = type.getDeclaredConstructor().newInstance();
			object.parse(json);
			return object;
		} catch (ReflectiveOperationException e) {
			throw new MIRException(e.toString(), e);
		}
	}
}
