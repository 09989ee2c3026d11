package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "exists" definition of a data flow script: it passes the columns of its inputs on.
 */
public class ExistsScriptObj extends BasicScriptObj {

	public ExistsScriptObj() {
	}
}
