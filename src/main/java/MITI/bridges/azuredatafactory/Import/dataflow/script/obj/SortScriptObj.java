package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "sort" definition of a data flow script: it passes the columns of its inputs on.
 */
public class SortScriptObj extends BasicScriptObj {

	public SortScriptObj() {
	}
}
