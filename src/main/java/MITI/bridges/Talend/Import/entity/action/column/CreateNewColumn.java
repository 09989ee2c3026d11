/*
 * Turns a create_new_column action into one NewColumn descriptor named from
 * create_new_column_name; the mode sets its operation text, sources and type.
 */
package MITI.bridges.Talend.Import.entity.action.column;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor.ActionType;
import MITI.bridges.Talend.Import.entity.action.BasicActionParameters;
import MITI.sdk.MIRFeature;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class CreateNewColumn extends BasicActionParameters
{
    @SerializedName("create_new_column_name")
    public String create_new_column_name;
	@SerializedName("mode_new_column")
	public String mode_new_column;
	@SerializedName("selected_column")
	public String selected_column;
	@SerializedName("default_value")
	public String default_value;
	@SerializedName("start_value")
	public String start_value;
	@SerializedName("step_value")
	public String step_value;
		
	@Override
	protected List<ActionDescriptor> getActionDescriptorList(String actionName, PreparationImport preAction)
	{
		ActionDescriptor descriptor = new ActionDescriptor();
		descriptor.actionType = ActionType.NewColumn;
		descriptor.actionOnColumnId = actionOnColumnId;
		descriptor.tgtColumnName = create_new_column_name;
		
		switch(mode_new_column)
		{
			// Copies another column: that column is the only source, and its resolved name in
			// double quotes is the operation text.
			case "other_column_mode":
				MIRFeature selectedFeature = null;
				
				descriptor.sourceColumnIds.add(selected_column);
				selectedFeature = preAction.getFinalFeatureByNativeId(selected_column);
				descriptor.operationParameters = "\"" + selectedFeature.getName() + "\"";
				
				break;
				
			// The constant, empty and sequence modes have no source column and type the new column
			// as a string through preAction.importType.
			case "a_constant_mode":
				// Example: default value N/A gives the operation text 'N/A'.
				descriptor.operationParameters = "'" + default_value + "'";
				descriptor.tgtColumnType = preAction.importType("string", 0L, 0L, null);
				break;
				
			case "empty_mode" :
				descriptor.operationParameters = "";
				descriptor.tgtColumnType = preAction.importType("string", 0L, 0L, null);
				break;
				
			case "sequence_mode":
				// Example: start 1 and step 2 give the operation text "1, 2".
				descriptor.operationParameters = String.format("%s, %s", start_value, step_value);
				descriptor.tgtColumnType = preAction.importType("string", 0L, 0L, null);
				break;
				
			// An unknown mode keeps the name and the NewColumn type, with no sources or operation
			// text.
			default:
				break;
		}
		
		return Arrays.asList(descriptor);
	}

}
