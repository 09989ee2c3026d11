package MITI.bridges.MicrosoftSqlServerAs.Import;

import java.util.function.Supplier;

import MITI.expression.analyzer.engine.CollationMode;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreConnection;

/**
 * Finds or makes the objects of the stores that the expressions of a model read: packages, tables and cubes
 * of a store connection, columns of tables, step columns of data sets. Names are matched under a collation
 * mode.
 */
public class Util {

	/** @return the step column of the data set with that name; when none, a new one if create, else null */
	public static MIRFeature getStepColumn(MIRDataSet dataSet, String name, boolean create) {
		for (MIRFeature feature : dataSet.getFeatures()) {
			if (name != null && name.equalsIgnoreCase(feature.getName())) {
				return feature;
			}
		}
		if (!create) {
			return null;
		}
		MIRFeature feature = new MIRFeature();
		feature.setName(name);
		dataSet.addFeature(feature);
		return feature;
	}

	/** @return the column of the table with that name; when none, a new one if create, else null */
	public static MIRFeature createDatabaseColumn(MIRClassifier table, String name, boolean quoted,
			CollationMode collation, boolean create) {
		for (MIRFeature feature : table.getFeatures()) {
			if (collation.matches(name, quoted, feature.getName())) {
				return feature;
			}
		}
		if (!create) {
			return null;
		}
		MIRFeature column = new MIRAttribute();
		column.setName(name);
		table.addFeature(column);
		column.setPosition((short) table.getFeatureCount());
		return column;
	}

	/** @return the package of the store connection with that name, made when missing */
	public static MIRConnectionPackage createConnectionPackage(MIRStoreConnection connection, String name,
			boolean quoted, CollationMode collation) {
		String pkgName = name == null ? "" : name;
		for (MIRConnectionPackage pkg : connection.getConnectionPackages()) {
			if (collation.matches(pkgName, quoted, pkg.getName())) {
				return pkg;
			}
		}
		MIRConnectionPackage pkg = new MIRConnectionPackage();
		pkg.setName(pkgName);
		connection.addConnectionPackage(pkg);
		return pkg;
	}

	/** @return the table of the package with that name, made when missing */
	public static MIRClassifier createDatabaseTable(MIRConnectionPackage pkg, String name, boolean quoted,
			CollationMode collation) {
		return findOrAdd(pkg, name, quoted, collation, MIRClass.class, MIRClass::new);
	}

	/** @return the cube (a regular dimension) of the package with that name, made when missing */
	public static MIRClassifier createOlapCube(MIRConnectionPackage pkg, String name, boolean quoted,
			CollationMode collation) {
		return findOrAdd(pkg, name, quoted, collation, MIRDimension.class, MIRDimension::new);
	}

	private static <T extends MIRClassifier> MIRClassifier findOrAdd(MIRConnectionPackage pkg, String name,
			boolean quoted, CollationMode collation, Class<T> type, Supplier<T> make) {
		for (MIRNamespaceElement element : pkg.getNamespaceElements()) {
			if (type.isInstance(element) && collation.matches(name, quoted, element.getName())) {
				return (MIRClassifier) element;
			}
		}
		T classifier = make.get();
		classifier.setName(name);
		pkg.addNamespaceElement(classifier);
		return classifier;
	}
}
