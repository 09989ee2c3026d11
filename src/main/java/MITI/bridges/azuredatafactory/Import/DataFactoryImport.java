package MITI.bridges.azuredatafactory.Import;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import MITI.bridges.azuredatafactory.Import.dataflow.script.ScriptProcessor;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.BasicScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SinkScriptObj;
import MITI.bridges.azuredatafactory.Import.dataflow.script.obj.SourceScriptObj;
import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.Import.entity.EntityId;
import MITI.bridges.azuredatafactory.Import.entity.EntityParameter;
import MITI.bridges.azuredatafactory.Import.entity.activity.PipelineActivity;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.CopyActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.DataflowActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.PipelineExecutionActivityTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity.Connection;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity.Db2Source;
import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity.GoogleBigQuerySource;
import MITI.bridges.azuredatafactory.Import.entity.properties.DataflowProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.DatasetProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.PipelineProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;
import MITI.bridges.azuredatafactory.Import.repository.IRepository;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRGenericConnectedTransformation;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

/**
 * Builds the directory structure of the factories of a repository: a folder per factory (with the folders of
 * its pipelines), and per pipeline an executable DI design content whose model holds the pipeline's
 * parameters and, per activity:
 * <ul>
 * <li>Copy: a reader of its input dataset and a writer of its output dataset, each on the store connection
 * of its dataset (columns from the dataset's schema or the copy's translator), with a feature map per
 * translator mapping, else by column name;</li>
 * <li>ExecuteDataFlow: the data flow script's sources and sinks as readers and writers of their datasets,
 * its other definitions as transformations, with column lineage;</li>
 * <li>ExecutePipeline: an embedding of the called pipeline, with the call's arguments as a parameter
 * context named after the activity.</li>
 * </ul>
 * Other activities are counted as unsupported. Dataset references "$dataset_name" take the values the
 * activity gives the dataset; pipeline parameters are left as "$name" for the design processor.
 */
public class DataFactoryImport {

	/** The activities read by the last import. */
	public static int activitiesProcessed = 0;

	/** The types of the activities of the last import that were not imported, one entry per activity. */
	public static Collection<String> unsupportedActitivies = new ArrayList<String>();

	private static final String PIPELINE_PARAMETERS = "pipeline().parameters";

	/** A type name with its length and scale: "decimal(10,2)". */
	private static final Pattern TYPE = Pattern.compile("([^(]*)(?:\\(\\s*(\\d+)\\s*(?:,\\s*(\\d+)\\s*)?\\))?.*", Pattern.DOTALL);

	private final ImportOptions options;

	private final IRepository repository;

	/** The design content of each pipeline. */
	private final Map<EntityId, MIRDiDesignContent> pipelines = new LinkedHashMap<EntityId, MIRDiDesignContent>();

	/** The types of the model being built, by name. */
	private final Map<String, MIRDerivedType> types = new HashMap<String, MIRDerivedType>();

	public DataFactoryImport(ImportOptions options, IRepository repository) {
		this.options = options;
		this.repository = repository;
	}

	/** Adds the factories, their folders and a design content (without its model) per pipeline. */
	public void importDirectoryStructureBrowse(MIRDirectoryStructureModel dir) {
		Map<String, MIRFolder> factories = new HashMap<String, MIRFolder>();
		for (BasicEntity entity : repository.getEntities()) {
			EntityId id = entity.getEntityId();
			MIRFolder factory = factories.get(id.getResourceGroup() + "/" + id.getFactory());
			if (factory == null) {
				factory = new MIRFolder();
				factory.setName(id.getFactory());
				factory.setNativeType("Factory");
				factory.setNativeId(id.getResourceGroup() + "/" + id.getFactory());
				dir.addFolderContentUniqueName(factory);
				factories.put(id.getResourceGroup() + "/" + id.getFactory(), factory);
			}
			if (id.getType() == BasicEntity.EntityType.PIPELINES) {
				MIRDiDesignContent content = new MIRDiDesignContent();
				content.setName(id.getName());
				content.setNativeType("Pipeline");
				content.setNativeId(id.toString());
				content.setExecutable(true);
				folder(factory, entity.getProperties().getFolderPath()).addFolderContentUniqueName(content);
				pipelines.put(id, content);
			}
		}
	}

