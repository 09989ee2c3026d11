package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "filter" definition of a data flow script: it passes the columns of its inputs on.
 */
public class FilterScriptObj extends BasicScriptObj {

	public FilterScriptObj() {
	}
}
