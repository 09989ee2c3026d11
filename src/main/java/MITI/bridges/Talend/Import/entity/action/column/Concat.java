/*
 * Turns a concat action into one descriptor whose operation text joins the prefix, column names,
 * separator and suffix. Column ids are resolved to names through preAction's final features, so
 * the columns involved must already be known there.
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

public class Concat extends BasicActionParameters
{
	@SerializedName("concat_separator")
	public String separator;
	@SerializedName("prefix")
	public String prefix;
	@SerializedName("suffix")
	public String suffux;
	@SerializedName("mode")
	public String mode;
	@SerializedName("selected_column")
	public String selected_column;
	@SerializedName("create_new_column")
	Boolean isCreateNewColumn;

	@Override
	protected List<ActionDescriptor> getActionDescriptorList(String actionName, PreparationImport preAction) 
	{
		ActionDescriptor descriptor = new ActionDescriptor();
		descriptor.actionOnColumnId = actionOnColumnId;
		// Resolved before the mode switch because both handled modes use this column's name.
		MIRFeature actionColumnFeature = preAction.getFinalFeatureByNativeId(actionOnColumnId);
		
		descriptor.sourceColumnIds.add(actionOnColumnId);
		
		switch(mode)
		{
			// Joins the action column with a second selected column, and both become sources.
			case "other_column_mode":
				MIRFeature selectedColumnFeature = preAction.getFinalFeatureByNativeId(selected_column);
				
				descriptor.sourceColumnIds.add(selected_column); // add formula source
				// Boolean.TRUE.equals treats a missing create_new_column as false, which updates
				// the column in place.
				if(Boolean.TRUE.equals(isCreateNewColumn))
				{
					// Example: columns "first" and "last" give a new column named "first_last".
					descriptor.tgtColumnName = actionColumnFeature.getName() + "_" + selectedColumnFeature.getName();
					descriptor.actionType = ActionType.NewColumn;
				}
				else
				{
					descriptor.tgtColumnName = actionColumnFeature.getName();
					descriptor.actionType = ActionType.UpdateSource;
				}	
				
				// Example: prefix "<", separator "-" and suffix ">" on first and last give '<' +
				// "first" + '-'+ "last" + '>'; literals are single-quoted and column names
				// double-quoted.
				descriptor.operationParameters = String.format("'%s' + \"%s\" + '%s'+ \"%s\" + '%s'", prefix, actionColumnFeature.getName(), separator, selectedColumnFeature.getName(), suffux);

				break;
				
			case "constant_mode":
				// Example: prefix "a_" and suffix "_z" on column "city" give the target name
				// "a_city_z".
				descriptor.tgtColumnName = prefix + actionColumnFeature.getName() + suffux;
				descriptor.actionType = Boolean.TRUE.equals(isCreateNewColumn) ? ActionType.NewColumn : ActionType.UpdateSource; 
				descriptor.operationParameters = String.format("'%s' + \"%s\" + '%s'", prefix, actionColumnFeature.getName(), suffux);
				break;
				
			case "color_mode": // not handled
			case "picture_mode": // not handled
			// For these modes the descriptor keeps only the column id and its source, with no
			// action type or target name.
			default:
				break;
		}
		
		return Arrays.asList(descriptor);
	}

}
