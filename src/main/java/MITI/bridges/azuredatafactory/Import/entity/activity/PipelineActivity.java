/*
 * Reads one pipeline activity from JSON through its Gson adapter. The deserializer fills in the
 * name, type, dependencies and dataset references, then picks the class for typeProperties from
 * the activity type. Every list and the type properties start non-null, so an activity that lacks
 * any member still answers its getters with empty values.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import MITI.bridges.azuredatafactory.Import.entity.EntityParameter;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.BasicActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.CopyActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.DataflowActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.PipelineExecutionActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.PipelineProperties;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * An activity of a pipeline: its name and type, the activities it depends on, the datasets it reads and
 * writes (Copy) and its type properties, read as the class of its type (Copy, ExecuteDataFlow,
 * ExecutePipeline; others as the base).
 */
@JsonAdapter(PipelineActivity.Deserializer.class)
public class PipelineActivity {

	/** A reference to a dataset, with the values of the dataset's parameters. */
	public static class DatasetReference {

		String referenceName = "";

		/**
		 * The parameters object ({"p": "x"}) becomes a list through ParameterDeserializer, with
		 * one entry per member in JSON order.
		 */
		@JsonAdapter(EntityParameter.ParameterDeserializer.class)
		List<EntityParameter> parameters = new ArrayList<EntityParameter>();

		public String getReferenceName() {
			return referenceName;
		}

		public List<EntityParameter> getParameters() {
			return parameters;
		}
	}

	/**
	 * Keys match exactly and are case-sensitive: "copy" would not match "Copy" and would be read
	 * as the base class.
	 */
	private static final Map<String, Class<? extends BasicActivityTypeProperties>> map = new HashMap<String, Class<? extends BasicActivityTypeProperties>>();

	static {
		map.put("Copy", CopyActivityTypeProperties.class);
		map.put("ExecuteDataFlow", DataflowActivityTypeProperties.class);
		map.put("ExecutePipeline", PipelineExecutionActivityTypeProperties.class);
	}

	String name = "";

	String type = "";

	List<PipelineProperties.DependsOn> dependsOn = new ArrayList<PipelineProperties.DependsOn>();

	List<DatasetReference> inputs = new ArrayList<DatasetReference>();

	List<DatasetReference> outputs = new ArrayList<DatasetReference>();

	BasicActivityTypeProperties typeProperties = new BasicActivityTypeProperties();

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<DatasetReference> getInputs() {
		return inputs;
	}

	public List<DatasetReference> getOutputs() {
		return outputs;
	}

	public BasicActivityTypeProperties getTypeProperties() {
		return typeProperties;
	}

	public static class Deserializer implements JsonDeserializer<PipelineActivity> {

		@Override
		public PipelineActivity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			JsonObject o = json.getAsJsonObject();
			PipelineActivity activity = new PipelineActivity();
			// A missing name or type leaves "", and an empty type also selects the base class
			// below.
			activity.name = o.has("name") ? o.get("name").getAsString() : "";
			activity.type = o.has("type") ? o.get("type").getAsString() : "";
			if (o.has("dependsOn")) {
				// The TypeToken keeps the element type, which a plain List.class would lose to
				// erasure, so each element is read as a DependsOn.
				activity.dependsOn = context.deserialize(o.get("dependsOn"), new TypeToken<List<PipelineProperties.DependsOn>>() {
				}.getType());
			}
			Type references = new TypeToken<List<DatasetReference>>() {
			}.getType();
			if (o.has("inputs")) {
				// Inputs and outputs share one list type; a missing member keeps the empty list
				// set at the field.
				activity.inputs = context.deserialize(o.get("inputs"), references);
			}
			if (o.has("outputs")) {
				activity.outputs = context.deserialize(o.get("outputs"), references);
			}
			// For example, the type "Lookup" is not in the map, so its typeProperties are read as
			// BasicActivityTypeProperties and only the base's fields are kept.
			Class<? extends BasicActivityTypeProperties> c = map.getOrDefault(activity.type, BasicActivityTypeProperties.class);
			// Without typeProperties the default base instance stays, even for a Copy, so code
			// that casts to CopyActivityTypeProperties must check instanceof first.
			if (o.has("typeProperties")) {
				activity.typeProperties = context.deserialize(o.get("typeProperties"), c);
			}
			return activity;
		}
	}
}
