package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "union" definition of a data flow script: it passes the columns of its inputs on.
 */
public class UnionScriptObj extends BasicScriptObj {

	public UnionScriptObj() {
	}
}