	/** Adds the factories and folders, and a design content with its DI model per pipeline. */
	public void importDirectoryStructure(MIRDirectoryStructureModel dir) {
		activitiesProcessed = 0;
		unsupportedActitivies.clear();
		importDirectoryStructureBrowse(dir);
		for (Map.Entry<EntityId, MIRDiDesignContent> e : pipelines.entrySet()) {
			BasicEntity pipeline = repository.getEntity(e.getKey());
			e.getValue().addModel(importPipeline(pipeline, e.getValue()));
		}
	}

	/** @return the folder of path ("a/b") below factory, made where missing */
	private static MIRFolder folder(MIRFolder factory, String path) {
		MIRFolder folder = factory;
		for (String name : path.split("/")) {
			if (name.isEmpty()) {
				continue;
			}
			MIRFolderContent sub = folder.getFolderContent(name);
			if (!(sub instanceof MIRFolder)) {
				sub = new MIRFolder();
				sub.setName(name);
				sub.setNativeType("Folder");
				folder.addFolderContentUniqueName(sub);
			}
			folder = (MIRFolder) sub;
		}
		return folder;
	}

	private MIRDiModel importPipeline(BasicEntity pipeline, MIRDiDesignContent content) {
		types.clear();
		PipelineProperties properties = (PipelineProperties) pipeline.getProperties();
		MIRDiModel model = new MIRDiModel();
		model.setName(pipeline.getEntityId().getName());
		model.setNativeType("Pipeline");
		MIRADFImportBridge.createMetadataOriginGeneric(model);
		for (EntityParameter parameter : properties.getParameters()) {
			MIRParameterDefinition definition = new MIRParameterDefinition();
			definition.setName(parameter.name);
			definition.setNativeType(parameter.getType());
			definition.setValue(parameter.content.getValue());
			model.addParameterDefinition(definition);
		}
		for (PipelineActivity activity : properties.getActivities()) {
			activitiesProcessed++;
			boolean imported = false;
			if (activity.getTypeProperties() instanceof CopyActivityTypeProperties) {
				imported = importCopy(pipeline, activity, model);
			} else if (activity.getTypeProperties() instanceof DataflowActivityTypeProperties) {
				imported = importDataFlow(pipeline, activity, model);
			} else if (activity.getTypeProperties() instanceof PipelineExecutionActivityTypeProperties) {
				imported = importExecutePipeline(pipeline, activity, model, content);
			}
			if (!imported) {
				unsupportedActitivies.add(activity.getType());
			}
		}
		for (MIRDerivedType type : types.values()) {
			model.addType(type);
		}
		return model;
	}

	// ---------------------------------------------------------------- datasets

	/** A dataset as an activity uses it: its store connection and the connection data set it reads or writes. */
	private static final class DatasetUse {

		DatasetConnection datasetConnection;

		MIRStoreConnection connection;

		MIRConnectionDataSet dataSet;
	}

	private BasicEntity entity(BasicEntity pipeline, String name, BasicEntity.EntityType type) {
		EntityId id = new EntityId(pipeline.getEntityId());
		id.setNameByType(name, type);
		return repository.getEntity(id);
	}

