package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A "join" definition of a data flow script: it passes the columns of its inputs on.
 */
public class JoinScriptObj extends BasicScriptObj {

	public JoinScriptObj() {
	}
}
