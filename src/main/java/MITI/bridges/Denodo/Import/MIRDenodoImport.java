package MITI.bridges.Denodo.Import;

import MITI.MIRException;
import MITI.bridges.Denodo.Import.Objects.Association;
import MITI.bridges.Denodo.Import.Objects.DObject;
import MITI.bridges.Denodo.Import.Objects.Database;
import MITI.bridges.Denodo.Import.Objects.Dependency;
import MITI.bridges.Denodo.Import.Objects.Feature;
import MITI.bridges.Denodo.Import.Objects.View;
import MITI.bridges.Denodo.Import.backup.csv.CsvBackupLoader;
import MITI.bridges.Denodo.Import.backup.csv.CsvBackupWriter;
import MITI.bridges.Denodo.Import.backup.csv.CsvType;
import MITI.bridges.Denodo.Import.database.metadata.DenodoJdbcLoader;
import MITI.bridges.Denodo.Import.database.metadata.DenodoLoaders;
import MITI.bridges.Denodo.Import.database.metadata.DenodoStreamingLoader;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The worker of the Denodo import. It reads the server through its JDBC driver, or with -restore the CSV
 * files of an earlier run; with -backup it also writes what it reads to CSV files. Each database becomes a
 * database schema (with -multiModel a store content of its own), each view a class with its SQL text (the
 * UDP "SQL"), its columns attributes, each association an association of the two views' classes, and each
 * dependency the lineage of a column from the columns of another view or of a table of a JDBC data source (a
 * store connection of the model).
 */
public class MIRDenodoImport extends JavaBridge implements DualModelImport, ModelTest, Browse {

	/** The UDP that holds the SQL text of a view */
	public static final String SQL_PROPERTY = "SQL";

	private ImportOptions options;

	/** What was read of a database */
	private static class Read {
		Database database;

		final List<View> views = new ArrayList<View>();

		final List<Feature> features = new ArrayList<Feature>();

		final List<Dependency> dependencies = new ArrayList<Dependency>();

		final List<Association> associations = new ArrayList<Association>();
	}

	/** The classes of the views of a model, and its store connections */
	private static class Built {
		final Map<String, MIRClass> classes = new HashMap<String, MIRClass>();

		final Map<String, MIRFeature> sources = new HashMap<String, MIRFeature>();
	}

	private DenodoLoaders getLoader() throws MIRException {
		String restore = options.getRestorePath();
		return restore != null ? new CsvBackupLoader(options, new File(MIRBridgeLib.removeQuotes(restore))) : new DenodoJdbcLoader(options);
	}

	/** @return the databases read, with their objects; with -backup also written to the backup folder */
	private List<Read> read() throws MIRException {
		List<Read> read = new ArrayList<Read>();
		Map<CsvType, CsvBackupWriter> writers = new EnumMap<CsvType, CsvBackupWriter>(CsvType.class);
		DenodoLoaders loader = getLoader();
		try {
			if (options.getBackupPath() != null) {
				File folder = new File(MIRBridgeLib.removeQuotes(options.getBackupPath()));
				for (CsvType type : CsvType.values()) {
					writers.put(type, new CsvBackupWriter(folder, type));
				}
			}
			for (Database database; (database = loader.getNextDatabase()) != null;) {
				Read r = new Read();
				r.database = write(writers, CsvType.DATABASE, database);
				DenodoStreamingLoader sub = loader.subLoader(database);
				for (View o; (o = sub.getNextView()) != null;) {
					r.views.add(write(writers, CsvType.VIEW, o));
				}
				for (Feature o; (o = sub.getNextFeature()) != null;) {
					r.features.add(write(writers, CsvType.FEATURE, o));
				}
				for (Dependency o; (o = sub.getNextDependency()) != null;) {
					r.dependencies.add(write(writers, CsvType.DEPENDENCY, o));
				}
				for (Association o; (o = sub.getNextAssociation()) != null;) {
					r.associations.add(write(writers, CsvType.ASSOCIATION, o));
				}
				read.add(r);
			}
			for (Iterator<CsvBackupWriter> it = writers.values().iterator(); it.hasNext();) {
				CsvBackupWriter writer = it.next();
				it.remove();
				writer.close();
			}
		} catch (IOException e) {
			throw new MIRException("Can't write the backup: " + e.getMessage(), e);
		} finally {
			for (CsvBackupWriter writer : writers.values()) {
				try {
					writer.close();
				} catch (IOException e) {
					// the read has already failed; that error is the one reported
				}
			}
			loader.close();
		}
		return read;
	}