	/**
	 * @return the store connection and data set of the dataset, its "$dataset_name" references replaced by
	 *         the arguments, with the columns of its schema; null when the dataset is missing
	 */
	private DatasetUse useDataset(BasicEntity pipeline, String datasetName, List<EntityParameter> arguments,
			MIRDiModel model) {
		BasicEntity dataset = entity(pipeline, datasetName, BasicEntity.EntityType.DATASETS);
		if (dataset == null) {
			return null;
		}
		DatasetProperties properties = (DatasetProperties) dataset.getProperties();
		DatasetUse use = new DatasetUse();
		use.datasetConnection = new DatasetConnection(dataset, model, repository);
		MIRStoreConnection created = use.datasetConnection.createStoreConnection();
		String name = substitute(created.getName(), arguments);
		MIRStoreConnection existing = model.getStoreConnection(name);
		if (existing != null && existing != created) {
			created.delete();
			use.connection = existing;
		} else {
			created.setName(name);
			use.connection = created;
		}
		String packageName;
		String dataSetName;
		if ("FILE".equals(use.connection.getSystemType())) {
			int slash = name.lastIndexOf('/');
			packageName = slash > 0 ? name.substring(0, slash) : name;
			dataSetName = slash >= 0 && slash < name.length() - 1 ? name.substring(slash + 1) : datasetName;
		} else {
			String operation = substitute(use.datasetConnection.getOperation(), arguments);
			int dot = operation == null ? -1 : operation.lastIndexOf('.');
			packageName = dot > 0 ? operation.substring(0, dot) : name;
			dataSetName = operation == null || operation.isEmpty() ? datasetName : operation.substring(dot + 1);
		}
		MIRConnectionPackage pkg = use.connection.getConnectionPackage(packageName);
		if (pkg == null) {
			pkg = new MIRConnectionPackage();
			pkg.setName(packageName);
			pkg.setNativeType(use.connection.getSystemType());
			use.connection.addConnectionPackage(pkg);
		}
		use.dataSet = (MIRConnectionDataSet) pkg.getClassifier(dataSetName);
		if (use.dataSet == null) {
			use.dataSet = new MIRConnectionDataSet();
			use.dataSet.setName(dataSetName);
			use.dataSet.setNativeType(properties.getTypeText());
			use.dataSet.setNativeId(datasetName);
			pkg.addClassifier(use.dataSet);
		}
		for (DatasetProperties.SchemaField field : properties.getSchema()) {
			column(use.dataSet, field.getName(), field.getDataTypeName());
		}
		return use;
	}

	/**
	 * @return text with each "$dataset_name" replaced by the argument of that name, whose references to the
	 *         pipeline's parameters become "$name"
	 */
	private static String substitute(String text, List<EntityParameter> arguments) {
		if (text == null || arguments == null) {
			return text;
		}
		for (EntityParameter argument : arguments) {
			String value = ExpressionDeserializer.rewrite(argument.content.getValue(), PIPELINE_PARAMETERS, "");
			text = text.replaceAll(Pattern.quote("$dataset_" + argument.name) + "(?!\\w)", Matcher.quoteReplacement(value));
		}
		return text;
	}

	/** @return the column of that name of the data set, made (with the type) when missing */
	private MIRConnectionDataAttribute column(MIRClassifier dataSet, String name, String typeName) {
		MIRFeature column = dataSet.getFeature(name);
		if (column == null) {
			column = new MIRConnectionDataAttribute();
			column.setName(name);
			column.setPosition((short) dataSet.getFeatureCount());
			column.setNativeType(typeName);
			column.addType(type(typeName));
			dataSet.addFeature(column);
		}
		return (MIRConnectionDataAttribute) column;
	}

	/** @return the type of that name ("decimal(10,2)": decimal of length 10 and scale 2), one per model */
	private MIRDerivedType type(String typeName) {
		return types.computeIfAbsent(typeName, name -> {
			Matcher m = TYPE.matcher(name);
			m.matches();
			int length = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
			int scale = m.group(3) == null ? 0 : Integer.parseInt(m.group(3));
			return MIRADFImportBridge.mirTypeConverter.getImportType(m.group(1).trim(), length, scale, name);
		});
	}

	// ---------------------------------------------------------------- transformations

	/** @return a reader of the data set: its columns, copied into an output data set, each with a feature map */
	private MIRReaderTransformation reader(MIRDiModel model, String name, DatasetUse use, String query) {
		MIRReaderTransformation reader = new MIRReaderTransformation();
		reader.setName(name);
		reader.setNativeType("Source");
		reader.setConnectionName(use.connection.getName());
		reader.addConnectionDataSet(use.dataSet);
		model.addTransformationUniqueName(reader);
		model.addSourceStoreConnection(use.connection);
		MIRTransformationDataSet output = dataSet(reader.getName());
		reader.addOutputTransformationDataSet(output);
		MIRClassifierMap map = MIRBridgeLib.newClassifierMap(reader, output, use.dataSet);
		if (query != null && !query.isEmpty()) {
			use.datasetConnection.setUserDefinedQuery(true);
			map.setOperation(query);
		}
		for (MIRFeature column : use.dataSet.getFeatureByPosition()) {
			MIRBridgeLib.newFeatureMap(map, MIRBridgeLib.copyAttribute(column, output), null, column);
		}
		return reader;
	}

