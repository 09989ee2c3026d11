/*
 * Maps a pipeline's properties to its list of activities, which Gson builds as PipelineActivity
 * objects through ActivitiesDeserialize. DependsOn models one activity dependency as an activity
 * name plus a list of condition strings.
 */
package MITI.bridges.azuredatafactory.Import.entity.properties;

import MITI.bridges.azuredatafactory.Import.entity.activity.PipelineActivity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PipelineProperties extends BasicEntityProperties {

	public static class DependsOn {

		/**
		 * Delegates to the context with an explicit List<String> type token so the generic element
		 * type survives erasure; a non-array value fails in Gson.
		 */
		public static class ConditionsDeserialize implements JsonDeserializer<List<String>> {
			@Override
			public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {
				return context.deserialize(json, new TypeToken<List<String>>() {
				}.getType());
			}
		}

		@SerializedName(value = "activity")
		String activity;

		@SerializedName(value = "dependencyConditions")
		@JsonAdapter(ConditionsDeserialize.class)
		List<String> conditions = new ArrayList<>();

		public String getActivity() {
			return activity;
		}

		public List<String> getConditions() {
			return conditions;
		}

	}

	/**
	 * Same delegation for the activities list, so each element goes through whatever adapter Gson
	 * uses for PipelineActivity.
	 */
	public static class ActivitiesDeserialize implements JsonDeserializer<List<PipelineActivity>> {
		@Override
		public List<PipelineActivity> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			return context.deserialize(json, new TypeToken<List<PipelineActivity>>() {
			}.getType());
		}
	}

	/**
	 * Empty list when the pipeline has no activities key.
	 */
	@SerializedName("activities")
	@JsonAdapter(ActivitiesDeserialize.class)
	List<PipelineActivity> activities = new ArrayList<>();

	public List<PipelineActivity> getActivities() {
		return activities;
	}
}