	private static <T extends DObject> T write(Map<CsvType, CsvBackupWriter> writers, CsvType type, T object) throws IOException {
		if (!writers.isEmpty()) {
			writers.get(type).writeObject(object);
		}
		return object;
	}

	/** @return the name of the server: its URL without the jdbc:vdb:// */
	private String getServerName() {
		return options.getUrl().replaceFirst("^jdbc:[^/]*//", "");
	}

	private MIRStoreModel newModel(String name) {
		MIRStoreModel model = new MIRStoreModel();
		model.setName(name);
		model.setSystemType("DENODO");
		model.addMetadataOrigin(generateMetadataOrigin());
		return model;
	}

	@Override
	public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {
		options = new ImportOptions(bridgeOptions, false);
		MIRStoreModel model = newModel(getServerName());
		List<Read> read = read();
		Built built = new Built();
		for (Read r : read) {
			build(model, r, built);
		}
		for (Read r : read) {
			link(model, r, built);
		}
		return model;
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bridgeOptions, MIRMixManager manager) throws MIRException {
		options = new ImportOptions(bridgeOptions, false);
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName(getServerName());
		Map<MIRStoreContent, Read> contents = new LinkedHashMap<MIRStoreContent, Read>();
		for (Read r : read()) {
			MIRStoreContent content = new MIRStoreContent();
			content.setName(r.database.getName());
			content.setNativeId(r.database.getName());
			content.setNativeType(DenodoConstants.NATIVE_TYPE_SCHEMA);
			content.setDescription(r.database.getDescription());
			directory.addFolderContent(content);
			MIRStoreModel model = newModel(r.database.getName());
			content.addModel(model);
			contents.put(content, r);
		}
		for (Map.Entry<MIRStoreContent, Read> e : contents.entrySet()) {
			MIRStoreModel model = (MIRStoreModel) e.getKey().getModel();
			Built built = new Built();
			build(model, e.getValue(), built);
			link(model, e.getValue(), built);
			manager.saveModel(e.getKey());
		}
		return directory;
	}

	private static String key(String... parts) {
		return String.join("\u0000", parts);
	}

	/** Adds a database's schema, the classes of its views and their attributes to the model. */
	private void build(MIRStoreModel model, Read r, Built built) throws MIRException {
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		schema.setName(r.database.getName());
		schema.setNativeId(r.database.getName());
		schema.setNativeType(DenodoConstants.NATIVE_TYPE_SCHEMA);
		schema.setDescription(r.database.getDescription());
		model.addDataPackage(schema);
		for (View o : r.views) {
			MIRClass view = new MIRClass();
			view.setName(o.getName());
			view.setNativeId(r.database.getName() + "." + o.getName());
			view.setNativeType(o.getViewTypeName());
			view.setDescription(o.getDescription());
			schema.addNamespaceElement(view);
			setProperty(model, view, SQL_PROPERTY, o.getSqlText());
			built.classes.put(key(r.database.getName(), o.getName()), view);
		}
		MIRDataTypeConverter converter = new MIRDataTypeConverter(new MIRDataStoreVersion("DENODO", 1, 0, 0), "MIRGENERIC");
		for (Feature o : r.features) {
			MIRClass view = built.classes.get(key(r.database.getName(), o.getViewName()));
			if (view == null) {
				continue;
			}
			MIRAttribute attribute = new MIRAttribute();
			attribute.setName(o.getName());
			attribute.setDescription(o.getDescription());
			attribute.setPosition(o.getPosition());
			attribute.setOptional(o.isNullable());
			MIRDerivedType type = converter.getImportType(o.getTypeName(), o.getLength(), o.getScale(), "");
			model.addType(type);
			attribute.addType(type);
			view.addFeature(attribute);
		}
	}

