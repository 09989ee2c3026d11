/*
 * Holds one deserialized preparation action: its name and a parameters object whose concrete class
 * is chosen from that name. Through the JsonAdapter annotation, Gson runs the nested Deserializer,
 * which reads the name, picks the matching parameters subclass and fills it. That subclass later
 * turns the action into ActionDescriptor entries.
 */
package MITI.bridges.Talend.Import.entity.action;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.column.Concat;
import MITI.bridges.Talend.Import.entity.action.column.CreateNewColumn;
import MITI.bridges.Talend.Import.entity.action.column.Rename;
import MITI.bridges.Talend.Import.entity.action.datablending.Lookup;
import MITI.bridges.Talend.Import.entity.action.split.ColumnSplit;
import MITI.bridges.Talend.Import.entity.action.split.ExtractEmailParts;
import MITI.bridges.Talend.Import.entity.action.text.Trim;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonAdapter(BaseAction.Deserializer.class)
public class BaseAction
{
	public String actionName;
	
	@SerializedName("parameters")
	public BasicActionParameters parameters;
	
	public static class Deserializer implements JsonDeserializer<BaseAction>
	{	
		/**
		 * Maps action names to parameter subclasses; any name not listed falls back to
		 * BasicActionParameters, which handles plain one-column actions such as delete_column and
		 * copy.
		 */
		static Map<String, java.lang.Class<? extends BasicActionParameters>> classMap = 
				new HashMap<String, java.lang.Class<? extends BasicActionParameters>>();
		static
		{
			classMap.put("rename_column", Rename.class);
			classMap.put("concat", Concat.class);
			classMap.put("lookup", Lookup.class);
			classMap.put("create_new_column", CreateNewColumn.class);
			classMap.put("trim", Trim.class);
			classMap.put("extractemaildomain", ExtractEmailParts.class);
			classMap.put("split", ColumnSplit.class);
			
		}
		
		@Override
		public BaseAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			
			JsonObject jsonObject = json.getAsJsonObject();
			BaseAction action = new BaseAction();
			
			// The name comes from "action", and from "name" only when "action" is absent; with
			// neither key actionName stays null, and the containsKey check below then falls back
			// to the base class.
			if(jsonObject.has("action"))
				action.actionName = jsonObject.get("action").getAsString();
			else if(jsonObject.has("name"))
				action.actionName =jsonObject.get("name").getAsString();

		    // Example: {"action":"trim"} gives Trim parameters, while {"action":"delete_column"}
		    // gives BasicActionParameters.
		    Class<? extends BasicActionParameters> parameterClass = 
		    		classMap.containsKey(action.actionName) ? classMap.get(action.actionName) : BasicActionParameters.class;   
		    
			// Deserializing through the context fills the chosen subclass's own SerializedName
			// fields as well as the inherited column id and name.
			action.parameters = context.<BasicActionParameters>deserialize(jsonObject.get("parameters"), parameterClass);
		
			return action;
		}

	}
	
	public String getName() {	return actionName; }
	
	public List<ActionDescriptor> getActionDescriptorList(PreparationImport preAction)
	{
		// Passes the action name on to the parameters subclass, which resolves columns through
		// preAction.
		return this.parameters.getActionDescriptorList(this.actionName, preAction);
	}
}
