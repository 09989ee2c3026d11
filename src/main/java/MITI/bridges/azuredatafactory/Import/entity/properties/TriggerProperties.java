/*
 * Maps a trigger's properties to the pipelines it references. Each PipelineRef keeps the
 * referenced pipeline's name, reduced from its pipelineReference object, plus the parameters
 * passed to it.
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

public class TriggerProperties extends BasicEntityProperties {
	public static class PipelineRef {
		/**
		 * {"referenceName": "LoadSales"} gives "LoadSales"; an object without referenceName gives
		 * an empty string.
		 */
		public static class ReferenceNameDeserializer implements JsonDeserializer<String> {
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

		String type;
		@JsonAdapter(ReferenceNameDeserializer.class)
		@SerializedName("pipelineReference")
		String referenceName;

		public String getReferenceName() {
			return referenceName;
		}

		public String getType() {
			return type;
		}


		/**
		 * list of properties.parameters
		 */
		@JsonAdapter(EntityParameter.ParameterDeserializer.class)
		@SerializedName(value = "parameters")
		List<EntityParameter> parameters = new ArrayList<>();
		/**
		 * Returns the field's own list, empty by default when the reference passes no parameters.
		 */
		public List<EntityParameter> getParameters() {
			return  parameters;
		}

	}

	/**
	 * Empty when the trigger lists no pipelines; exposed through getPipelines.
	 */
	@SerializedName(value = "pipelines")
	List<PipelineRef> pipelinesRefs = new ArrayList<>();

	public List<PipelineRef> getPipelines() {
		return pipelinesRefs;
	}
}
