package MITI.bridges.file.common.metadata.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder that a file processor read: its files.
 */
public class FolderData {

	private final String name;

	private final List<FileData> items = new ArrayList<FileData>();

	public FolderData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<FileData> getItems() {
		return items;
	}
}
