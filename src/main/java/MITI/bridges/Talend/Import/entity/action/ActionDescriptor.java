/*
 * Flat record of one column effect of an action: its target column, source columns, target name
 * and type, and operation text.
 */
package MITI.bridges.Talend.Import.entity.action;

import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.List;

public class ActionDescriptor
{	
	public static enum ActionType
	{
		NewColumn,
		UpdateSource,
		Delete
	}
	
	public ActionType actionType; 
	public String actionOnColumnId;
	public List<String> sourceColumnIds = new ArrayList<String>(); 
	public String tgtColumnName;
	public String operationParameters; 
	public MIRType tgtColumnType; 
}
