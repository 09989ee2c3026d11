package MITI.bridges.azuredatafactory.Import.entity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * A parameter: its name and its content (a declaration's default value, or the value a call gives).
 */
public class EntityParameter {

	public String name;

	public DynamicContent content = new DynamicContent();

	public EntityParameter() {
	}

	/** @return the parameter's type when it is declared ("String", "Int"...), else "" */
	public String getType() {
		return type;
	}

	String type = "";

	/**
	 * Reads a parameters object, a member per parameter: a declaration {"type": ..., "defaultValue": ...}
	 * (no default: empty content), or a value (text, or dynamic content {"value": ..., "type": "Expression"}).
	 */
	public static class ParameterDeserializer implements JsonDeserializer<List<EntityParameter>> {

		@Override
		public List<EntityParameter> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			List<EntityParameter> parameters = new ArrayList<EntityParameter>();
			if (!json.isJsonObject()) {
				return parameters;
			}
			for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
				EntityParameter parameter = new EntityParameter();
				parameter.name = e.getKey();
				JsonElement value = e.getValue();
				if (value.isJsonObject() && !((JsonObject) value).has("value")) {
					JsonObject declaration = value.getAsJsonObject();
					if (declaration.has("type")) {
						parameter.type = declaration.get("type").getAsString();
					}
					value = declaration.get("defaultValue");
				}
				if (value != null) {
					parameter.content = context.deserialize(value, DynamicContent.class);
				}
				parameters.add(parameter);
			}
			return parameters;
		}
	}
}
