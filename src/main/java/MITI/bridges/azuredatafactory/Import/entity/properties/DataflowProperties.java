/*
 * Maps a data flow's properties: its type and a typeProperties block listing source, sink and
 * transformation steps plus the script text. Each step keeps only its name and the referenceName
 * of its dataset, which DatasetReferenceDeserializer pulls out of the nested reference object.
 */
package MITI.bridges.azuredatafactory.Import.entity.properties;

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

public class DataflowProperties extends BasicEntityProperties {

	@SerializedName(value = "type")
	String type;

	/**
	 * Left null when the JSON has no typeProperties key, so callers of getTypeProperties must
	 * check for null.
	 */
	@SerializedName(value = "typeProperties")
	TypeProperties typeProperties;

	public static class TypeProperties {

		@SerializedName(value = "sources")
		List<Transformation> sources = new ArrayList<>();

		@SerializedName(value = "sinks")
		List<Transformation> sinks = new ArrayList<>();

		@SerializedName(value = "transformations")
		List<Transformation> transformations = new ArrayList<>();

		/**
		 * Null when absent; unlike the lists it has no default.
		 */
		@SerializedName(value = "script")
		String script;

		public List<Transformation> getSources() {
			return sources;
		}

		public List<Transformation> getSinks() {
			return sinks;
		}

		public List<Transformation> getTransformations() {
			return transformations;
		}

		public String getScript() {
			return script;
		}

	}

	public static class Transformation {

		/**
		 * Turns {"referenceName": "InputCsv", ...} into "InputCsv"; a reference object without
		 * referenceName yields an empty string.
		 */
		public static class DatasetReferenceDeserializer implements JsonDeserializer<String> {
			@Override
			public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				JsonObject e = json.getAsJsonObject();
				String referenceName = "";
				if (e.has("referenceName"))
					referenceName = e.get("referenceName").getAsString();
				return referenceName;
			}
		}

		@SerializedName(value = "name")
		String name;

		/**
		 * Stays null when the step has no dataset key.
		 */
		@JsonAdapter(DatasetReferenceDeserializer.class)
		@SerializedName(value = "dataset")
		String datasetReferenceName;

		public String getName() {
			return name;
		}

		public String getDatasetReferenceName() {
			return datasetReferenceName;
		}

	}

	public String getType() {
		return type;
	}

	public TypeProperties getTypeProperties() {
		return typeProperties;
	}

}
