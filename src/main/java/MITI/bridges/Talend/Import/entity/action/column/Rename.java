/*
 * Turns a rename_column action into one in-place UpdateSource descriptor on the renamed column.
 */
package MITI.bridges.Talend.Import.entity.action.column;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor.ActionType;
import MITI.bridges.Talend.Import.entity.action.BasicActionParameters;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class Rename extends BasicActionParameters 
{
    @SerializedName("new_column_name")
    public String new_column_name;
	@Override
	protected List<ActionDescriptor> getActionDescriptorList(String actionName, PreparationImport preAction) 
	{
		ActionDescriptor descriptor = new ActionDescriptor();
		descriptor.actionOnColumnId = actionOnColumnId;
		descriptor.sourceColumnIds.add(actionOnColumnId);
		
		// The target is the new name, while the operation text quotes the old name; example:
		// renaming "zip" to "postcode" gives target postcode and operation "zip".
		descriptor.tgtColumnName = new_column_name;
		descriptor.actionType = ActionType.UpdateSource;
		descriptor.operationParameters = "\"" + actionOnColumnName + "\"";
		
		return Arrays.asList(descriptor);
	}

}
