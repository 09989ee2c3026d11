package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "lookup" definition of a data flow script: it passes the columns of its inputs on.
 */
public class LookupScriptObj extends BasicScriptObj {

	public LookupScriptObj() {
	}
}
