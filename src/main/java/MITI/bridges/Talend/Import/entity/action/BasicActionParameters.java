/*
 * Common column parameters, column id and name, plus the default conversion into a single
 * descriptor acting on that column; subclasses with more parameters override the conversion.
 */
package MITI.bridges.Talend.Import.entity.action;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor.ActionType;

import com.google.gson.annotations.SerializedName;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.List;

public class BasicActionParameters
{
	@SerializedName("column_id")
	public String actionOnColumnId;
	
	@SerializedName("column_name")
	public String actionOnColumnName;

	protected List<ActionDescriptor> getActionDescriptorList(String actionName, PreparationImport preAction) 
	{
		// Both id and name must be non-empty, otherwise InvalidParameterException is thrown.
		if(!actionOnColumnId.isEmpty() && !actionOnColumnName.isEmpty())
		{
			ActionDescriptor descriptor = new ActionDescriptor();
			
			descriptor.actionOnColumnId = actionOnColumnId;
			descriptor.sourceColumnIds.add(actionOnColumnId);
			descriptor.tgtColumnName = actionOnColumnName;
						
			// Example: copy on column "email" gives a NewColumn named "email_copy"; any name other
			// than delete_column or copy becomes an in-place UpdateSource.
			switch (actionName)
			{
				case "delete_column":
					descriptor.actionType = ActionType.Delete;
					break;
				
				case "copy":
					descriptor.actionType = ActionType.NewColumn;
					descriptor.tgtColumnName += "_copy";
					break;
					
				default:
					descriptor.actionType = ActionType.UpdateSource;
					break;
			}
			
			// The operation text is the source column name in double quotes.
			descriptor.operationParameters = "\"" + actionOnColumnName + "\"";
			
			return Arrays.asList(descriptor);
		}
		
		throw new InvalidParameterException("columnId or columnName anavailable");
	}
}
