package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "split" definition of a data flow script: it passes the columns of its inputs on.
 */
public class SplitScriptObj extends BasicScriptObj {

	public SplitScriptObj() {
	}
}
