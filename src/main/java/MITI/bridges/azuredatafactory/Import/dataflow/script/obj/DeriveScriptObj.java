package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

import java.util.List;
import java.util.Map;

/**
 * A "derive" definition ("derive(total = price * qty)"): its input columns, and the columns its expressions
 * compute (in place of input columns of the same name).
 */
public class DeriveScriptObj extends BasicScriptObj {

	public DeriveScriptObj() {
	}

	@Override
	public Map<String, String> getColumns(List<String> inputColumns) {
		Map<String, String> columns = super.getColumns(inputColumns);
		readAssignments(getBody(), columns);
		return columns;
	}
}