	/** @return a writer of the data set: an input data set with its columns, each mapped to its column */
	private MIRWriterTransformation writer(MIRDiModel model, String name, DatasetUse use) {
		MIRWriterTransformation writer = new MIRWriterTransformation();
		writer.setName(name);
		writer.setNativeType("Sink");
		writer.setConnectionName(use.connection.getName());
		writer.addConnectionDataSet(use.dataSet);
		model.addTransformationUniqueName(writer);
		model.addDestinationStoreConnection(use.connection);
		MIRTransformationDataSet input = dataSet(writer.getName());
		writer.addInputTransformationDataSet(input);
		MIRClassifierMap map = MIRBridgeLib.newClassifierMap(writer, use.dataSet, input);
		for (MIRFeature column : use.dataSet.getFeatureByPosition()) {
			MIRBridgeLib.newFeatureMap(map, column, null, MIRBridgeLib.copyAttribute(column, input));
		}
		return writer;
	}

	private static MIRTransformationDataSet dataSet(String name) {
		MIRTransformationDataSet dataSet = new MIRTransformationDataSet();
		dataSet.setName(name);
		return dataSet;
	}

	/** @return the feature of that name (ignoring case), or null */
	private static MIRFeature feature(MIRClassifier dataSet, String name) {
		for (MIRFeature f : dataSet.getFeatureByPosition()) {
			if (f.getName().equalsIgnoreCase(name)) {
				return f;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- activities

	/**
	 * A copy: reader and writer of its datasets; a translator's mappings give the columns and their lineage,
	 * else the columns map by name (a sink without a schema takes the source's columns).
	 */
	private boolean importCopy(BasicEntity pipeline, PipelineActivity activity, MIRDiModel model) {
		if (activity.getInputs().isEmpty() || activity.getOutputs().isEmpty()) {
			return false;
		}
		PipelineActivity.DatasetReference in = activity.getInputs().get(0);
		PipelineActivity.DatasetReference out = activity.getOutputs().get(0);
		DatasetUse source = useDataset(pipeline, in.getReferenceName(), in.getParameters(), model);
		DatasetUse sink = useDataset(pipeline, out.getReferenceName(), out.getParameters(), model);
		if (source == null || sink == null) {
			return false;
		}
		CopyActivityTypeProperties copy = (CopyActivityTypeProperties) activity.getTypeProperties();
		List<String[]> mappings = new ArrayList<String[]>();
		if (copy.getTranslator() != null && !copy.getTranslator().getMappings().isEmpty()) {
			for (CopyActivityTypeProperties.TranslatorMapping m : copy.getTranslator().getMappings()) {
				String from = m.getSourceName().isEmpty() ? m.getSourcePath() : m.getSourceName();
				String to = m.getTargetName().isEmpty() ? m.getTargetPath() : m.getTargetName();
				column(source.dataSet, from, m.getSourceType());
				column(sink.dataSet, to, m.getTargetType());
				mappings.add(new String[] { from, to });
			}
		} else {
			boolean sinkHasColumns = sink.dataSet.getFeatureCount() > 0;
			for (MIRFeature f : source.dataSet.getFeatureByPosition()) {
				if (!sinkHasColumns) {
					column(sink.dataSet, f.getName(), f.getNativeType());
				}
				if (feature(sink.dataSet, f.getName()) != null) {
					mappings.add(new String[] { f.getName(), f.getName() });
				}
			}
		}
		MIRReaderTransformation reader = reader(model, activity.getName() + "/" + in.getReferenceName(), source,
				query(copy.getSourceConnectionProperties()));
		MIRWriterTransformation writer = writer(model, activity.getName() + "/" + out.getReferenceName(), sink);
		MIRTransformationDataSet output = reader.getOutputTransformationDataSet();
		MIRTransformationDataSet input = writer.getInputTransformationDataSet();
		MIRClassifierMap map = MIRBridgeLib.newClassifierMap(writer, input, output);
		for (String[] m : mappings) {
			MIRBridgeLib.newFeatureMap(map, feature(input, m[1]), null, feature(output, m[0]));
		}
		return true;
	}

	/** @return the query of a copy source that has one (the pipeline's parameters as "$name"), else null */
	private static String query(Connection source) {
		if (source instanceof Db2Source) {
			return ((Db2Source) source).getQuery();
		}
		if (source instanceof GoogleBigQuerySource) {
			return ExpressionDeserializer.rewrite(((GoogleBigQuerySource) source).getQuery(), PIPELINE_PARAMETERS, "");
		}
		return null;
	}

	/**
	 * A data flow run: its script's sources read their datasets, its sinks write theirs, and each other
	 * definition becomes a transformation whose columns come from its inputs, each computed column from the
	 * input columns its expression names.
	 */
	private boolean importDataFlow(BasicEntity pipeline, PipelineActivity activity, MIRDiModel model) {
		DataflowActivityTypeProperties.DataFlowReference reference = ((DataflowActivityTypeProperties) activity
				.getTypeProperties()).getDataFlowReference();
		BasicEntity dataflow = reference == null ? null
				: entity(pipeline, reference.getReferenceName(), BasicEntity.EntityType.DATAFLOWS);
		if (dataflow == null) {
			return false;
		}
		DataflowProperties properties = (DataflowProperties) dataflow.getProperties();
		if (properties.getTypeProperties() == null || properties.getTypeProperties().getScript() == null) {
			return false;
		}
		Map<String, String> datasets = new HashMap<String, String>();
		for (DataflowProperties.Transformation t : properties.getTypeProperties().getSources()) {
			datasets.put(t.getName(), t.getDatasetReferenceName());
		}
		for (DataflowProperties.Transformation t : properties.getTypeProperties().getSinks()) {
			datasets.put(t.getName(), t.getDatasetReferenceName());
		}
		Map<String, List<EntityParameter>> arguments = new HashMap<String, List<EntityParameter>>();
		for (DataflowActivityTypeProperties.DataFlowSource s : reference.getDatasetParameters()) {
			arguments.put(s.getSourceId(), s.getParameters());
		}
		ScriptProcessor.DFSMetadata script = ScriptProcessor.processScript(properties.getTypeProperties().getScript());
		for (ScriptProcessor.DFSParameter parameter : script.getParameters()) {
			if (model.getParameterDefinition(parameter.getName()) == null) {
				MIRParameterDefinition definition = new MIRParameterDefinition();
				definition.setName(parameter.getName());
				definition.setNativeType(parameter.getTypeName());
				definition.setValue(parameter.getValueText());
				model.addParameterDefinition(definition);
			}
		}
		Map<String, MIRTransformationDataSet> streams = new HashMap<String, MIRTransformationDataSet>();
		String prefix = activity.getName() + "/";
		for (BasicScriptObj obj : script.getObjects()) {
			List<MIRTransformationDataSet> inputs = new ArrayList<MIRTransformationDataSet>();
			List<String> inputColumns = new ArrayList<String>();
			for (String stream : obj.getInputs()) {
				MIRTransformationDataSet input = streams.get(stream);
				if (input != null) {
					inputs.add(input);
					for (MIRFeature f : input.getFeatureByPosition()) {
						if (!inputColumns.contains(f.getName())) {
							inputColumns.add(f.getName());
						}
					}
				}
			}
			String dataset = datasets.get(obj.getId());
			if (obj instanceof SourceScriptObj && dataset != null) {
				DatasetUse use = useDataset(pipeline, dataset, arguments.get(obj.getId()), model);
				if (use != null) {
					((SourceScriptObj) obj).getTypes().forEach((name, typeName) -> column(use.dataSet, name, typeName));
					streams.put(obj.getId(), reader(model, prefix + obj.getId(), use, null).getOutputTransformationDataSet());
				}
			} else if (obj instanceof SinkScriptObj && dataset != null) {
				DatasetUse use = useDataset(pipeline, dataset, arguments.get(obj.getId()), model);
				if (use != null) {
					Map<String, String> columns = obj.getColumns(inputColumns);
					if (use.dataSet.getFeatureCount() == 0) {
						for (String name : columns.keySet()) {
							MIRFeature from = input(inputs, name, columns.get(name));
							column(use.dataSet, name, from == null ? "" : from.getNativeType());
						}
					}
					MIRTransformationDataSet input = writer(model, prefix + obj.getId(), use).getInputTransformationDataSet();
					mapColumns(input.getTransformation(), input, inputs, columns);
				}
			} else {
				MIRGenericConnectedTransformation transformation = new MIRGenericConnectedTransformation();
				transformation.setName(prefix + obj.getId());
				transformation.setNativeType(obj.getType());
				model.addTransformationUniqueName(transformation);
				MIRTransformationDataSet output = dataSet(obj.getId());
				transformation.addOutputTransformationDataSet(output);
				Map<String, String> columns = obj.getColumns(inputColumns);
				for (String name : columns.keySet()) {
					MIRFeature from = input(inputs, name, columns.get(name));
					MIRTransformationDataAttribute attribute = new MIRTransformationDataAttribute();
					attribute.setName(name);
					attribute.setPosition((short) output.getFeatureCount());
					attribute.setNativeType(from == null ? "" : from.getNativeType());
					attribute.addType(from == null ? type("") : from.getType());
					output.addFeature(attribute);
				}
				MIRClassifierMap map = mapColumns(transformation, output, inputs, columns);
				if (map != null) {
					map.setOperation(obj.getBody());
				}
				streams.put(obj.getId(), output);
			}
		}
		return true;
	}

	/** @return the input column a column is copied from (no expression), or the first its expression names */
	private static MIRFeature input(List<MIRTransformationDataSet> inputs, String name, String expression) {
		List<MIRFeature> sources = sources(inputs, name, expression);
		return sources.isEmpty() ? null : sources.get(0);
	}

	/** @return the input columns of a column: the one of its name (no expression), or those its expression names */
	private static List<MIRFeature> sources(List<MIRTransformationDataSet> inputs, String name, String expression) {
		List<MIRFeature> sources = new ArrayList<MIRFeature>();
		for (MIRTransformationDataSet input : inputs) {
			for (MIRFeature f : input.getFeatureByPosition()) {
				boolean named = expression == null ? f.getName().equalsIgnoreCase(name)
						: Pattern.compile("(?<![\\w$])" + Pattern.quote(f.getName()) + "(?![\\w(])").matcher(expression).find();
				if (named) {
					sources.add(f);
				}
			}
			if (expression == null && !sources.isEmpty()) {
				break;
			}
		}
		return sources;
	}

	/**
	 * Maps the inputs to the destination: a feature map per column of the destination that has sources.
	 *
	 * @return the classifier map (null without inputs)
	 */
	private static MIRClassifierMap mapColumns(MIRTransformation owner, MIRTransformationDataSet destination,
			List<MIRTransformationDataSet> inputs, Map<String, String> columns) {
		if (inputs.isEmpty()) {
			return null;
		}
		MIRClassifierMap map = MIRBridgeLib.newClassifierMap(owner, destination, inputs.toArray(new MIRClassifier[0]));
		for (Map.Entry<String, String> column : columns.entrySet()) {
			MIRFeature target = feature(destination, column.getKey());
			List<MIRFeature> sources = sources(inputs, column.getKey(), column.getValue());
			if (target != null && (!sources.isEmpty() || column.getValue() != null)) {
				MIRBridgeLib.newFeatureMap(map, target, column.getValue(), sources.toArray(new MIRFeature[0]));
			}
		}
		return map;
	}

	/**
	 * A call of another pipeline: an embedding of the called pipeline's design content in the caller's, and
	 * a parameter context of the caller's model, named after the embedding, with the call's arguments.
	 */
	private boolean importExecutePipeline(BasicEntity pipeline, PipelineActivity activity, MIRDiModel model,
			MIRDiDesignContent content) {
		PipelineExecutionActivityTypeProperties call = (PipelineExecutionActivityTypeProperties) activity.getTypeProperties();
		EntityId calledId = new EntityId(pipeline.getEntityId());
		calledId.setNameByType(call.getReferenceName(), BasicEntity.EntityType.PIPELINES);
		MIRDiDesignContent called = pipelines.get(calledId);
		if (called == null) {
			return false;
		}
		MIRDiEmbedding embedding = new MIRDiEmbedding();
		embedding.setName(activity.getName());
		embedding.setNativeType(activity.getType());
		embedding.addSupplierDiDesignContent(called);
		content.addClientOfDiEmbeddingUniqueName(embedding);
		MIRParameterContext arguments = new MIRParameterContext();
		arguments.setName(embedding.getName());
		for (EntityParameter argument : call.getParameters()) {
			MIRParameterDefinition definition = new MIRParameterDefinition();
			definition.setName(argument.name);
			definition.setValue(ExpressionDeserializer.rewrite(argument.content.getValue(), PIPELINE_PARAMETERS, ""));
			arguments.addParameterDefinition(definition);
		}
		model.addParameterContext(arguments);
		return true;
	}
}
