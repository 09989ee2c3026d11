package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

import java.util.List;
import java.util.Map;

/**
 * A "sink" definition ("src sink(mapColumn(id, fullName = name), ...) ~> out"): the columns it maps from its
 * input, else its input columns.
 */
public class SinkScriptObj extends BasicScriptObj {

	public SinkScriptObj() {
	}

	@Override
	public Map<String, String> getColumns(List<String> inputColumns) {
		return mappedColumns(inputColumns);
	}
}
