/*
 * Common base for the properties objects of factory entities, holding the folder path and the
 * parameters list that subclasses inherit. Gson fills both fields through field-level adapters.
 */
package MITI.bridges.azuredatafactory.Import.entity.properties;

import MITI.bridges.azuredatafactory.Import.entity.EntityParameter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BasicEntityProperties {

	/**
	 * Reduces a folder object to its name, e.g. {"name": "sales/daily"} gives "sales/daily"; an
	 * object without name gives an empty string, and a non-object value throws.
	 */
	public static class FolderDeserializer implements JsonDeserializer<String> {
		@Override
		public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			JsonObject e = json.getAsJsonObject();
			String name = "";
			if (e.has("name"))
				name = e.get("name").getAsString();
			return name;
		}
	}

	/**
	 * Stays empty when the entity has no folder key.
	 */
	@JsonAdapter(FolderDeserializer.class)
	@SerializedName("folder")
	String folderPath = "";

	public String getFolderPath() {
		return folderPath;
	}

	/**
	 * list of properties.parameters
	 */
	@JsonAdapter(EntityParameter.ParameterDeserializer.class)
	@SerializedName(value = "parameters")
	List<EntityParameter> parameters = new ArrayList<>();

	public List<EntityParameter> getParameters() {
		return parameters;
	}

}
