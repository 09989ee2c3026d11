/*
 * Holds the typeProperties of a data-flow activity: the data flow's reference name, its
 * parameters, and per-source dataset parameters. Parameters use EntityParameter's deserializer.
 * Dataset parameters go through a local deserializer, which turns a JSON object keyed by source id
 * into a list of DataFlowSource entries, each carrying its own parameters.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.EntityParameter;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;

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
import java.util.Map;

public class DataflowActivityTypeProperties extends BasicActivityTypeProperties 
{

	/**
	 * One entry of datasetParameters; sourceId has no JSON binding of its own and is filled from
	 * the enclosing object's key.
	 */
	public static class DataFlowSource
	{
		String sourceId;
		public String getSourceId()
		{
			return sourceId;
		}

		@JsonAdapter(EntityParameter.ParameterDeserializer.class)
		@SerializedName("parameters")
		List<EntityParameter> parameters = new ArrayList<EntityParameter>();

		public List<EntityParameter> getParameters()
		{
			return parameters;
		}
	}
	
	public static class DataFlowReference
	{
		@SerializedName("referenceName")
		String referenceName;
		public String getReferenceName()
		{
			return referenceName;
		}

		@JsonAdapter(EntityParameter.ParameterDeserializer.class)
		@SerializedName("parameters")
		List<EntityParameter> parameters = new ArrayList<EntityParameter>();

		public List<EntityParameter> getParameters()
		{
			return parameters;
		}
		
		/**
		 * Converts {"src1":{"p":"x","q":"y"},"src2":{}} into two sources: src1 with parameters p
		 * and q, and src2 with none. Each parameter value is handed back to the context as
		 * DynamicContent, so Gson's adapter for that type reads it.
		 */
		public static class DatasetParametersDeserializer implements JsonDeserializer<List<DataFlowSource>>
		{
			@Override
			public List<DataFlowSource> deserialize(JsonElement json, Type type,
					JsonDeserializationContext context) throws JsonParseException 
			{
				
				List<DataFlowSource> entityList = new ArrayList<DataFlowSource>();
				// The datasetParameters value must be a JSON object; otherwise getAsJsonObject
				// throws IllegalStateException.
				JsonObject jsonObj = json.getAsJsonObject();
				 for (Map.Entry<String, JsonElement> e : jsonObj.entrySet())
				 {
				        String id = e.getKey();
				        DataFlowSource df = new DataFlowSource();
				        df.sourceId=id;
				        JsonElement params = e.getValue();
				        // A source whose value is not an object is still added, with an empty
				        // parameter list.
				        if (params.isJsonObject())
				        {
				        	JsonObject po = params.getAsJsonObject();
				        	for (Map.Entry<String, JsonElement> p1 : po.entrySet())
				        	{
				        		EntityParameter entityParameter = new EntityParameter();
				        		entityParameter.name = p1.getKey();
								entityParameter.content = context.deserialize(p1.getValue(), DynamicContent.class);
								df.parameters.add(entityParameter);
				        	}
				        	
				        }
				        entityList.add(df);
				 }
				 return entityList;
			}
		}
			

		
		@JsonAdapter(DatasetParametersDeserializer.class)
		@SerializedName("datasetParameters")
		List<DataFlowSource> datasetParameters = new ArrayList<DataFlowSource>();

		public List<DataFlowSource> getDatasetParameters()
		{
			return datasetParameters;
		}
		
	}
	
	
	/**
	 * Stays null when the JSON has no dataflow key, so callers of getDataFlowReference must check
	 * for null.
	 */
	@SerializedName("dataflow")
	DataFlowReference dataflow;
	
	public DataFlowReference getDataFlowReference()
	{
		return dataflow;
	}
	
}
