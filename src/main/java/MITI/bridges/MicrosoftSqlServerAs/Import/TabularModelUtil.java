package MITI.bridges.MicrosoftSqlServerAs.Import;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;

/**
 * Finds or makes the objects of a tabular model (tables as dimensions, their attributes and measures, the
 * packages that hold them) and of the stores its connections reach.
 */
public class TabularModelUtil {

	/** The design package that owns the tables of a tabular model. */
	static final String TABLES_PACKAGE = "tables!";

	/**
	 * @return the design package of model with that name; when none, a new one of that native type if create,
	 *         else null
	 */
	public static MIRDesignPackage getTabularModelPackage(MIRStoreModel model, String name, String nativeType,
			boolean create) {
		MIRDesignPackage pkg = model.getDesignPackage(name);
		if (pkg == null && create) {
			pkg = new MIRDesignPackage();
			pkg.setName(name);
			pkg.setNativeType(nativeType);
			model.addDesignPackage(pkg);
		}
		return pkg;
	}

	/** @return the table (dimension) of model with that name; when none, a new one if create, else null */
	public static MIRDimension getTabularModelTable(MIRStoreModel model, String name, boolean create) {
		MIRDesignPackage pkg = getTabularModelPackage(model, TABLES_PACKAGE, "table", create);
		MIRNamespaceElement table = pkg == null ? null : pkg.getNamespaceElement(name);
		if (table instanceof MIRDimension) {
			return (MIRDimension) table;
		}
		if (!create) {
			return null;
		}
		MIRDimension dimension = new MIRDimension();
		dimension.setName(name);
		pkg.addNamespaceElement(dimension);
		return dimension;
	}

	/** @return the tables (dimensions) of model */
	public static List<MIRDimension> getTabularModelTables(MIRStoreModel model) {
		List<MIRDimension> tables = new ArrayList<MIRDimension>();
		MIRDesignPackage pkg = model.getDesignPackage(TABLES_PACKAGE);
		for (MIRNamespaceElement element : pkg == null ? new ArrayList<MIRNamespaceElement>() : pkg.getNamespaceElements()) {
			if (element instanceof MIRDimension) {
				tables.add((MIRDimension) element);
			}
		}
		return tables;
	}

	/** @return the attribute of the dimension with that name, made when missing */
	public static MIRFeature createDimensionAttribute(MIRDimension dimension, String name, boolean quoted) {
		return findOrAdd(dimension, name, MIRDimensionAttribute::new);
	}

	/** @return the measure of the dimension (or cube) with that name, made when missing */
	public static MIRFeature createCubeMeasure(MIRDimension dimension, String name) {
		return findOrAdd(dimension, name, MIRMeasure::new);
	}

	private static MIRFeature findOrAdd(MIRDimension dimension, String name, Supplier<MIRFeature> make) {
		MIRFeature feature = dimension.getFeature(name);
		if (feature == null) {
			feature = make.get();
			feature.setName(name);
			dimension.addFeature(feature);
			feature.setPosition((short) dimension.getFeatureCount());
		}
		return feature;
	}

	/** @return the dimension of a connection package (of a cube's store) with that name, made when missing */
	public static MIRDimension createConnectionDimension(MIRConnectionPackage pkg, String name) {
		MIRNamespaceElement element = pkg.getNamespaceElement(name);
		if (element instanceof MIRDimension) {
			return (MIRDimension) element;
		}
		MIRDimension dimension = new MIRDimension();
		dimension.setName(name);
		pkg.addNamespaceElement(dimension);
		return dimension;
	}

	/**
	 * @return the key=value pairs of a connection string, keys in lower case; a pair without '=' is left out
	 */
	public static Map<String, String> parseConnectionString(String connectionString) {
		Map<String, String> values = new TreeMap<String, String>();
		for (String pair : (connectionString == null ? "" : connectionString).split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq).trim().toLowerCase(), pair.substring(eq + 1).trim());
			}
		}
		return values;
	}

	/**
	 * Sets the Server, Database and URL properties (group "Connection") of a store connection of model; null
	 * or empty values are not set.
	 */
	public static void setConnectionProperties(MIRStoreModel model, MIRStoreConnection connection, String server,
			String database, String url) {
		String[][] properties = { { "Server", server }, { "Database", database }, { "URL", url } };
		for (String[] property : properties) {
			if (property[1] != null && !property[1].isEmpty()) {
				MIRPropertyType type = MIRUdpLib.fetchPropertyType(model, connection.getElementType(), property[0],
						(byte) 0, "Connection", "", "SQL_VARCHAR", true, "");
				MIRUdpLib.setPropertyValue(type, property[1], connection);
			}
		}
	}
}
