package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

import java.util.List;
import java.util.Map;

/**
 * A "select" definition ("select(mapColumn(id, fullName = name))"): only the columns it maps, each from its
 * input column; without a mapping, its input columns.
 */
public class SelectScriptObj extends BasicScriptObj {

	public SelectScriptObj() {
	}

	@Override
	public Map<String, String> getColumns(List<String> inputColumns) {
		return mappedColumns(inputColumns);
	}
}
