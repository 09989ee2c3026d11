package MITI.bridges.Informatica.PowerCenter.Import;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryJoin;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.StringUtil;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

/**
 * The PowerCenter XML import: a POWERMART file (a repository export) into a directory structure with a
 * folder per FOLDER. A folder's SOURCEs and TARGETs become the store models of its contents "Sources" (a
 * database schema per DBDNAME) and "Targets": tables, columns, types and keys. Each MAPPING becomes a DI
 * design content whose DI model has a reader per source instance, a writer per target instance, a SQL
 * query per Source Qualifier, Joiner or Filter (input query tables per connected instance, the output
 * query table of its ports, the join and filter conditions), a generic transformation per other instance
 * (its ports, with feature maps that hold their expressions), and feature maps along the CONNECTORs.
 * <p>
 * The variable values directory holds parameter files: [section] lines and name=value lines. The values of
 * the lines before any section, of [Global] and of the sections whose first part (before '.') is the
 * folder's name apply to its mappings, over the defaults of the mapping's variables; $$name references in
 * SQL, conditions and expressions are replaced by them.
 */
public class MIRInformaticaPowerCenterImport extends JavaBridge implements MultiModelImport {

	/** The transformation types that become SQL queries. */
	private static final List<String> QUERY_TYPES = Arrays.asList("Source Qualifier", "Joiner", "Filter");

	private static final Pattern VARIABLE = Pattern.compile("\\$\\$\\w+");

	private static final Pattern WORD = Pattern.compile("[A-Za-z_][\\w$#]*(\\.[A-Za-z_][\\w$#]*)?");

	/** Section name -> variable name (upper case) -> value, in the order of the files. */
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<String, Map<String, String>>();

	/** The store connections of the DI model being built, by name. */
	private final Map<String, MIRStoreConnection> connections = new HashMap<String, MIRStoreConnection>();

	/** The types of the model being built, by name. */
	private final Map<String, MIRDerivedType> types = new HashMap<String, MIRDerivedType>();

	private MIRModel typeModel;

