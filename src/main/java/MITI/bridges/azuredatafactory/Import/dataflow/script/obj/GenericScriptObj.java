package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

/**
 * A definition of a data flow script of a kind this bridge does not know: it passes the columns of its
 * inputs on.
 */
public class GenericScriptObj extends BasicScriptObj {

	public GenericScriptObj() {
	}
}
