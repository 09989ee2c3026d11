package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An "aggregate" definition ("aggregate(groupBy(region), total = sum(amount))"): its group-by columns and the
 * columns its aggregates compute.
 */
public class AggregateScriptObj extends BasicScriptObj {

	public AggregateScriptObj() {
	}

	@Override
	public Map<String, String> getColumns(List<String> inputColumns) {
		Map<String, String> columns = new LinkedHashMap<String, String>();
		for (String item : items(getBody())) {
			String groupBy = call(item, "groupBy");
			readAssignments(item.startsWith("groupBy") && groupBy != null ? groupBy : item, columns);
		}
		return columns;
	}
}
