/*
 * Turns a store model, or the contents of a directory structure, into one POWERMART XML file. Each
 * run first calls start, which stores the options, resets the folder list and checks the
 * installation path. The add methods then fill PowerCenterFolder objects, shared by name
 * regardless of case, with tables, fields, mappings, instances and connectors, and write
 * serializes every folder at the end. Inside a mapping, every reader and writer is turned into an
 * instance before any connector is made, because connect looks up the fields and instances those
 * steps recorded.
 */
package MITI.bridges.Informatica.PowerCenter.Export;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.MIRException;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterConnector;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterField;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterFolder;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterInstance;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterMapping;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterTable;
import MITI.bridges.Informatica.PowerCenter.Export.PowerCenterObjects.PowerCenterTransformation;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRInformaticaPowerCenter.MBE_IPC;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRType;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.mix.MIRMixManager;

/**
 * The PowerCenter XML export: writes a POWERMART file. "Tables as sources" (the default) and "Tables as
 * targets" write the tables of the store models as SOURCEs or TARGETs; "Sources, targets and mappings"
 * writes the tables of the store contents as SOURCEs (as TARGETs those of a content of native type
 * "Targets") and each DI model as a MAPPING: a SOURCE or TARGET instance per reader or writer, a
 * TRANSFORMATION and its instance per other transformation (SQL queries as Source Qualifiers, Joiners or
 * Filters with their join, filter and SQL texts), CONNECTORs along the feature maps that copy a field of
 * one transformation to another, MAPPINGVARIABLEs of the parameter definitions. With "Export folders", a
 * FOLDER per folder of the directory structure; else one FOLDER. Names are made valid and unique (Util).
 * <p>
 * A path to the Informatica installation must hold its files (pmjtx.jar, pmserversdk.jar, javac), or the
 * export stops with ERR_WRONG_INFA_HOME; with none, no Java transformation is compiled.
 */
public class MIRInformaticaPowerCenterExport extends JavaBridge implements ModelExport, MultiModelExport, ModelTest {

	/**
	 * Matched in this order against the lowercased system type in databaseType; the first name it
	 * contains wins.
	 */
	private static final String[] DATABASE_TYPES = { "Oracle", "DB2", "Microsoft SQL Server", "Teradata", "Informix",
			"Sybase", "Flat File" };

	/**
	 * Set by start on each run; isMode, addTables, addExtensions, databaseType and write read it,
	 * so they work only after start.
	 */
	private BridgeOptions options;