	/** Adds the associations of a database's views, and the lineage of their columns, to the model. */
	private void link(MIRStoreModel model, Read r, Built built) {
		for (Association o : r.associations) {
			MIRClass left = built.classes.get(key(o.getLeftViewDatabase(), o.getLeftViewName()));
			MIRClass right = built.classes.get(key(o.getRightViewDatabase(), o.getRightViewName()));
			if (left == null || right == null) {
				continue;
			}
			MIRAssociation association = new MIRAssociation();
			association.setName(o.getName());
			association.setDescription(o.getDescription());
			association.setNativeType(DenodoConstants.NATIVE_TYPE_ASSOCIATION);
			((MIRDatabaseSchema) left.getNamespace()).addNamespaceElement(association);
			association.addAssociationRole(newRole(left, o.getLeftRoleName(), o.getLeftMultiplicity()));
			association.addAssociationRole(newRole(right, o.getRightRoleName(), o.getRightMultiplicity()));
			setProperty(model, association, "Condition", o.getConditionMappings());
		}
		for (Dependency o : r.dependencies) {
			MIRClass view = built.classes.get(key(r.database.getName(), o.getDstViewName()));
			MIRFeature destination = view == null ? null : view.getFeature(o.getDstColumnName());
			if (destination == null) {
				continue;
			}
			for (String column : o.getSrcColumnNames()) {
				MIRFeature source = getSource(model, o, column, built);
				if (source != null) {
					MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(destination, true), source);
				}
			}
		}
	}

	private static MIRAssociationRole newRole(MIRClass view, String name, String multiplicity) {
		MIRAssociationRole role = new MIRAssociationRole();
		role.setName(name);
		role.setMultiplicity(multiplicity);
		role.addAssociatedClass(view);
		return role;
	}

	/**
	 * @return the column a dependency reads: of a view of the model, or of a table of a JDBC data source (in
	 *         the store connection of the data source, created when missing); null when the view is not in the
	 *         model
	 */
	private static MIRFeature getSource(MIRStoreModel model, Dependency o, String column, Built built) {
		if (o.getSrcViewName() != null) {
			MIRClass view = built.classes.get(key(o.getSrcViewDatabaseName(), o.getSrcViewName()));
			return view == null ? null : view.getFeature(column);
		}
		if (o.getSrcJdbcTableName() == null || o.getDataSourceName() == null) {
			return null;
		}
		String schemaName = o.getSrcJdbcSchemaName() == null ? "" : o.getSrcJdbcSchemaName();
		String key = key(o.getDataSourceName(), schemaName, o.getSrcJdbcTableName(), column);
		MIRFeature source = built.sources.get(key);
		if (source == null) {
			MIRStoreConnection connection = model.getStoreConnection(o.getDataSourceName());
			if (connection == null) {
				connection = new MIRStoreConnection();
				connection.setName(o.getDataSourceName());
				connection.setNativeType(DenodoConstants.DATA_SOURCE_TYPE_JDBC);
				connection.setSystemType(o.getSrcJdbcDatabaseAdapter());
				model.addStoreConnection(connection);
			}
			MIRConnectionPackage schema = connection.getConnectionPackage(schemaName);
			if (schema == null) {
				schema = new MIRConnectionPackage();
				schema.setName(schemaName);
				connection.addConnectionPackage(schema);
			}
			MIRConnectionDataSet table = (MIRConnectionDataSet) schema.getNamespaceElement(o.getSrcJdbcTableName());
			if (table == null) {
				table = new MIRConnectionDataSet();
				table.setName(o.getSrcJdbcTableName());
				schema.addClassifier(table);
			}
			source = new MIRConnectionDataAttribute();
			source.setName(column);
			table.addFeature(source);
			built.sources.put(key, source);
		}
		return source;
	}

	private static void setProperty(MIRStoreModel model, MIRElement element, String name, String value) {
		if (value != null) {
			MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(), name, (byte) 0, "", "", "STRING", true), value, element);
		}
	}

	@Override
	public boolean test(BridgeOptions bridgeOptions) throws MIRException {
		options = new ImportOptions(bridgeOptions, true);
		getLoader().close();
		return true;
	}

	/** Lists the databases, each as a store content whose native id is its name. */
	@Override
	public MIRDirectoryStructureModel browse(String path, BridgeOptions bridgeOptions) throws MIRException {
		options = new ImportOptions(bridgeOptions, true);
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName(getServerName());
		DenodoLoaders loader = getLoader();
		try {
			for (Database database; (database = loader.getNextDatabase()) != null;) {
				MIRStoreContent content = new MIRStoreContent();
				content.setName(database.getName());
				content.setNativeId(database.getName());
				content.setNativeType(DenodoConstants.NATIVE_TYPE_SCHEMA);
				directory.addFolderContent(content);
			}
		} finally {
			loader.close();
		}
		return directory;
	}
}
