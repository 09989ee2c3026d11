/*
 * Turns a trim action into a single descriptor that either rewrites the actioned-on column in
 * place or adds a trimmed copy, depending on create_new_column.
 */
package MITI.bridges.Talend.Import.entity.action.text;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor;
import MITI.bridges.Talend.Import.entity.action.BasicActionParameters;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/*
"version": 1,
	"action": "trim",
	"parameters": {
		"column_id": "0008",
		"padding_character": "",
		"column_name": "firstName",
		"create_new_column": false,
		"scope": "onlyselectedcolumn"
	}
*/
public class Trim extends BasicActionParameters {

	@SerializedName( "padding_character" )
	public String padding_character;

	@SerializedName( "create_new_column" )
	public Boolean create_new_column;

	@Override
	protected List<ActionDescriptor> getActionDescriptorList( String actionName, PreparationImport pi ) {
		ActionDescriptor ad = new ActionDescriptor();
			ad.actionOnColumnId = actionOnColumnId;
			ad.sourceColumnIds.add( actionOnColumnId );


			// create_new_column is a Boolean unboxed here, so the parameters must supply it; true
			// gives a NewColumn descriptor, false an UpdateSource one.
			ad.actionType =  create_new_column ? ActionDescriptor.ActionType.NewColumn : ActionDescriptor.ActionType.UpdateSource;
			// For column firstName this yields firstName_trim as a new column, or keeps firstName
			// when updating in place.
			ad.tgtColumnName = actionOnColumnName + (create_new_column ? "_trim" : "");

			ad.operationParameters = "\"" + actionOnColumnName + "\"";

			return Arrays.asList( ad);
	}
}
