package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A "source" definition ("source(output(id as integer, name as string), ...) ~> src"): the columns it
 * declares, with their types; a source that declares none takes its dataset's.
 */
public class SourceScriptObj extends BasicScriptObj {

	private final Map<String, String> types = new LinkedHashMap<String, String>();

	public SourceScriptObj() {
	}

	@Override
	protected boolean readBody(String body) {
		String output = call(body, "output");
		if (output != null) {
			for (String item : items(output)) {
				String[] parts = item.split("\\s+as\\s+", 2);
				types.put(parts[0].replaceAll("[{}]", "").trim(), parts.length > 1 ? parts[1].trim() : "");
			}
		}
		return true;
	}

	/** @return the declared columns and their types, in order */
	public Map<String, String> getTypes() {
		return types;
	}

	@Override
	public Map<String, String> getColumns(List<String> inputColumns) {
		Map<String, String> columns = new LinkedHashMap<String, String>();
		for (String column : types.keySet()) {
			columns.put(column, null);
		}
		return columns;
	}
}
