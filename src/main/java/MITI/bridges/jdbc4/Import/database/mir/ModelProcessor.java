package MITI.bridges.jdbc4.Import.database.mir;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.jdbc4.Import.backup.csv.CsvType;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Argument;
import MITI.bridges.jdbc4.Import.database.objects.Association;
import MITI.bridges.jdbc4.Import.database.objects.Classifier;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.objects.Feature;
import MITI.bridges.jdbc4.Import.database.objects.IndexMember;
import MITI.bridges.jdbc4.Import.database.objects.KeyColumn;
import MITI.bridges.jdbc4.Import.database.objects.Procedure;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.Sequence;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRSQLViewAssociation;
import MITI.sdk.MIRSQLViewAttribute;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Builds store models from the objects a loader hands out: a database schema package per schema, a class per
 * table and an SQL view entity per view (with its SQL and the source columns of its columns), columns with
 * their types, primary, unique and foreign keys, indexes, stored procedures with their arguments and SQL,
 * sequences, and the objects' UDPs. This processor builds one model for the whole catalog; the multi-model
 * processors one per schema.
 */
public class ModelProcessor {

	/**
	 * Told of each model object of a subscribed class that the processor creates.
	 */
	public interface IObjectCreatedEvent {
		void onObjectCreated(MIRModelObject object);
	}

	protected final ImportOptions options;

	private final Map<Class<? extends MIRModelObject>, List<IObjectCreatedEvent>> subscribers = new HashMap<Class<? extends MIRModelObject>, List<IObjectCreatedEvent>>();

	private final Map<String, MIRStoreModel> models = new LinkedHashMap<String, MIRStoreModel>();

	private final Map<String, MIRDatabaseSchema> schemas = new HashMap<String, MIRDatabaseSchema>();

	private final Map<String, MIRClassifier> classifiers = new HashMap<String, MIRClassifier>();

	private final Map<String, MIRStoredProcedure> procedures = new HashMap<String, MIRStoredProcedure>();

	private final Map<String, MIRFeature> features = new HashMap<String, MIRFeature>();

	private final Map<MIRSQLViewAttribute, String> viewSources = new LinkedHashMap<MIRSQLViewAttribute, String>();

	private final Map<MIRModelObject, StringBuilder> texts = new LinkedHashMap<MIRModelObject, StringBuilder>();

	private Set<String> skippedSchemas = Collections.emptySet();

	private String systemType = "";

	private String systemVersion = "";

	private String bridgeName = "";

	/** The URL of the catalog that the loader reads, the models' metadata origin. */
	private String source;

	public ModelProcessor(ImportOptions options) {
		this.options = options;
	}

	public void addOnCreatedEventSubscriber(Class<? extends MIRModelObject> type, IObjectCreatedEvent subscriber) {
		subscribers.computeIfAbsent(type, k -> new ArrayList<IObjectCreatedEvent>()).add(subscriber);
	}

	/**
	 * Deletes the connections of the model's content that lead to no store content.
	 */
	public static void emptyConnectionsCleanup(MIRStoreModel model) {
		MIRContent content = model.getContent();
		if (content == null) {
			return;
		}
		for (MIRConnection connection : content.getClientOfConnections()) {
			if (connection.getSupplierStoreContent() == null) {
				connection.delete();
			}
		}
	}

	/** Tells the subscribers of the object's own class that it was created. */
	protected void fireObjectCreated(MIRModelObject object) {
		for (IObjectCreatedEvent subscriber : subscribers.getOrDefault(object.getClass(), Collections.emptyList())) {
			subscriber.onObjectCreated(object);
		}
	}

	/** Sets what the metadata origin and system type of the models tell. */
	public void setDatabaseInfo(String bridgeName, String systemType, String systemVersion) {
		this.bridgeName = bridgeName;
		this.systemType = systemType == null ? "" : systemType;
		this.systemVersion = systemVersion == null ? "" : systemVersion;
	}

