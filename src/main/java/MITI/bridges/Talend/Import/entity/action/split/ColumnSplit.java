/*
 * Expands a split-column action into one new-column descriptor per requested part, each reading
 * only the actioned-on column and passing the column name, separator and part index as operation
 * parameters.
 */
package MITI.bridges.Talend.Import.entity.action.split;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor;
import MITI.bridges.Talend.Import.entity.action.BasicActionParameters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColumnSplit extends BasicActionParameters {


	@SerializedName( "limit" )
	public int limit;

	@SerializedName( "separator" )
	public String separator;

	@Override
	protected List<ActionDescriptor> getActionDescriptorList( String actionName, PreparationImport pi ) {
		List actionDescriptorList = new ArrayList<>();
		// Indexes run from 1 to limit, so limit 3 on column city gives city_split_1 to
		// city_split_3; a limit of zero or less yields an empty list.
		for ( int limitIndex = 1; limitIndex <= limit; limitIndex++ ) {
			ActionDescriptor ad = new ActionDescriptor();
			ad.sourceColumnIds.add( actionOnColumnId );
			ad.actionOnColumnId = actionOnColumnId;
			ad.tgtColumnName = actionOnColumnName + "_split_" + Integer.toString( limitIndex );
			ad.actionType = ActionDescriptor.ActionType.NewColumn;

			// For separator - and part 2 this builds "city", '-', 2, with the separator placed
			// between single quotes as given.
			ad.operationParameters = "\"" + actionOnColumnName + "\", '" + separator + "', " + Integer.toString( limitIndex );
			actionDescriptorList.add( ad );
		}

		return actionDescriptorList;
	}

}
