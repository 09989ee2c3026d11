/*
 * Serves -restore by replaying the backup CSV files through the same streaming interface that the
 * JDBC loader offers. The root loader hands out the kept databases one at a time from
 * getNextDatabase. For each database, subLoader builds a fresh loader and fills its inherited
 * lists from the VIEW, FEATURE, DEPENDENCY and ASSOCIATION files; the base class then hands those
 * objects out in file order. Each subLoader call re-reads all four files from the start, and each
 * reader is closed before read returns.
 */
package MITI.bridges.Denodo.Import.backup.csv;

import MITI.MIRException;
import MITI.bridges.Denodo.Import.ImportOptions;
import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.DObject;
import MITI.bridges.Denodo.Import.Objects.Database;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.bridges.Denodo.Import.database.metadata.DenodoLoaders;
import MITI.bridges.Denodo.Import.database.metadata.DenodoStreamingLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads a backup folder (the CSV files of an earlier -backup run) instead of the server, for -restore: the
 * databases that the Database option names, and per database its views that the Views filter keeps, their
 * columns and dependencies, and the associations whose left view is in it.
 */
public class CsvBackupLoader extends DenodoLoaders {

	private final File folder;

	private List<Database> databases;

	public CsvBackupLoader(ImportOptions options, File folder) {
		super(options);
		this.folder = folder;
	}

	/**
	 * Reads rows as objects until readObject returns null, closing the reader even when reading
	 * fails; an IOException becomes a MIRException that names the file.
	 */
	private <T extends DObject> List<T> read(CsvType type) throws MIRException {
		List<T> objects = new ArrayList<T>();
		try {
			CsvBackupReader reader = new CsvBackupReader(folder, type);
			try {
				for (T object; (object = reader.readObject()) != null;) {
					objects.add(object);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new MIRException("Can't read the backup file " + new File(folder, type.getFileName()) + ": " + e.getMessage(), e);
		}
		return objects;
	}

	@Override
	public DenodoStreamingLoader subLoader(Database database) throws MIRException {
		CsvBackupLoader loader = new CsvBackupLoader(options, folder);
		Set<String> names = new HashSet<String>();
		for (View view : this.<View>read(CsvType.VIEW)) {
			// Keeps only views of this database that pass the Views filter; the names collected
			// here decide which columns and dependencies are kept below.
			if (database.getName().equals(view.getDatabaseName()) && isViewKept(options, view.getName())) {
				loader.views.add(view);
				names.add(view.getName());
			}
		}
		for (Feature feature : this.<Feature>read(CsvType.FEATURE)) {
			if (names.contains(feature.getViewName())) {
				loader.features.add(feature);
			}
		}
		for (Dependency dependency : this.<Dependency>read(CsvType.DEPENDENCY)) {
			// A dependency is kept by the view it feeds (its destination view), not by its source
			// view.
			if (names.contains(dependency.getDstViewName())) {
				loader.dependencies.add(dependency);
			}
		}
		for (Association association : this.<Association>read(CsvType.ASSOCIATION)) {
			// Associations are kept by the left view's database alone, whether or not that view
			// passed the Views filter.
			if (database.getName().equals(association.getLeftViewDatabase())) {
				loader.associations.add(association);
			}
		}
		return loader;
	}

	@Override
	public boolean isDenodoUpdated() {
		return false;
	}

	@Override
	public int getDatabaseMajorVersion() {
		return 0;
	}

	@Override
	public int getDatabaseMinorVersion() {
		return 0;
	}

	@Override
	public Database getNextDatabase() throws MIRException {
		if (databases == null) {
			databases = new ArrayList<Database>();
			for (Database database : this.<Database>read(CsvType.DATABASE)) {
				if (isDatabaseKept(options, database.getName())) {
					databases.add(database);
				}
			}
		}
		return databases.isEmpty() ? null : databases.remove(0);
	}

	@Override
	public void close() {
	}
}