	/** The schemas whose objects are left out (their models come from the cache). */
	public void setSkippedSchemas(Set<String> skippedSchemas) {
		this.skippedSchemas = skippedSchemas;
	}

	/**
	 * @return the key of the model that holds a schema: one model for the catalog here
	 */
	public String getModelKey(String catalog, String schema) {
		return catalog == null ? "" : catalog;
	}

	/**
	 * @return the name of the model that holds a schema: the catalog here
	 */
	public String getModelName(String catalog, String schema) {
		return catalog == null ? options.getHost() : catalog;
	}

	/** @return what the models are: databases here */
	public String getModelNativeType() {
		return "DATABASE";
	}

	/** @return whether a model holds the schemas of a catalog (true here) or one schema */
	public boolean isCatalogModel() {
		return true;
	}

	/** @return the models built, by key */
	public Map<String, MIRStoreModel> getModels() {
		return models;
	}

	/** @return the (first) model built, or null */
	public MIRStoreModel getModel() {
		return models.isEmpty() ? null : models.values().iterator().next();
	}

	/**
	 * Reads every kind of object from the loader and builds the models.
	 */
	public void process(StreamingLoader loader) throws MIRException {
		process(loader, readSchemas(loader));
	}

	/** @return the schemas the loader hands out */
	public static List<Schema> readSchemas(StreamingLoader loader) throws MIRException {
		List<Schema> list = new ArrayList<Schema>();
		for (DbObject o; (o = loader.getNext(CsvType.SCHEMA)) != null;) {
			list.add((Schema) o);
		}
		return list;
	}

