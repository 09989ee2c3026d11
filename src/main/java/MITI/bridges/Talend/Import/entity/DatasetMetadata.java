package MITI.bridges.Talend.Import.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata of a dataset as JSON gives it: {"name": ..., "columns": [{"id", "name", "type"}, ...]}.
 */
public class DatasetMetadata implements IDatasetMetadata {

	private String name;

	private List<Column> columns = new ArrayList<Column>();

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Iterable<Column> getColumns() {
		return columns;
	}

	@Override
	public Column getColumn(String id) {
		for (Column column : columns) {
			if (column.getId().equals(id)) {
				return column;
			}
		}
		return null;
	}
}