	/**
	 * The folders of the current run, in creation order, which is also the order write emits them;
	 * start clears the list.
	 */
	private final List<PowerCenterFolder> folders = new ArrayList<PowerCenterFolder>();

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		// An empty path skips the check, so the test passes with no installation; a non-empty path
		// must hold the Informatica files.
		String home = options.getValue(MBE_IPC.BP_PATH_TO_THE_INFORMATICA_INSTALLATION);
		if (!home.isEmpty() && !Util.areAllInfaFilesPresent(home)) {
			MBE_IPC.ERR_WRONG_INFA_HOME.log(home);
			return false;
		}
		return true;
	}

	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		start(options);
		PowerCenterFolder folder = folder(model.getName());
		// Tables become SOURCEs unless the mode is Tables as targets; the All mode on a lone store
		// model also yields sources.
		addTables(folder, model, !isMode(MBE_IPC.BP_EXPORT_OBJECTS_ENUM_TARGET.getId()));
		write();
	}

	@Override
	public void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		start(options);
		boolean all = isMode(MBE_IPC.BP_EXPORT_OBJECTS_ENUM_ALL.getId());
		boolean exportFolders = options.getBooleanValue(MBE_IPC.BP_EXPORT_FOLDERS);
		// Folder name used when folders aren't exported or a content has no folder: the model name
		// without a trailing .xml, e.g. sales.xml gives sales, and MIR when the model has no name.
		String defaultName = model.getName() == null ? "MIR" : model.getName().replaceAll("\\.xml$", "");
		List<MIRContent> mappings = new ArrayList<MIRContent>();
		for (MIRContent content : contents(model.getFolderContents(), new ArrayList<MIRContent>())) {
			MIRFolder parent = content.getFolder();
			PowerCenterFolder folder = folder(exportFolders && parent != null ? parent.getName() : defaultName);
			// Without Export folders no description is copied; contents of the same folder set the
			// same description again.
			if (parent != null && exportFolders && parent.getDescription() != null) {
				folder.description = parent.getDescription();
			}
			MIRModel contentModel = manager.loadModel(content);
			if (contentModel instanceof MIRStoreModel) {
				// In All mode only a content of native type Targets becomes TARGETs; in the other
				// modes the mode alone decides.
				boolean asSource = all ? !"Targets".equals(content.getNativeType())
						: !isMode(MBE_IPC.BP_EXPORT_OBJECTS_ENUM_TARGET.getId());
				addTables(folder, (MIRStoreModel) contentModel, asSource);
			} else if (contentModel instanceof MIRDiModel && all) {
				mappings.add(content);
			}
		}
		// mappings last, so that their instances find the sources and targets of their folder
		for (MIRContent content : mappings) {
			MIRFolder parent = content.getFolder();
			// Computes the same folder name as the first pass, so folder() returns the folder that
			// already holds this content's tables.
			addMapping(folder(exportFolders && parent != null ? parent.getName() : defaultName), (MIRDiModel) content.getModel());
		}
		write();
	}

	private void start(BridgeOptions options) throws MIRException {
		this.options = options;
		folders.clear();
		// test has already logged ERR_WRONG_INFA_HOME; the run then stops with the same message as
		// an exception, before anything is written.
		if (!test(options)) {
			throw new MIRException(MBE_IPC.ERR_WRONG_INFA_HOME.getMessage(
					options.getValue(MBE_IPC.BP_PATH_TO_THE_INFORMATICA_INSTALLATION)));
		}
		MBE_IPC.MSG_EXPORT_STRATEGY.log(options.getValue(MBE_IPC.BP_EXPORT_OBJECTS));
	}

	private boolean isMode(String mode) throws MIRException {
		return mode.equals(options.getValue(MBE_IPC.BP_EXPORT_OBJECTS));
	}

	/**
	 * Collects every content below items, descending into folders depth-first; the list passed in
	 * is filled and also returned.
	 */
	private static List<MIRContent> contents(Iterable<MIRFolderContent> items, List<MIRContent> found) {
		for (MIRFolderContent item : items) {
			if (item instanceof MIRContent) {
				found.add((MIRContent) item);
			} else if (item instanceof MIRFolder) {
				contents(((MIRFolder) item).getFolderContents(), found);
			}
		}
		return found;
	}

	private PowerCenterFolder folder(String name) {
		// Null or empty names become MIR before they are made valid; a folder whose name matches
		// ignoring case is reused, so Sales and SALES share one FOLDER.
		String valid = Util.makePowerCenterNameValid(name == null || name.isEmpty() ? "MIR" : name, true);
		for (PowerCenterFolder folder : folders) {
			if (folder.getName().equalsIgnoreCase(valid)) {
				return folder;
			}
		}
		PowerCenterFolder folder = new PowerCenterFolder(valid);
		folders.add(folder);
		return folder;
	}

	// ---------------------------------------------------------------- sources and targets

	private void addTables(PowerCenterFolder folder, MIRStoreModel model, boolean asSource) throws MIRException {
		Map<MIRClass, PowerCenterTable> tables = new LinkedHashMap<MIRClass, PowerCenterTable>();
		String databaseName = options.getValue(MBE_IPC.BP_DATABASE_NAME);
		// Data packages come before design packages; the list is walked by index while it grows,
		// so nested packages appended inside the loop are visited in turn.
		List<MIRPackage> packages = new ArrayList<MIRPackage>(model.getDataPackages());
		packages.addAll(model.getDesignPackages());
		for (int p = 0; p < packages.size(); p++) {
			MIRPackage pkg = packages.get(p);
			for (MIRNamespaceElement element : pkg.getNamespaceElements()) {
				if (element instanceof MIRPackage) {
					// a package within (a subject area's): its tables too
					packages.add((MIRPackage) element);
				}
				if (!(element instanceof MIRClass)) {
					continue;
				}
				MIRClass cls = (MIRClass) element;
				// DBD name: the Database name option when it is set, else the package name, else
				// MIR; e.g. with no option, every table of package HR gets DBD HR.
				String dbd = Util.makePowerCenterNameValid(!databaseName.isEmpty() ? databaseName
						: value(pkg.getName()).isEmpty() ? "MIR" : pkg.getName(), true);
				PowerCenterTable table = new PowerCenterTable(asSource, cls.getName(), folder.getName(), dbd);
				table.databaseType = databaseType(model.getSystemType());
				table.ownerName = value(cls.getPhysicalName());
				table.description = value(cls.getDescription());
				// Names are made unique only among the folder's sources, or only among its
				// targets, so a source and a target may share a name.
				List<PowerCenterTable> siblings = asSource ? folder.sources : folder.targets;
				Util.makePowerCenterObjectNameUnique(table, siblings, true, true);
				siblings.add(table);
				// This map from class to table lets keyType resolve the table that a foreign key
				// references.
				tables.put(cls, table);
				addExtensions(table, cls);
			}
		}
		Map<MIRAttribute, PowerCenterField> fields = new LinkedHashMap<MIRAttribute, PowerCenterField>();
		for (Map.Entry<MIRClass, PowerCenterTable> entry : tables.entrySet()) {
			PowerCenterTable table = entry.getValue();
			for (MIRAttribute attribute : entry.getKey().getFeatureByPosition()) {
				// One field per attribute, in position order, each with a name made unique within
				// its table.
				PowerCenterField field = field(asSource ? "SOURCEFIELD" : "TARGETFIELD", attribute, table.getName(), table.fields);
				field.nullable = attribute.getOptional();
				fields.put(attribute, field);
			}
		}
		// once every field has its valid name, which a REFERENCEDFIELD names
		for (Map.Entry<MIRAttribute, PowerCenterField> entry : fields.entrySet()) {
			entry.getValue().keyType = keyType(entry.getKey(), entry.getValue(), tables, fields);
		}
	}

	/** @return the KEYTYPE of the attribute; a foreign key part gets its REFERENCEDTABLE and REFERENCEDFIELD */
	private static String keyType(MIRAttribute attribute, PowerCenterField field, Map<MIRClass, PowerCenterTable> tables,
			Map<MIRAttribute, PowerCenterField> fields) {
		// A key counts as primary only when it is the classifier's primary candidate key; a
		// foreign key counts only when the class it references was exported by this same call.
		boolean primary = false;
		boolean foreign = false;
		for (MIRKey key : attribute.getKeys()) {
			MIRCandidateKey referencedKey = key instanceof MIRForeignKey ? ((MIRForeignKey) key).getCandidateKey() : null;
			if (key instanceof MIRCandidateKey && key == attribute.getClassifier().getPrimaryCandidateKey()) {
				primary = true;
			} else if (referencedKey != null && tables.containsKey(referencedKey.getAssociatedClass())) {
				foreign = true;
				List<MIRAttribute> own = new ArrayList<MIRAttribute>(key.getAttributes());
				List<MIRAttribute> referenced = new ArrayList<MIRAttribute>(referencedKey.getAttributes());
				// Columns are paired by position: the attribute's index in its own key picks the
				// referenced key's column, e.g. the second column of a two-column foreign key
				// points to the second column of the candidate key; with fewer referenced columns
				// the field is left empty.
				int i = own.indexOf(attribute);
				field.referencedTable = tables.get(referencedKey.getAssociatedClass()).getName();
				field.referencedField = i < referenced.size() ? fields.get(referenced.get(i)).getName() : "";
			}
		}
		// Both flags give PRIMARY FOREIGN KEY, and neither gives NOT A KEY.
		if (foreign) {
			return primary ? "PRIMARY FOREIGN KEY" : "FOREIGN KEY";
		}
		return primary ? "PRIMARY KEY" : "NOT A KEY";
	}

	private void addExtensions(PowerCenterTable table, MIRClass cls) throws MIRException {
		// With the metadata extensions option off, the table gets no extensions at all.
		if (!options.getBooleanValue(MBE_IPC.BP_EXPORT_METADATA_EXTENSIONS)) {
			return;
		}
		for (MIRPropertyValue value : cls.getPropertyValues()) {
			// Properties without a type or value are skipped; two types with the same valid name
			// keep the later value.
			if (value.getPropertyType() != null && value.getValue() != null) {
				table.extensions.put(Util.makePowerCenterNameValid(value.getPropertyType().getName(), true), value.getValue());
			}
		}
	}

	/** @return the database type option, or (Auto Detect) the one the store's system type names, else ODBC */
	private String databaseType(String systemType) throws MIRException {
		String option = options.getValue(MBE_IPC.BP_DATABASE_TYPE);
		// Any value other than Auto Detect is returned unchanged, whatever the system type.
		if (!option.equals(MBE_IPC.BP_DATABASE_TYPE_ENUM_AUTO_DETECT.getId())) {
			return option;
		}
		String system = value(systemType).toLowerCase();
		for (String type : DATABASE_TYPES) {
			// E.g. a system type containing oracle gives Oracle; one containing only sql server
			// still gives Microsoft SQL Server; null reads as empty and matches nothing, giving
			// ODBC.
			if (system.contains(type.toLowerCase()) || (type.equals("Microsoft SQL Server") && system.contains("sql server"))) {
				return type;
			}
		}
		return "ODBC";
	}

	// ---------------------------------------------------------------- mappings

	private void addMapping(PowerCenterFolder folder, MIRDiModel model) {
		PowerCenterMapping mapping = new PowerCenterMapping(model.getName(), folder.getName());
		mapping.description = value(model.getDescription());
		Util.makePowerCenterObjectNameUnique(mapping, folder.mappings, true, true);
		folder.mappings.add(mapping);
		// Maps each transformation to its instance, so that connect can find both ends of a
		// connector.
		Map<MIRTransformation, PowerCenterInstance> instances = new HashMap<MIRTransformation, PowerCenterInstance>();
		/** The port or field that each feature of a data set stands for. */
		Map<MIRFeature, PowerCenterField> fields = new HashMap<MIRFeature, PowerCenterField>();
		for (MIRTransformation transformation : model.getTransformations()) {
			PowerCenterInstance instance;
			// Readers and writers become SOURCE or TARGET instances of folder tables; every other
			// transformation gets a TRANSFORMATION of its own.
			if (transformation instanceof MIRReaderTransformation || transformation instanceof MIRWriterTransformation) {
				instance = tableInstance(folder, mapping, transformation, fields);
			} else {
				instance = transformationInstance(mapping, transformation, fields);
			}
			Util.makePowerCenterObjectNameUnique(instance, mapping.instances, true, true);
			mapping.instances.add(instance);
			instances.put(transformation, instance);
		}
		// A second pass, because a connector needs the instances and fields of both its ends,
		// including transformations listed later in the model.
		for (MIRTransformation transformation : model.getTransformations()) {
			for (MIRClassifierMap map : transformation.getClassifierMaps()) {
				for (MIRFeatureMap featureMap : map.getFeatureMaps()) {
					connect(mapping, transformation, featureMap, instances, fields);
				}
			}
		}
		for (MIRParameterDefinition parameter : model.getParameterDefinitions()) {
			// Parameters become mapping variables keyed by name; a null value becomes empty.
			mapping.variables.put(parameter.getName(), value(parameter.getValue()));
		}
	}

	/** A SOURCE or TARGET instance of a reader or writer: of the folder's table, made from its connection data set when absent. */
	private PowerCenterInstance tableInstance(PowerCenterFolder folder, PowerCenterMapping mapping,
			MIRTransformation transformation, Map<MIRFeature, PowerCenterField> fields) {
		boolean source = transformation instanceof MIRReaderTransformation;
		// Only the first connection data set is used; without one, the transformation's own name
		// names the table.
		MIRConnectionDataSet dataSet = transformation.getConnectionDataSets().isEmpty() ? null
				: transformation.getConnectionDataSets().first();
		String tableName = dataSet == null ? transformation.getName() : dataSet.getName();
		// A source is looked up by name and DBD (the connection name, or MIR when it is empty); a
		// target is looked up with a null DBD.
		String dbd = source ? Util.makePowerCenterNameValid(value(transformation.getConnectionName()).isEmpty() ? "MIR"
				: transformation.getConnectionName(), true) : null;
		PowerCenterTable table = folder.getTable(Util.makePowerCenterNameValid(tableName, true), dbd);
		// A table the folder lacks, for instance one not exported from a store content, is made
		// here with fields from the data set, so the instance still points at a table.
		if (table == null) {
			table = new PowerCenterTable(source, tableName, folder.getName(), source ? dbd : "");
			List<PowerCenterTable> siblings = source ? folder.sources : folder.targets;
			Util.makePowerCenterObjectNameUnique(table, siblings, true, true);
			siblings.add(table);
			if (dataSet != null) {
				for (MIRFeature feature : dataSet.getFeatureByPosition()) {
					field(source ? "SOURCEFIELD" : "TARGETFIELD", feature, table.getName(), table.fields);
				}
			}
		}
		// A reader's output features, or a writer's input features, are tied to the table fields
		// of the same valid name; unmatched features get no field, and connectors to them are
		// later skipped with a warning.
		MIRTransformationDataSet dataSetOfInstance = source ? transformation.getOutputTransformationDataSet()
				: transformation.getInputTransformationDataSet();
		if (dataSetOfInstance != null) {
			for (MIRFeature feature : dataSetOfInstance.getFeatures()) {
				PowerCenterField field = table.getField(Util.makePowerCenterNameValid(feature.getName(), true));
				if (field != null) {
					fields.put(feature, field);
				}
			}
		}
		return new PowerCenterInstance(transformation.getName(), mapping.getName(), table, null);
	}

	/** A TRANSFORMATION and its instance: ports of the output data set, the texts of a query as table attributes. */
	private PowerCenterInstance transformationInstance(PowerCenterMapping mapping, MIRTransformation transformation,
			Map<MIRFeature, PowerCenterField> fields) {
		boolean query = transformation instanceof MIRSqlQuery;
		// With no native type, a SQL query defaults to Source Qualifier and anything else to
		// Expression.
		String type = value(transformation.getNativeType()).isEmpty() ? (query ? "Source Qualifier" : "Expression")
				: transformation.getNativeType();
		PowerCenterTransformation pc = new PowerCenterTransformation(transformation.getName(), mapping.getName(), type);
		pc.description = value(transformation.getDescription());
		Util.makePowerCenterObjectNameUnique(pc, mapping.transformations, true, true);
		mapping.transformations.add(pc);
		MIRTransformationDataSet ports = transformation.getOutputTransformationDataSet();
		String join = "";
		String filter = "";
		int joinType = 0;
		// Join and condition features carry the join and filter texts rather than ports; if there
		// are several, the last one wins.
		for (MIRFeature feature : ports == null ? new ArrayList<MIRFeature>() : ports.getFeatureByPosition()) {
			MIRFeatureMap map = feature.getDestinationOfFeatureMap();
			String operation = map == null ? "" : map.getOperation();
			if (feature instanceof MIRQueryJoin) {
				join = operation;
				joinType = ((MIRQueryJoin) feature).getJoinType();
				continue;
			}
			if (feature instanceof MIRCondition) {
				filter = operation;
				continue;
			}
			PowerCenterField port = field("TRANSFORMFIELD", feature, pc.getName(), pc.ports);
			// With no native type the port is INPUT/OUTPUT; the default value is empty when there
			// is no initial value.
			port.portType = value(feature.getNativeType()).isEmpty() ? "INPUT/OUTPUT" : feature.getNativeType();
			port.defaultValue = value(feature.getInitialValue());
			if (!operation.isEmpty()) {
				port.expression = operation;
			} else if ("Expression".equals(type) && port.portType.contains("OUTPUT")) {
				port.expression = port.getName();
			}
			fields.put(feature, port);
		}
		if (query) {
			// The query's SQL is the operation of the classifier map whose destination is the
			// output data set.
			MIRClassifierMap outputMap = ports == null ? null : ports.getDestinationOfClassifierMap();
			String sql = outputMap == null ? "" : outputMap.getOperation();
			if (!sql.isEmpty()) {
				pc.attributes.put("Sql Query", sql);
			}
			if (!join.isEmpty()) {
				// A Source Qualifier takes a user-defined join; any other type takes a join
				// condition plus a join type.
				if ("Source Qualifier".equals(type)) {
					pc.attributes.put("User Defined Join", join);
				} else {
					pc.attributes.put("Join Condition", join);
					pc.attributes.put("Join Type", joinType(joinType, pc.getName()));
				}
			}
			if (!filter.isEmpty()) {
				// The filter lands under Source Filter for a Source Qualifier and under Filter
				// Condition otherwise.
				pc.attributes.put("Source Qualifier".equals(type) ? "Source Filter" : "Filter Condition", filter);
			}
		}
		return new PowerCenterInstance(transformation.getName(), mapping.getName(), null, pc);
	}

	private static String joinType(int joinType, String transformation) {
		switch (joinType) {
		case MIRQueryJoin.INNER:
			return "Normal Join";
		case MIRQueryJoin.LEFT_OUTER:
			return "Master Outer Join";
		case MIRQueryJoin.RIGHT_OUTER:
			return "Detail Outer Join";
		case MIRQueryJoin.FULL_OUTER:
			return "Full Outer Join";
		default:
			// Unknown join codes log a warning and fall back to Normal Join.
			MBE_IPC.WRN_UNKNOWN_JOINER_TYPE.log(joinType, transformation);
			return "Normal Join";
		}
	}

	/**
	 * A feature map that copies (no operation) a feature of another transformation into this one is a
	 * connector; into an input query column of a query, it connects to the port that the column fills.
	 */
	private static void connect(PowerCenterMapping mapping, MIRTransformation transformation, MIRFeatureMap featureMap,
			Map<MIRTransformation, PowerCenterInstance> instances, Map<MIRFeature, PowerCenterField> fields) {
		// Only plain copies from exactly one source feature become connectors; a map with an
		// operation or with several sources yields none.
		if (!featureMap.getOperation().isEmpty() || featureMap.getSourceFeatureCount() != 1) {
			return;
		}
		MIRFeature source = featureMap.getSourceFeatures().first();
		MIRTransformation from = owner(source);
		// A source feature outside any transformation's data set, or in the same transformation,
		// yields no connector.
		if (from == null || from == transformation) {
			return;
		}
		List<MIRFeature> destinations = new ArrayList<MIRFeature>();
		MIRFeature destination = featureMap.getDestinationFeature();
		// A query column that has no field of its own is looked through: the connector goes to
		// each feature it copies into with no operation.
		if (destination instanceof MIRQueryColumn && !fields.containsKey(destination)) {
			for (MIRFeatureMap next : destination.getSourceOfFeatureMaps()) {
				if (next.getOperation().isEmpty()) {
					destinations.add(next.getDestinationFeature());
				}
			}
		} else {
			destinations.add(destination);
		}
		for (MIRFeature to : destinations) {
			PowerCenterField fromField = fields.get(source);
			PowerCenterField toField = fields.get(to);
			if (fromField == null || toField == null) {
				MBE_IPC.WRN_MISSING_DEST_FEATUREMAP.log(source.getName(), to.getName());
				continue;
			}
			PowerCenterInstance fromInstance = instances.get(from);
			PowerCenterInstance toInstance = instances.get(transformation);
			mapping.connectors.add(new PowerCenterConnector(fromInstance, fromField, toInstance, toField));
			// A SOURCE instance feeding a Source Qualifier is recorded once among the qualifier's
			// associated sources.
			if ("SOURCE".equals(fromInstance.type) && "Source Qualifier".equals(toInstance.getTransformationType())
					&& !toInstance.associatedSources.contains(fromInstance)) {
				toInstance.associatedSources.add(fromInstance);
			}
		}
	}

	/** @return the transformation that owns the data set of the feature, or null */
	private static MIRTransformation owner(MIRFeature feature) {
		MIRClassifier dataSet = feature.getClassifier();
		// The owner is the parent of the feature's data set, and only when that parent is a
		// transformation.
		return dataSet != null && dataSet.getParent() instanceof MIRTransformation ? (MIRTransformation) dataSet.getParent()
				: null;
	}

	// ---------------------------------------------------------------- helpers

	/** Adds a field made from the feature (name made valid and unique, type) to the list. */
	private static PowerCenterField field(String tag, MIRFeature feature, String owner, List<PowerCenterField> list) {
		PowerCenterField field = new PowerCenterField(tag, feature.getName(), owner);
		MIRType type = feature.getType();
		if (type != null) {
			// The native data type is preferred over the generic one; precision comes from the
			// type's length.
			field.dataType = value(type.getNativeDataType()).isEmpty() ? value(type.getDataType()) : type.getNativeDataType();
			field.precision = type.getLength();
			field.scale = type.getScale();
		}
		field.description = value(feature.getDescription());
		Util.makePowerCenterObjectNameUnique(field, list, true, true);
		list.add(field);
		return field;
	}

	private static String value(String text) {
		return text == null ? "" : text;
	}

	private void write() throws MIRException {
		// The File option is required here.
		File file = new File(options.getValue(MBE_IPC.BP_FILE, true));
		String indentation = options.getValue(MBE_IPC.BP_XML_INDENTATION__PRETTY_PRINTING_);
		// An indentation made only of digits is a count of spaces, e.g. 2 gives two spaces; any
		// other text is used as is.
		String indent = indentation.matches("\\d+") ? " ".repeat(Integer.parseInt(indentation)) : indentation;
		String codepage = options.getValue(MBE_IPC.BP_CODEPAGE);
		MBE_IPC.STS_WRITING_EXPORT_FILE.log(file.getPath());
		// The file is always encoded as UTF-8; the Codepage option only fills the CODEPAGE
		// attribute, which is UTF-8 when the option is empty.
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
			XMLWriter w = new XMLWriter(out, indent);
			w.printXmlHeaderUTF8();
			out.newLine();
			out.write("<!DOCTYPE POWERMART SYSTEM \"powrmart.dtd\">");
			w.printXmlElementStart("POWERMART", false);
			w.printXmlAttribute("CREATION_DATE", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date()), false);
			w.printXmlAttribute("REPOSITORY_VERSION", "186.95", false);
			w.printXmlElementClose();
			w.printXmlElementStart("REPOSITORY", false);
			w.printXmlAttribute("NAME", "", false);
			w.printXmlAttribute("VERSION", "186", false);
			w.printXmlAttribute("CODEPAGE", codepage.isEmpty() ? "UTF-8" : codepage, false);
			// With no system type, this is the Database type option, or ODBC under Auto Detect,
			// since an empty system type matches no name.
			w.printXmlAttribute("DATABASETYPE", databaseType(null), false);
			w.printXmlElementClose();
			for (PowerCenterFolder folder : folders) {
				folder.write(w);
			}
			w.printXmlElementEnd("REPOSITORY");
			w.printXmlElementEnd("POWERMART");
			out.newLine();
		} catch (IOException e) {
			// Any I/O failure while opening or writing the file is reported as an
			// unable-to-open-output error for that path.
			throw new MIRException(MBE_IPC.IMX_E_UNABLE_TO_OPEN_OUTPUT_FILE.getMessage(file.getPath()), e);
		}
	}
}