	/** The values of the variables of the mapping being built. */
	private Map<String, String> variables;

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
		File file = new File(options.getValue(MBI_IPC.BP_FILE, true));
		readVariableFiles(options.getValue(MBI_IPC.BP_VARIABLE_VALUES_DIR));
		Element root = parse(file);
		MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
		dsm.setName(file.getName());
		dsm.setImportDate(MIRDate.getCurrentDate());
		dsm.addMetadataOrigin(generateMetadataOrigin(getClass()));
		dsm.getMetadataOrigin().setSource(file.getPath());
		for (Element repository : XmlUtil.getChildElements(root, "REPOSITORY")) {
			for (Element folderElement : XmlUtil.getChildElements(repository, "FOLDER")) {
				importFolder(folderElement, dsm, manager);
			}
		}
		return dsm;
	}

	private static Element parse(File file) throws MIRException {
		try {
			DocumentBuilder builder = XmlUtil.getDocumentBuilder();
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			builder.setErrorHandler(new SAXErrorHandler(MIRLogger.getLogger()));
			return builder.parse(file).getDocumentElement();
		} catch (IOException | SAXException e) {
			throw new MIRException(MBI_IPC.ERR_CANT_READ_FILE.getMessage(file, e.getMessage()), e);
		}
	}

	// ---------------------------------------------------------------- folders, sources and targets

	private void importFolder(Element folderElement, MIRDirectoryStructureModel dsm, MIRMixManager manager)
			throws MIRException {
		String folderName = folderElement.getAttribute("NAME");
		MBI_IPC.STS_IMPORTING_FOLDER.log(folderName);
		MIRFolder folder = new MIRFolder();
		folder.setName(folderName);
		folder.setNativeType("Folder");
		folder.setDescription(folderElement.getAttribute("DESCRIPTION"));
		dsm.addFolderContentUniqueName(folder);

		List<Element> sources = XmlUtil.getChildElements(folderElement, "SOURCE");
		if (!sources.isEmpty()) {
			importTables(folder, "Sources", sources, "SOURCEFIELD", manager);
		}
		List<Element> targets = XmlUtil.getChildElements(folderElement, "TARGET");
		if (!targets.isEmpty()) {
			importTables(folder, "Targets", targets, "TARGETFIELD", manager);
		}
		for (Element mapping : XmlUtil.getChildElements(folderElement, "MAPPING")) {
			MIRDiDesignContent content = new MIRDiDesignContent();
			content.setName(mapping.getAttribute("NAME"));
			content.setNativeType("Mapping");
			content.setDescription(mapping.getAttribute("DESCRIPTION"));
			folder.addFolderContentUniqueName(content);
			content.addModel(importMapping(mapping, folderElement));
			manager.saveModel(content);
		}
	}

	/**
	 * Makes the store content kind ("Sources" or "Targets") of the folder: a database schema per DBDNAME
	 * (targets have none: their schema is named after the kind) with a table per element.
	 */
	private void importTables(MIRFolder folder, String kind, List<Element> tables, String fieldTag, MIRMixManager manager)
			throws MIRException {
		MIRStoreModel model = new MIRStoreModel();
		model.setName(kind);
		model.setNativeType(kind);
		model.setSystemType(tables.get(0).getAttribute("DATABASETYPE"));
		startTypes(model);
		Map<String, MIRClass> classes = new HashMap<String, MIRClass>();
		for (Element table : tables) {
			String schemaName = table.hasAttribute("DBDNAME") ? table.getAttribute("DBDNAME") : kind;
			MIRDatabaseSchema schema = (MIRDatabaseSchema) model.getDataPackage(schemaName);
			if (schema == null) {
				schema = new MIRDatabaseSchema();
				schema.setName(schemaName);
				schema.setNativeType(table.hasAttribute("DBDNAME") ? "DBD" : kind);
				model.addDataPackage(schema);
			}
			MIRClass cls = new MIRClass();
			setNames(cls, table, table.getTagName());
			cls.setPhysicalName(table.getAttribute("OWNERNAME"));
			schema.addNamespaceElementUniqueName(cls);
			classes.put(schemaName + "." + cls.getName(), cls);
			MIRCandidateKey primaryKey = null;
			for (Element field : XmlUtil.getChildElements(table, fieldTag)) {
				MIRAttribute attribute = new MIRAttribute();
				setField(attribute, field, field.getAttribute("KEYTYPE"));
				attribute.setOptional(!"NOTNULL".equals(field.getAttribute("NULLABLE")));
				cls.addFeatureUniqueName(attribute);
				if (field.getAttribute("KEYTYPE").contains("PRIMARY")) {
					if (primaryKey == null) {
						primaryKey = new MIRCandidateKey();
						primaryKey.setName("PK_" + cls.getName());
						primaryKey.setUniqueKey(true);
						cls.addPrimaryCandidateKey(primaryKey);
					}
					primaryKey.addAttribute(attribute);
				}
			}
		}
		// foreign keys, once every table of the kind is there
		for (Element table : tables) {
			String schemaName = table.hasAttribute("DBDNAME") ? table.getAttribute("DBDNAME") : kind;
			MIRClass cls = classes.get(schemaName + "." + table.getAttribute("NAME"));
			for (Element field : XmlUtil.getChildElements(table, fieldTag)) {
				MIRClass referenced = classes.get(schemaName + "." + field.getAttribute("REFERENCEDTABLE"));
				if (!field.getAttribute("KEYTYPE").contains("FOREIGN") || referenced == null
						|| referenced.getPrimaryCandidateKey() == null) {
					continue;
				}
				String keyName = "FK_" + cls.getName() + "_" + referenced.getName();
				MIRForeignKey key = (MIRForeignKey) cls.getKey(keyName);
				if (key == null) {
					key = new MIRForeignKey();
					key.setName(keyName);
					cls.addKey(key);
					key.addCandidateKey(referenced.getPrimaryCandidateKey());
				}
				key.addAttribute((MIRAttribute) cls.getFeature(field.getAttribute("NAME")));
			}
		}
		MIRStoreContent content = new MIRStoreContent();
		content.setName(kind);
		content.setNativeType(kind);
		folder.addFolderContentUniqueName(content);
		content.addModel(model);
		manager.saveModel(content);
	}

	// ---------------------------------------------------------------- mappings

	/** What an instance of the mapping became. */
	private static final class Instance {

		final Element element;

		final MIRTransformation transformation;

		/** The features that connectors from this instance read, by field name. */
		final Map<String, MIRFeature> outputs = new HashMap<String, MIRFeature>();

		/** The features that connectors into this instance fill, by field name (not for queries). */
		final Map<String, MIRFeature> inputs = new HashMap<String, MIRFeature>();

		/** The classifier map that the connectors into this instance go into (not for queries). */
		MIRClassifierMap incoming;

		/** For a query: its output query table and the map that fills it. */
		MIRQueryTable output;

		MIRClassifierMap outputMap;

		Instance(Element element, MIRTransformation transformation) {
			this.element = element;
			this.transformation = transformation;
		}
	}

	private MIRDiModel importMapping(Element mapping, Element folderElement) {
		String mappingName = mapping.getAttribute("NAME");
		MBI_IPC.STS_IMPORTING_MAPPING.log(mappingName);
		MIRDiModel model = new MIRDiModel();
		setNames(model, mapping, "Mapping");
		model.setSystemType("Informatica PowerCenter");
		startTypes(model);
		connections.clear();
		readVariables(model, mapping, folderElement.getAttribute("NAME"));

		List<Instance> instances = new ArrayList<Instance>();
		for (Element instanceElement : XmlUtil.getChildElements(mapping, "INSTANCE")) {
			String type = instanceElement.getAttribute("TYPE");
			Element definition = "SOURCE".equals(type) || "TARGET".equals(type) ? find(folderElement, type, instanceElement)
					: findTransformation(mapping, folderElement, instanceElement);
			if (definition == null) {
				MBI_IPC.WRN_UNKNOWN_INSTANCE.log(mappingName, instanceElement.getAttribute("NAME"));
				continue;
			}
			Instance instance;
			if ("SOURCE".equals(type)) {
				instance = reader(model, instanceElement, definition);
			} else if ("TARGET".equals(type)) {
				instance = writer(model, instanceElement, definition);
			} else {
				instance = QUERY_TYPES.contains(definition.getAttribute("TYPE")) ? query(model, instanceElement, definition)
						: generic(model, instanceElement, definition);
			}
			instances.add(instance);
		}

		for (Element connector : XmlUtil.getChildElements(mapping, "CONNECTOR")) {
			Instance from = instance(instances, connector, "FROM");
			Instance to = instance(instances, connector, "TO");
			MIRFeature source = from == null ? null : from.outputs.get(connector.getAttribute("FROMFIELD"));
			if (source == null || to == null) {
				MBI_IPC.WRN_UNKNOWN_INSTANCE.log(mappingName,
						connector.getAttribute("FROMINSTANCE") + "." + connector.getAttribute("FROMFIELD"));
				continue;
			}
			connect(from, source, to, connector.getAttribute("TOFIELD"), mappingName);
		}

		for (Instance instance : instances) {
			if (instance.transformation instanceof MIRSqlQuery) {
				finishQuery(instance);
			} else if (instance.transformation instanceof MIRGenericConnectedTransformation) {
				finishExpressions(instance);
			}
		}
		return model;
	}

	/**
	 * @return the instance that an end ("FROM" or "TO") of the connector names: the one of that name and of
	 *         its instance type (a source and a target may share a name), else the first of that name; or null
	 */
	private static Instance instance(List<Instance> instances, Element connector, String end) {
		Instance byName = null;
		for (Instance instance : instances) {
			if (instance.element.getAttribute("NAME").equals(connector.getAttribute(end + "INSTANCE"))) {
				if (instance.element.getAttribute("TRANSFORMATION_TYPE").equals(connector.getAttribute(end + "INSTANCETYPE"))) {
					return instance;
				}
				byName = byName == null ? instance : byName;
			}
		}
		return byName;
	}

	private void connect(Instance from, MIRFeature source, Instance to, String toField, String mappingName) {
		if (to.transformation instanceof MIRSqlQuery) {
			// the input query table of the instance it comes from, a query column per field read
			String tableName = from.transformation.getName();
			MIRQueryTable table = null;
			for (MIRTransformationDataSet ds : to.transformation.getInputTransformationDataSets()) {
				if (ds.getName().equals(tableName)) {
					table = (MIRQueryTable) ds;
				}
			}
			MIRClassifierMap inputMap;
			if (table == null) {
				table = new MIRQueryTable();
				table.setName(tableName);
				table.setNativeType("Stream");
				to.transformation.addInputTransformationDataSet(table);
				inputMap = MIRBridgeLib.newClassifierMap(to.transformation, table, source.getClassifier());
				to.outputMap.addSourceClassifier(table);
			} else {
				inputMap = table.getDestinationOfClassifierMap();
			}
			MIRQueryColumn column = (MIRQueryColumn) table.getFeature(source.getName());
			if (column == null) {
				column = new MIRQueryColumn();
				column.setFrom(source);
				column.addType(source.getType());
				table.addFeature(column);
				MIRBridgeLib.newFeatureMap(inputMap, column, null, source);
			}
			MIRFeature port = to.output.getFeature(toField);
			if (port == null) {
				MBI_IPC.WRN_UNKNOWN_INSTANCE.log(mappingName, to.transformation.getName() + "." + toField);
				return;
			}
			MIRBridgeLib.newFeatureMap(to.outputMap, port, null, column);
			return;
		}
		MIRFeature destination = to.inputs.get(toField);
		if (destination == null) {
			MBI_IPC.WRN_UNKNOWN_INSTANCE.log(mappingName, to.transformation.getName() + "." + toField);
			return;
		}
		if (!to.incoming.containsSourceClassifier(source.getClassifier())) {
			to.incoming.addSourceClassifier(source.getClassifier());
		}
		MIRBridgeLib.newFeatureMap(to.incoming, destination, null, source);
	}

	/** A reader of the source table: connection data set -> output data set. */
	private Instance reader(MIRDiModel model, Element instanceElement, Element source) {
		MIRReaderTransformation reader = new MIRReaderTransformation();
		setNames(reader, instanceElement, "Source Definition");
		String dbd = instanceElement.hasAttribute("DBDNAME") ? instanceElement.getAttribute("DBDNAME")
				: source.getAttribute("DBDNAME");
		reader.setConnectionName(dbd);
		MIRStoreConnection connection = connection(model, dbd, source.getAttribute("DATABASETYPE"));
		model.addSourceStoreConnection(connection);
		MIRConnectionDataSet table = connectionDataSet(connection, source, "SOURCEFIELD");
		reader.addConnectionDataSet(table);
		model.addTransformationUniqueName(reader);
		Instance instance = new Instance(instanceElement, reader);
		MIRTransformationDataSet output = new MIRTransformationDataSet();
		output.setName(reader.getName());
		reader.addOutputTransformationDataSet(output);
		MIRClassifierMap map = MIRBridgeLib.newClassifierMap(reader, output, table);
		for (MIRFeature column : table.getFeatureByPosition()) {
			MIRTransformationDataAttribute attribute = MIRBridgeLib.copyAttribute(column, output);
			MIRBridgeLib.newFeatureMap(map, attribute, null, column);
			instance.outputs.put(attribute.getName(), attribute);
		}
		return instance;
	}

	/** A writer of the target table: input data set -> connection data set. */
	private Instance writer(MIRDiModel model, Element instanceElement, Element target) {
		MIRWriterTransformation writer = new MIRWriterTransformation();
		setNames(writer, instanceElement, "Target Definition");
		writer.setConnectionName("Targets");
		MIRStoreConnection connection = connection(model, "Targets", target.getAttribute("DATABASETYPE"));
		model.addDestinationStoreConnection(connection);
		MIRConnectionDataSet table = connectionDataSet(connection, target, "TARGETFIELD");
		writer.addConnectionDataSet(table);
		model.addTransformationUniqueName(writer);
		Instance instance = new Instance(instanceElement, writer);
		MIRTransformationDataSet input = new MIRTransformationDataSet();
		input.setName(writer.getName());
		writer.addInputTransformationDataSet(input);
		MIRClassifierMap map = MIRBridgeLib.newClassifierMap(writer, table, input);
		for (MIRFeature column : table.getFeatureByPosition()) {
			MIRTransformationDataAttribute attribute = MIRBridgeLib.copyAttribute(column, input);
			MIRBridgeLib.newFeatureMap(map, column, null, attribute);
			instance.inputs.put(attribute.getName(), attribute);
		}
		instance.incoming = MIRBridgeLib.newClassifierMap(writer, input);
		return instance;
	}

	/** A transformation of another kind: one data set of its ports, which connectors fill and read. */
	private Instance generic(MIRDiModel model, Element instanceElement, Element definition) {
		MIRGenericConnectedTransformation transformation = new MIRGenericConnectedTransformation();
		setNames(transformation, instanceElement, definition.getAttribute("TYPE"));
		transformation.setDescription(definition.getAttribute("DESCRIPTION"));
		model.addTransformationUniqueName(transformation);
		Instance instance = new Instance(instanceElement, transformation);
		MIRTransformationDataSet ports = new MIRTransformationDataSet();
		ports.setName(transformation.getName());
		transformation.addOutputTransformationDataSet(ports);
		addPorts(definition, ports, false, instance);
		instance.inputs.putAll(instance.outputs);
		instance.incoming = MIRBridgeLib.newClassifierMap(transformation, ports);
		return instance;
	}

	/** A Source Qualifier, Joiner or Filter: an output query table of its ports, filled from input query tables. */
	private Instance query(MIRDiModel model, Element instanceElement, Element definition) {
		MIRSqlQuery query = new MIRSqlQuery();
		setNames(query, instanceElement, definition.getAttribute("TYPE"));
		query.setDescription(definition.getAttribute("DESCRIPTION"));
		model.addTransformationUniqueName(query);
		Instance instance = new Instance(instanceElement, query);
		instance.output = new MIRQueryTable();
		instance.output.setName(query.getName());
		instance.output.setNativeType("Output");
		query.addOutputTransformationDataSet(instance.output);
		addPorts(definition, instance.output, true, instance);
		instance.outputMap = MIRBridgeLib.newClassifierMap(query, instance.output);
		String sql = substitute(attribute(definition, "Sql Query"));
		if (!sql.isEmpty()) {
			instance.outputMap.setOperation(sql);
		}
		return instance;
	}

	/** Adds a feature per TRANSFORMFIELD to the data set; each is an output of the instance. */
	private void addPorts(Element definition, MIRClassifier dataSet, boolean queryColumns, Instance instance) {
		short position = 1;
		for (Element field : XmlUtil.getChildElements(definition, "TRANSFORMFIELD")) {
			MIRTransformationDataAttribute port = queryColumns ? new MIRQueryColumn() : new MIRTransformationDataAttribute();
			setField(port, field, field.getAttribute("PORTTYPE"));
			port.setPosition(position++);
			port.setInitialValue(field.getAttribute("DEFAULTVALUE"));
			dataSet.addFeatureUniqueName(port);
			instance.outputs.put(port.getName(), port);
		}
	}

	/** Each port whose expression is more than its own name gets it in a feature map over the ports it names. */
	private void finishExpressions(Instance instance) {
		for (Element field : XmlUtil.getChildElements(findDefinition(instance), "TRANSFORMFIELD")) {
			String expression = field.getAttribute("EXPRESSION").trim();
			MIRFeature port = instance.outputs.get(field.getAttribute("NAME"));
			if (expression.isEmpty() || expression.equals(port.getName())) {
				continue;
			}
			MIRFeatureMap map = MIRBridgeLib.newFeatureMap(instance.incoming, port, substitute(expression));
			for (MIRFeature source : referenced(expression, instance.outputs)) {
				if (source != port) {
					map.addSourceFeature(source);
				}
			}
		}
	}

	/** The join (of the input query tables, left-deep) and filter conditions of a query. */
	private void finishQuery(Instance instance) {
		Element definition = findDefinition(instance);
		MIRSqlQuery query = (MIRSqlQuery) instance.transformation;
		Map<String, MIRFeature> columns = new HashMap<String, MIRFeature>(instance.outputs);
		List<MIRQueryTable> tables = new ArrayList<MIRQueryTable>();
		for (MIRTransformationDataSet ds : query.getInputTransformationDataSets()) {
			tables.add((MIRQueryTable) ds);
			for (MIRFeature column : ds.getFeatures()) {
				columns.put(ds.getName() + "." + column.getName(), column);
				columns.putIfAbsent(column.getName(), column);
			}
		}
		String join = attribute(definition, "User Defined Join");
		if (join.isEmpty()) {
			join = attribute(definition, "Join Condition");
		}
		if (!join.isEmpty() && tables.size() > 1) {
			MIRQueryJoin top = null;
			for (int i = 1; i < tables.size(); i++) {
				MIRQueryJoin queryJoin = new MIRQueryJoin();
				queryJoin.setName(i == tables.size() - 1 ? "JOIN" : "JOIN" + i);
				queryJoin.setJoinType(joinType(attribute(definition, "Join Type")));
				if (top == null) {
					queryJoin.addLeftQueryTable(tables.get(0));
				} else {
					queryJoin.addLeftQueryJoin(top);
				}
				queryJoin.addRightQueryTable(tables.get(i));
				instance.output.addFeature(queryJoin);
				top = queryJoin;
			}
			query.setTopQueryJoin(top);
			MIRFeatureMap map = MIRBridgeLib.newFeatureMap(instance.outputMap, top, substitute(join));
			for (MIRFeature column : referenced(join, columns)) {
				map.addSourceFeature(column);
			}
		}
		String filter = attribute(definition, "Source Filter");
		if (filter.isEmpty()) {
			filter = attribute(definition, "Filter Condition");
		}
		if (!filter.isEmpty()) {
			MIRCondition condition = new MIRCondition();
			condition.setName("FILTER");
			instance.output.addFeature(condition);
			MIRFeatureMap map = MIRBridgeLib.newFeatureMap(instance.outputMap, condition, substitute(filter));
			for (MIRFeature column : referenced(filter, columns)) {
				map.addSourceFeature(column);
			}
		}
	}

	private static byte joinType(String type) {
		switch (type) {
		case "Master Outer Join":
			return MIRQueryJoin.LEFT_OUTER;
		case "Detail Outer Join":
			return MIRQueryJoin.RIGHT_OUTER;
		case "Full Outer Join":
			return MIRQueryJoin.FULL_OUTER;
		default:
			return MIRQueryJoin.INNER;
		}
	}

	/** @return the features whose names (TABLE.NAME or NAME) the text names, each once, in the text's order */
	private static List<MIRFeature> referenced(String text, Map<String, MIRFeature> features) {
		List<MIRFeature> found = new ArrayList<MIRFeature>();
		Matcher m = WORD.matcher(text.replaceAll("'[^']*'", "''"));
		while (m.find()) {
			MIRFeature f = features.get(m.group());
			if (f == null && m.group(1) != null) {
				f = features.get(m.group().substring(m.group().indexOf('.') + 1));
			}
			if (f != null && !found.contains(f)) {
				found.add(f);
			}
		}
		return found;
	}

	// ---------------------------------------------------------------- connections and types

	private MIRStoreConnection connection(MIRDiModel model, String name, String systemType) {
		MIRStoreConnection connection = connections.get(name);
		if (connection == null) {
			connection = new MIRStoreConnection();
			connection.setName(name);
			connection.setSystemType(systemType);
			model.addStoreConnection(connection);
			MIRConnectionPackage pkg = new MIRConnectionPackage();
			pkg.setName(name);
			connection.addConnectionPackage(pkg);
			connections.put(name, connection);
		}
		return connection;
	}

	/** @return the connection data set of the table in the connection's package (made once) */
	private MIRConnectionDataSet connectionDataSet(MIRStoreConnection connection, Element table, String fieldTag) {
		MIRConnectionPackage pkg = connection.getConnectionPackage(connection.getName());
		MIRConnectionDataSet dataSet = (MIRConnectionDataSet) pkg.getClassifier(table.getAttribute("NAME"));
		if (dataSet == null) {
			dataSet = new MIRConnectionDataSet();
			setNames(dataSet, table, table.getTagName());
			pkg.addClassifier(dataSet);
			for (Element field : XmlUtil.getChildElements(table, fieldTag)) {
				MIRConnectionDataAttribute column = new MIRConnectionDataAttribute();
				setField(column, field, field.getAttribute("KEYTYPE"));
				column.setOptional(!"NOTNULL".equals(field.getAttribute("NULLABLE")));
				dataSet.addFeatureUniqueName(column);
			}
		}
		return dataSet;
	}

	private void startTypes(MIRModel model) {
		typeModel = model;
		types.clear();
	}

	/** Sets the name, native type, description, position and type of a field or port. */
	private void setField(MIRFeature feature, Element field, String nativeType) {
		setNames(feature, field, nativeType);
		if (field.hasAttribute("FIELDNUMBER")) {
			feature.setPosition((short) StringUtil.toInt(field.getAttribute("FIELDNUMBER")));
		}
		String dataType = field.getAttribute("DATATYPE");
		int precision = StringUtil.toInt(field.getAttribute("PRECISION"));
		int scale = StringUtil.toInt(field.getAttribute("SCALE"));
		String key = dataType + "(" + precision + "," + scale + ")";
		MIRDerivedType type = types.get(key);
		if (type == null) {
			type = new MIRDerivedType();
			type.setName(key);
			type.setDataType(dataType);
			type.setNativeDataType(dataType);
			type.setLength(precision);
			type.setScale(scale);
			typeModel.addType(type);
			types.put(key, type);
		}
		feature.addType(type);
	}

	private static void setNames(MIRElement element, Element e, String nativeType) {
		element.setName(e.getAttribute("NAME"));
		element.setNativeType(nativeType);
		String description = e.getAttribute("DESCRIPTION");
		if (!description.isEmpty()) {
			element.setDescription(description);
		}
	}

	// ---------------------------------------------------------------- variables

	/** Reads every file of the directory: [section] lines, then name=value lines. */
	private void readVariableFiles(String directory) {
		sections.clear();
		File[] files = directory.isEmpty() ? null : new File(directory).listFiles(File::isFile);
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			try {
				String section = "";
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					line = line.trim();
					int equals = line.indexOf('=');
					if (line.startsWith("[") && line.endsWith("]")) {
						section = line.substring(1, line.length() - 1).trim();
					} else if (equals > 0 && !line.startsWith("#")) {
						sections.computeIfAbsent(section, k -> new LinkedHashMap<String, String>())
								.put(line.substring(0, equals).trim().toUpperCase(), line.substring(equals + 1).trim());
					}
				}
			} catch (IOException e) {
				MBI_IPC.WRN_UNREADABLE_VARIABLE_FILE.log(file, e.getMessage());
			}
		}
	}

	/**
	 * The variables of a mapping: the defaults of its MAPPINGVARIABLEs, then the values of the sections
	 * that apply to its folder; each becomes a parameter definition of the model.
	 */
	private void readVariables(MIRDiModel model, Element mapping, String folderName) {
		variables = new LinkedHashMap<String, String>();
		for (Element variable : XmlUtil.getChildElements(mapping, "MAPPINGVARIABLE")) {
			variables.put(variable.getAttribute("NAME").toUpperCase(), variable.getAttribute("DEFAULTVALUE"));
		}
		for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
			String name = section.getKey();
			if (name.isEmpty() || name.equalsIgnoreCase("Global") || name.split("\\.")[0].equals(folderName)) {
				variables.putAll(section.getValue());
			}
		}
		for (Map.Entry<String, String> variable : variables.entrySet()) {
			MIRParameterDefinition definition = new MIRParameterDefinition();
			definition.setName(variable.getKey());
			definition.setValue(variable.getValue());
			model.addParameterDefinition(definition);
		}
	}

	/** @return the text with each $$name that has a value (not empty) replaced by it */
	private String substitute(String text) {
		Matcher m = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String value = variables == null ? null : variables.get(m.group().toUpperCase());
			m.appendReplacement(sb, Matcher.quoteReplacement(value == null || value.isEmpty() ? m.group() : value));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	// ---------------------------------------------------------------- XML helpers

	/** @return the SOURCE or TARGET of the folder that the instance names (and its DBDNAME, for a source), or null */
	private static Element find(Element folder, String tag, Element instance) {
		for (Element e : XmlUtil.getChildElements(folder, tag)) {
			if (e.getAttribute("NAME").equals(instance.getAttribute("TRANSFORMATION_NAME"))
					&& (!instance.hasAttribute("DBDNAME") || instance.getAttribute("DBDNAME").equals(e.getAttribute("DBDNAME")))) {
				return e;
			}
		}
		return null;
	}

	/** @return the TRANSFORMATION of the mapping, else the reusable one of the folder, that the instance names */
	private static Element findTransformation(Element mapping, Element folder, Element instance) {
		for (Element parent : new Element[] { mapping, folder }) {
			for (Element e : XmlUtil.getChildElements(parent, "TRANSFORMATION")) {
				if (e.getAttribute("NAME").equals(instance.getAttribute("TRANSFORMATION_NAME"))) {
					return e;
				}
			}
		}
		return null;
	}

	private static Element findDefinition(Instance instance) {
		Element mapping = (Element) instance.element.getParentNode();
		return findTransformation(mapping, (Element) mapping.getParentNode(), instance.element);
	}

	/** @return the VALUE of the TABLEATTRIBUTE of that name, or "" */
	private static String attribute(Element definition, String name) {
		for (Element e : XmlUtil.getChildElements(definition, "TABLEATTRIBUTE")) {
			if (e.getAttribute("NAME").equals(name)) {
				return e.getAttribute("VALUE").trim();
			}
		}
		return "";
	}
}
