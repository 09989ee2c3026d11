/*
 * Holds the typeProperties of an activity that runs another pipeline: the name of the invoked
 * pipeline and the parameters passed to it. During deserialization the pipeline reference object
 * is collapsed to its name string.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties;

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

public class PipelineExecutionActivityTypeProperties  extends BasicActivityTypeProperties 
{
	public PipelineExecutionActivityTypeProperties()
	{
		super();
	}
	/**
	 * Turns {"referenceName":"Child"} into "Child"; an object without referenceName yields "", and
	 * a non-object element makes getAsJsonObject throw.
	 */
	public static class ReferenceNameDeserializer implements JsonDeserializer<String>
	{
		@Override
		public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException 
		{
			JsonObject o = json.getAsJsonObject();
			String result = "";
			if (o.has("referenceName"))
			 result = o.get("referenceName").getAsString();
			return result;
		}		
	}
	
	@JsonAdapter(ReferenceNameDeserializer.class)    
	@SerializedName("pipeline")
	String referenceName;

	public String getReferenceName()
	{
		return referenceName;
	}

	/**
	 * Starts empty, so getParameters returns a list even when the activity passes no parameters.
	 */
	@JsonAdapter(EntityParameter.ParameterDeserializer.class)
	@SerializedName("parameters")
	List<EntityParameter> pparameters = new ArrayList<EntityParameter>();

	public List<EntityParameter> getParameters()
	{
		return pparameters;
	}
	
}
