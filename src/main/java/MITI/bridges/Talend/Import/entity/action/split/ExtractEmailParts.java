/*
 * Turns an email-parts extraction into exactly two new-column descriptors, both reading the
 * actioned-on column, one for the local part and one for the domain.
 */
package MITI.bridges.Talend.Import.entity.action.split;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.action.ActionDescriptor;
import MITI.bridges.Talend.Import.entity.action.BasicActionParameters;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class ExtractEmailParts extends BasicActionParameters {

	@SerializedName( "row_id" )
	public String row_id;

	@SerializedName( "scope" )
	public String scope;

	@Override
	protected List<ActionDescriptor> getActionDescriptorList( String actionName, PreparationImport pi ) {
		// The first descriptor yields column <name>_local; for a column named mail its parameters
		// are "mail", 'local'.
		ActionDescriptor email = new ActionDescriptor();
		email.sourceColumnIds.add( actionOnColumnId );
		email.actionOnColumnId = actionOnColumnId;
		email.tgtColumnName = actionOnColumnName + "_local";
		email.actionType = ActionDescriptor.ActionType.NewColumn;
		email.operationParameters = "\"" + actionOnColumnName + "\", 'local'";


		ActionDescriptor domain = new ActionDescriptor();
		domain.sourceColumnIds.add( actionOnColumnId );
		domain.actionOnColumnId = actionOnColumnId;
		domain.tgtColumnName = actionOnColumnName + "_domain";
		domain.actionType = ActionDescriptor.ActionType.NewColumn;
		domain.operationParameters = "\"" + actionOnColumnName + "\", 'domain'";
		// The local column comes before the domain column in the result; Arrays.asList gives a
		// fixed-size list, so callers cannot add to it.
		return Arrays.asList( email, domain );
	}
}
