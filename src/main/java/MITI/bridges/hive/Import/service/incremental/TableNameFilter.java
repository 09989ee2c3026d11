package MITI.bridges.hive.Import.service.incremental;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The listener folder of a Hive database: a file per table changed since the last import, named as the
 * table (an extension is left out).
 */
public class TableNameFilter {

	private final File folder;

	public TableNameFilter(String folder) {
		this.folder = new File(folder);
	}

	/** @return the tables of the files changed after the time (milliseconds since the epoch) */
	public String[] getChangedTableNames(long millis) {
		List<String> names = new ArrayList<String>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.lastModified() > millis) {
					String name = file.getName();
					int dot = name.lastIndexOf('.');
					names.add(dot > 0 ? name.substring(0, dot) : name);
				}
			}
		}
		return names.toArray(new String[0]);
	}
}
