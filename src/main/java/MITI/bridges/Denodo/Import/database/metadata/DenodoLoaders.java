package MITI.bridges.Denodo.Import.database.metadata;

import MITI.MIRException;
import MITI.bridges.Denodo.Import.DenodoConstants;
import MITI.bridges.Denodo.Import.ImportOptions;
import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the Denodo loaders: the objects of a database that a sub loader read, handed out in order, and
 * the options' choice of databases and views.
 */
public abstract class DenodoLoaders implements DenodoStreamingLoader {

	protected final ImportOptions options;

	protected final List<View> views = new ArrayList<View>();

	protected final List<Feature> features = new ArrayList<Feature>();

	protected final List<Dependency> dependencies = new ArrayList<Dependency>();

	protected final List<Association> associations = new ArrayList<Association>();

	protected DenodoLoaders(ImportOptions options) {
		this.options = options;
	}

	/** @return whether the Database option names the database (all are imported when it names none) */
	public static boolean isDatabaseKept(ImportOptions options, String name) throws MIRException {
		return options.getDatabases().isEmpty() || options.getDatabases().contains(name);
	}

	/** @return whether the view passes the Views filter */
	public static boolean isViewKept(ImportOptions options, String name) {
		return new JdbcSqlFilterPrinter(new SqlFilterParser(options.getViews()), SqlFilterPrinter.TargetType.Table).isPrinted(name);
	}

	/** @return the label of a view type (DenodoConstants.VIEW_TYPE_*) */
	public static String getViewTypeName(int viewType) {
		switch (viewType) {
		case DenodoConstants.VIEW_TYPE_BASE_VIEW:
			return DenodoConstants.BASE_VIEW_TYPE;
		case DenodoConstants.VIEW_TYPE_INTERFACE_VIEW:
			return DenodoConstants.DERIVED_VIEW_TYPE_INTERFACE;
		case DenodoConstants.VIEW_TYPE_MATERIALIZED_TABLE:
			return DenodoConstants.ELEMENT_SUBTYPES_MATERIALIZED;
		default:
			return DenodoConstants.DERIVED_VIEW_TYPE_SELECT;
		}
	}

	/** Closes what the loader reads from. */
	public abstract void close();

	@Override
	public View getNextView() {
		return views.isEmpty() ? null : views.remove(0);
	}

	@Override
	public Feature getNextFeature() {
		return features.isEmpty() ? null : features.remove(0);
	}

	@Override
	public Dependency getNextDependency() {
		return dependencies.isEmpty() ? null : dependencies.remove(0);
	}

	@Override
	public Association getNextAssociation() {
		return associations.isEmpty() ? null : associations.remove(0);
	}
}
