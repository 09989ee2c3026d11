package MITI.bridges.file.common.metadata.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A file that a file processor read: its columns (fields).
 */
public class FileData {

	private final String name;

	private final List<ColumnData> items = new ArrayList<ColumnData>();

	public FileData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ColumnData> getItems() {
		return items;
	}
}