	/**
	 * Builds the models of the schemas given (read from the loader before) and reads the other kinds of
	 * object from the loader.
	 */
	public void process(StreamingLoader loader, List<Schema> schemaList) throws MIRException {
		source = loader.getUrl() == null ? options.getConnectionString() : loader.getUrl();
		for (Schema o : schemaList) {
			addSchema(o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.CLASSIFIER)) != null;) {
			addClassifier((Classifier) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.FEATURE)) != null;) {
			addFeature((Feature) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.CK_COLUMN)) != null;) {
			addKeyColumn((KeyColumn) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.FK_COLUMN)) != null;) {
			addForeignKeyColumn((Association) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.IDX_MEMBER)) != null;) {
			if (options.isImportIndexes()) {
				addIndexMember((IndexMember) o);
			}
		}
		for (DbObject o; (o = loader.getNext(CsvType.PROCEDURE)) != null;) {
			addProcedure((Procedure) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.ARGUMENT)) != null;) {
			addArgument((Argument) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.SQL_TEXT)) != null;) {
			addSqlText((SqlText) o);
		}
		for (DbObject o; (o = loader.getNext(CsvType.SEQUENCE)) != null;) {
			addSequence((Sequence) o);
		}
		for (Map.Entry<MIRModelObject, StringBuilder> e : texts.entrySet()) {
			if (e.getKey() instanceof MIRSQLViewEntity) {
				((MIRSQLViewEntity) e.getKey()).setViewStatement(e.getValue().toString());
			} else {
				((MIRStoredProcedure) e.getKey()).setSemantics(e.getValue().toString());
			}
		}
		linkViewColumns();
	}

	private static String key(String... parts) {
		return String.join("\u0000", parts);
	}

	protected void addSchema(Schema o) {
		if (skippedSchemas.contains(o.getName())) {
			return;
		}
		String modelKey = getModelKey(o.getCatalogName(), o.getName());
		MIRStoreModel model = models.get(modelKey);
		if (model == null) {
			model = new MIRStoreModel();
			model.setName(getModelName(o.getCatalogName(), o.getName()));
			model.setSystemType(systemType);
			model.setSystemMajorVersion(systemVersion);
			MIRMetadataOrigin origin = new MIRMetadataOrigin();
			origin.setBridgeName(bridgeName);
			origin.setSource(source);
			model.addMetadataOrigin(origin);
			models.put(modelKey, model);
			fireObjectCreated(model);
		}
		MIRDatabaseSchema schema = new MIRDatabaseSchema();
		setNames(schema, o);
		model.addDataPackage(schema);
		setUdps(schema, o);
		schemas.put(o.getName(), schema);
		fireObjectCreated(schema);
	}

	protected void addClassifier(Classifier o) {
		MIRDatabaseSchema schema = schemas.get(o.getSchemaName());
		if (schema == null) {
			return;
		}
		Classifier.ClassifierType type = o.getMIRType();
		MIRClassifier classifier = type == Classifier.ClassifierType.VIEW || type == Classifier.ClassifierType.MATERIALIZED_VIEW
				? new MIRSQLViewEntity() : new MIRClass();
		setNames(classifier, o);
		classifier.setNativeType(o.getNativeType() != null ? o.getNativeType() : String.valueOf(type));
		schema.addNamespaceElement(classifier);
		setUdps(classifier, o);
		classifiers.put(key(o.getSchemaName(), o.getName()), classifier);
		fireObjectCreated(classifier);
	}

	protected void addFeature(Feature o) {
		MIRClassifier classifier = classifiers.get(key(o.getSchemaName(), o.getClassifierName()));
		if (classifier == null) {
			return;
		}
		MIRFeature feature = classifier instanceof MIRClass ? new MIRAttribute() : new MIRSQLViewAttribute();
		setNames(feature, o);
		feature.setPosition((short) o.getPosition());
		feature.setOptional(o.isNullable());
		feature.setInitialValue(o.getDefaultValue());
		feature.addType(getType(classifier.getRootModel(), o.getTypeName(), o.getTypeDisplayName(), o.getSize(), o.getScale()));
		classifier.addFeature(feature);
		setUdps(feature, o);
		features.put(key(o.getSchemaName(), o.getClassifierName(), o.getName()), feature);
		if (feature instanceof MIRSQLViewAttribute && o.getDefinition() != null && !o.getDefinition().isEmpty()) {
			viewSources.put((MIRSQLViewAttribute) feature, o.getDefinition());
		}
		fireObjectCreated(feature);
	}

	/**
	 * @return the model's type of that name, length and scale (the type name, or the display name when
	 *         there is one), created when new
	 */
	private static MIRDerivedType getType(MIRModel model, String typeName, String displayName, long size, int scale) {
		String name = displayName != null ? displayName : typeName;
		for (MIRType t : model.getTypes()) {
			if (t instanceof MIRDerivedType && Objects.equals(t.getName(), name) && t.getLength() == (int) size && t.getScale() == scale) {
				return (MIRDerivedType) t;
			}
		}
		MIRDerivedType type = new MIRDerivedType();
		type.setName(name);
		type.setDataType(typeName);
		type.setNativeDataType(name);
		type.setLength((int) size);
		type.setScale(scale);
		model.addType(type);
		return type;
	}

	protected void addKeyColumn(KeyColumn o) {
		MIRClassifier classifier = classifiers.get(key(o.getSchemaName(), o.getClassifierName()));
		if (!(classifier instanceof MIRClass)) {
			return;
		}
		MIRClass table = (MIRClass) classifier;
		MIRCandidateKey key = (MIRCandidateKey) table.getKey(o.getKeyName());
		if (key == null) {
			key = new MIRCandidateKey();
			key.setName(o.getKeyName());
			key.setUniqueKey(true);
			key.setDescription(o.getComment());
			table.addKey(key);
			if (o.getPrimary()) {
				table.addPrimaryCandidateKey(key);
			}
			fireObjectCreated(key);
		}
		MIRFeature attribute = table.getFeature(o.getName());
		if (attribute instanceof MIRAttribute) {
			key.addAttribute((MIRAttribute) attribute);
		}
	}

	/**
	 * Adds a column to its foreign key; a key to a table of another model (another schema's, in a model per
	 * schema) keeps its name and columns without the link to that table's key, as a model file holds its own
	 * model only.
	 */
	protected void addForeignKeyColumn(Association o) {
		KeyColumn fk = o.getFkColumn();
		KeyColumn pk = o.getPkColumn();
		MIRClassifier child = classifiers.get(key(fk.getSchemaName(), fk.getClassifierName()));
		MIRClassifier parent = classifiers.get(key(pk.getSchemaName(), pk.getClassifierName()));
		if (!(child instanceof MIRClass)) {
			return;
		}
		MIRClass table = (MIRClass) child;
		MIRForeignKey key = table.getKey(fk.getKeyName()) instanceof MIRForeignKey ? (MIRForeignKey) table.getKey(fk.getKeyName()) : null;
		if (key == null) {
			key = new MIRForeignKey();
			key.setName(fk.getKeyName());
			key.setDescription(fk.getComment());
			table.addKey(key);
			if (parent instanceof MIRClass && parent.getRootModel() == table.getRootModel() && ((MIRClass) parent).getKey(pk.getKeyName()) instanceof MIRCandidateKey) {
				key.addCandidateKey((MIRCandidateKey) ((MIRClass) parent).getKey(pk.getKeyName()));
			}
			fireObjectCreated(key);
		}
		MIRFeature attribute = table.getFeature(fk.getName());
		if (attribute instanceof MIRAttribute) {
			key.addAttribute((MIRAttribute) attribute);
		}
	}

	protected void addIndexMember(IndexMember o) {
		MIRClassifier classifier = classifiers.get(key(o.getSchemaName(), o.getClassifierName()));
		if (!(classifier instanceof MIRClass)) {
			return;
		}
		MIRClass table = (MIRClass) classifier;
		MIRIndex index = table.getIndex(o.getIndexName());
		if (index == null) {
			index = new MIRIndex();
			index.setName(o.getIndexName());
			index.setUnique(o.isUnique());
			index.setClustered(o.isClustered());
			table.addIndex(index);
			fireObjectCreated(index);
		}
		MIRFeature attribute = table.getFeature(o.getName());
		if (attribute instanceof MIRAttribute) {
			MIRIndexMember member = new MIRIndexMember();
			member.setPosition(o.getPosition());
			member.setSortOrder((byte) (o.isAscending() ? 0 : 1));
			member.addAttribute((MIRAttribute) attribute);
			index.addIndexMember(member);
		}
	}

	protected void addProcedure(Procedure o) {
		MIRDatabaseSchema schema = schemas.get(o.getSchemaName());
		if (schema == null) {
			return;
		}
		MIRStoredProcedure procedure = new MIRStoredProcedure();
		setNames(procedure, o);
		procedure.setNativeType(o.getNativeType());
		procedure.setPosition((short) o.getPosition());
		schema.addNamespaceElement(procedure);
		setUdps(procedure, o);
		procedures.put(o.getNativeId() != null ? o.getNativeId() : key(o.getSchemaName(), o.getName()), procedure);
		fireObjectCreated(procedure);
	}

	protected void addArgument(Argument o) {
		MIRStoredProcedure procedure = procedures.get(o.getProcedureId() != null ? o.getProcedureId() : key(o.getSchemaName(), o.getProcedureName()));
		if (procedure == null) {
			return;
		}
		MIRArgument argument = new MIRArgument();
		setNames(argument, o);
		argument.setPosition((short) o.getPosition());
		argument.setKind((byte) (o.getKind() == Argument.ArgumentType.OUT || o.getKind() == Argument.ArgumentType.RETURN ? 2
				: o.getKind() == Argument.ArgumentType.INOUT ? 3 : 1));
		argument.addType(getType(procedure.getRootModel(), o.getTypeName(), o.getTypeDisplayName(), o.getSize(), o.getScale()));
		procedure.addArgument(argument);
	}

	protected void addSqlText(SqlText o) {
		MIRModelObject target;
		if (o.getObjectType() == SqlText.ObjectType.VIEW) {
			target = classifiers.get(key(o.getSchemaName(), o.getName()));
		} else {
			target = procedures.get(o.getProcedureId() != null ? o.getProcedureId() : key(o.getSchemaName(), o.getName()));
		}
		if (target instanceof MIRSQLViewEntity || target instanceof MIRStoredProcedure) {
			texts.computeIfAbsent(target, k -> new StringBuilder()).append(o.getSqlText());
		}
	}

	protected void addSequence(Sequence o) {
		MIRDatabaseSchema schema = schemas.get(o.getSchemaName());
		if (schema == null) {
			return;
		}
		MIRDerivedType sequence = new MIRDerivedType();
		setNames(sequence, o);
		sequence.setNativeType("SEQUENCE");
		sequence.setDataType(o.getTypeName());
		MIRIdentity identity = new MIRIdentity();
		identity.setStartValue(o.getStartValue());
		identity.setIncrementValue(o.getIncrementalValue());
		identity.setMinimumValue(o.getMinValue());
		identity.setMaximumValue(o.getMaxValue());
		identity.setCache(o.getCacheOption());
		identity.setCycle(o.getCycleOption());
		sequence.addIdentity(identity);
		schema.addNamespaceElement(sequence);
		setUdps(sequence, o);
	}

	/**
	 * Links each view column to the column its definition names (schema.table.column), and each view to the
	 * tables and views it reads, when they are in its model (a model file holds its own model only).
	 */
	private void linkViewColumns() {
		Map<String, MIRSQLViewAssociation> links = new HashMap<String, MIRSQLViewAssociation>();
		for (Map.Entry<MIRSQLViewAttribute, String> e : viewSources.entrySet()) {
			String[] parts = e.getValue().split("\\.", 3);
			MIRFeature source = parts.length == 3 ? features.get(key(parts)) : null;
			if (source == null || source.getRootModel() != e.getKey().getRootModel()) {
				continue;
			}
			e.getKey().addSourceFeature(source);
			MIRSQLViewEntity view = (MIRSQLViewEntity) e.getKey().getClassifier();
			MIRClassifier table = source.getClassifier();
			String linkKey = view.getId() + "/" + table.getId();
			if (!links.containsKey(linkKey)) {
				MIRSQLViewAssociation link = new MIRSQLViewAssociation();
				link.setName(table.getName());
				link.addSourceClassifier(table);
				link.addDestinationSQLViewEntity(view);
				((MIRDatabaseSchema) view.getNamespace()).addNamespaceElement(link);
				links.put(linkKey, link);
			}
		}
	}

	/** Gives the element the object's name, native id and comment (as description). */
	protected void setNames(MIRElement element, DbObject o) {
		element.setName(o.getName());
		element.setNativeId(o.getNativeId());
		element.setDescription(o.getComment());
		if (element instanceof MIRModelObject && o instanceof Classifier && ((Classifier) o).getPhysicalName() != null) {
			((MIRModelObject) element).setPhysicalName(((Classifier) o).getPhysicalName());
		}
	}

	/** Sets the object's UDPs on the element, which is in its model already. */
	protected void setUdps(MIRElement element, DbObject o) {
		for (Map.Entry<String, DbObject.PropertyValue> udp : o.getUDPs()) {
			setPropertyValue(element, udp.getKey(), udp.getValue().value());
		}
	}

	/**
	 * Sets a UDP on the element; its property type is kept, by the element's metatype, in the element's
	 * model (created when missing). An element in no model keeps no UDP.
	 */
	protected void setPropertyValue(MIRElement element, String name, String value) {
		MIRModel model = element instanceof MIRModel ? (MIRModel) element : element.getRootModel();
		if (value == null || model == null) {
			return;
		}
		MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(model, element.getElementType(), name, (byte) 0, "", "", "STRING", true), value, element);
	}

	/** Puts the derived type in the model, unless it is in a model already. */
	public static void createDerivedType(MIRStoreModel model, MIRDerivedType type) {
		if (type.getModel() == null) {
			model.addType(type);
		}
	}
}
