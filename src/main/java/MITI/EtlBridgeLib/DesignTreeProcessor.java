package MITI.EtlBridgeLib;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.MIRException;
import MITI.bridges.javabridge.JavaBridge;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiEmbedding;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRParameterContext;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.log.MIRLogger;

/**
 * Builds the runtime side of the DI designs of a directory structure. For each executable design content it
 * makes a runtime content whose model is the design model with its parameters resolved (by the parameter
 * finders, from the defaults of its parameter definitions or the arguments of its call) and its embeddings
 * expanded (the called design's transformations, run with the arguments of the call, are copied in). Each
 * store connection of a runtime model is joined to a store model shared by all runtimes, one store content
 * per connection name in the directory structure's connection store contents. An import bridge saves its
 * directory structure and design models, then calls {@link #execute()}.
 */
public class DesignTreeProcessor {

	/** Where a SQL text that overrides a source or target applies. */
	public enum SqlOverrideType {
		BOTH
	}

	/** The value of a parameter for one run. */
	public static class ParamValue {

		private final String name;

		private final String value;

		public ParamValue(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}

	/** A design being run, with the values of its parameters and the entry of the design that called it. */
	public static class CallStackEntry {

		private final CallStackEntry caller;

		private final MIRDiDesignContent designContent;

		private final Map<String, String> values = new HashMap<String, String>();

		public CallStackEntry(CallStackEntry caller, MIRDiDesignContent designContent) {
			this.caller = caller;
			this.designContent = designContent;
		}

		public CallStackEntry getCaller() {
			return caller;
		}

		/** @return the value of the parameter in this run, or null */
		public String getValue(String name) {
			return values.get(name);
		}

		/** @return true when this entry or one of its callers runs the design */
		public boolean runs(MIRDiDesignContent design) {
			for (CallStackEntry e = this; e != null; e = e.caller) {
				if (e.designContent == design) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Builds the runtime content of one design content: its model, resolved and expanded, joined to the
	 * shared store models and saved.
	 */
	public static class RuntimeProcessor {

		protected final DesignTreeProcessor processor;

		protected final DesignTreeEmbedding embeddedDesignObject;

		protected final TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> paramValues;

		protected final int defaultVersion;

		protected final MIRDirectoryStructureModel targetDir;

		protected final TreeMap<String, MIRStoreModel> sharedStoreModels;

		protected final MIRDiDesignContent designContent;

		protected final CallStackEntry callStackEntry;

		public RuntimeProcessor(DesignTreeProcessor processor, DesignTreeEmbedding embeddedDesignObject,
				TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> paramValues, int defaultVersion,
				MIRDirectoryStructureModel targetDir, TreeMap<String, MIRStoreModel> sharedStoreModels,
				MIRDiDesignContent designContent, CallStackEntry callStackEntry) {
			this.processor = processor;
			this.embeddedDesignObject = embeddedDesignObject;
			this.paramValues = paramValues;
			this.defaultVersion = defaultVersion;
			this.targetDir = targetDir;
			this.sharedStoreModels = sharedStoreModels;
			this.designContent = designContent;
			this.callStackEntry = callStackEntry;
		}

		/** Makes, fills and saves the runtime content of the design content. */
		public MIRDiRuntimeContent process() throws MIRException {
			MIRDiRuntimeContent runtime = new MIRDiRuntimeContent();
			runtime.setName(designContent.getName());
			runtime.setNativeType(designContent.getNativeType());
			designContent.addDiRuntimeContent(runtime);
			designContent.addExecutedDiRuntimeContent(runtime);
			MIRDiModel model = processor.copyDesignModel(designContent);
			runtime.addModel(model);
			setValues(model, callStackEntry, null);
			ArrayList<ParamValue> values = new ArrayList<ParamValue>();
			for (MIRParameterDefinition definition : model.getParameterDefinitions()) {
				String value = callStackEntry.getValue(definition.getName());
				values.add(new ParamValue(definition.getName(), value == null ? "" : value));
			}
			paramValues.put(runtime, values);
			resolveModel(model, callStackEntry);
			expandEmbeddings(designContent, model, callStackEntry);
			updateConnectedStores(model);
			processor.onRuntimeCompleted(model, callStackEntry);
			processor.mixManager.saveModel(runtime);
			return runtime;
		}

		/**
		 * Gives entry the values of the model's parameters: the call's arguments (resolved in the caller's
		 * run) where the call gives them, else the parameters' defaults; the definitions take the values.
		 */
		private void setValues(MIRDiModel model, CallStackEntry entry, MIRParameterContext arguments)
				throws MIRException {
			for (MIRParameterDefinition definition : model.getParameterDefinitions()) {
				MIRParameterDefinition argument = arguments == null ? null
						: arguments.getParameterDefinition(definition.getName());
				String value = argument != null
						? resolveParameters(argument, argument.getValue(), entry.getCaller())
						: definition.getValue();
				entry.values.put(definition.getName(), value);
				definition.setValue(value);
			}
		}

		/**
		 * Resolves the parameters in the texts of the model's objects that a run decides: the names of store
		 * connections, their packages and data sets, the connection names of transformations and the
		 * operations of classifier and feature maps.
		 */
		private void resolveModel(MIRDiModel model, CallStackEntry entry) throws MIRException {
			ObjectCollector collector = new ObjectCollector(new short[] { MIR_Object.STORE_CONNECTION,
					MIR_Object.CONNECTION_PACKAGE, MIR_Object.CONNECTION_DATA_SET, MIR_Object.TRANSFORMATION,
					MIR_Object.CLASSIFIER_MAP, MIR_Object.FEATURE_MAP });
			for (MIRStoreConnection connection : model.getStoreConnections()) {
				connection.depthTraversal(collector);
			}
			for (MIRTransformation transformation : model.getTransformations()) {
				transformation.depthTraversal(collector);
			}
			for (MIRClassifierMap map : model.getClassifierMaps()) {
				map.depthTraversal(collector);
			}
			for (Object o : collector.getObjects()) {
				MIRElement element = (MIRElement) o;
				if (element instanceof MIRTransformation) {
					MIRTransformation t = (MIRTransformation) element;
					t.setConnectionName(resolveParameters(t, t.getConnectionName(), entry));
				} else if (element instanceof MIRClassifierMap) {
					MIRClassifierMap m = (MIRClassifierMap) element;
					m.setOperation(resolveParameters(m, m.getOperation(), entry));
				} else if (element instanceof MIRFeatureMap) {
					MIRFeatureMap m = (MIRFeatureMap) element;
					m.setOperation(resolveParameters(m, m.getOperation(), entry));
				} else {
					element.setName(resolveParameters(element, element.getName(), entry));
				}
			}
		}

		/**
		 * Copies in the model of each design that the design content calls, run with the call's arguments
		 * (a parameter context of the caller's model named after the embedding), its own calls expanded
		 * first; its transformations are named after the call ("call/name"). A design already on the call
		 * stack is not called again.
		 */
		private void expandEmbeddings(MIRDiDesignContent caller, MIRDiModel model, CallStackEntry entry)
				throws MIRException {
			for (MIRDiEmbedding embedding : caller.getClientOfDiEmbeddings()) {
				MIRDiDesignContent called = embedding.getSupplierDiDesignContent();
				if (called == null || entry.runs(called)) {
					continue;
				}
				MIRDiModel calledModel = processor.copyDesignModel(called);
				CallStackEntry calledEntry = new CallStackEntry(entry, called);
				setValues(calledModel, calledEntry, model.getParameterContext(embedding.getName()));
				resolveModel(calledModel, calledEntry);
				expandEmbeddings(called, calledModel, calledEntry);
				for (MIRTransformation transformation : calledModel.getTransformations()) {
					transformation.setName(embedding.getName() + "/" + transformation.getName());
					model.addTransformationUniqueName(transformation);
				}
				for (MIRClassifierMap map : calledModel.getClassifierMaps()) {
					model.addClassifierMap(map);
				}
				for (MIRStoreConnection connection : calledModel.getStoreConnections()) {
					boolean source = calledModel.getSourceStoreConnections().contains(connection);
					boolean destination = calledModel.getDestinationStoreConnections().contains(connection);
					model.addStoreConnection(connection);
					if (source) {
						model.addSourceStoreConnection(connection);
					}
					if (destination) {
						model.addDestinationStoreConnection(connection);
					}
				}
			}
		}

		/**
		 * Joins each store connection of the model to the shared store model of its name (made at its first
		 * use, with a store content of that name among the directory structure's connection store contents):
		 * the connection's packages, data sets and columns are added to it as schemas, classes and
		 * attributes, and the model's content gets a connection, of the same name, to the store content.
		 */
		protected void updateConnectedStores(MIRModel designModel) throws MIRException {
			MIRContent content = designModel.getContent();
			for (MIRStoreConnection connection : designModel.getStoreConnections()) {
				String name = connection.getName();
				String nativeType = connection.getNativeType() == null ? "" : connection.getNativeType();
				MIRStoreModel store = sharedStoreModels.get(name);
				MIRStoreContent storeContent = targetDir.getConnectionStoreContent(name);
				if (store == null) {
					store = new MIRStoreModel();
					store.setName(name);
					store.setNativeType(nativeType);
					store.setSystemType(connection.getSystemType());
					store.setStoreType(connection.getStoreType());
					store.addMetadataOrigin(JavaBridge.generateMetadataOrigin(processor.bridge.getClass()));
					store.getMetadataOrigin().setName(name);
					sharedStoreModels.put(name, store);
					if (storeContent == null) {
						storeContent = new MIRStoreContent();
						storeContent.setName(name);
						storeContent.setNativeType(nativeType);
						targetDir.addConnectionStoreContent(storeContent);
					}
					storeContent.addModel(store);
				}
				for (MIRConnectionPackage pkg : connection.getConnectionPackages()) {
					addPackage(store, pkg);
				}
				if (content != null && content.getClientOfConnection(name) == null) {
					MIRConnection link = new MIRConnection();
					link.setName(name);
					content.addClientOfConnection(link);
					link.addSupplierStoreContent(storeContent);
				}
			}
		}

		private static void addPackage(MIRStoreModel store, MIRConnectionPackage pkg) {
			MIRDataPackage schema = store.getDataPackage(pkg.getName());
			if (schema == null) {
				schema = new MIRDatabaseSchema();
				schema.setName(pkg.getName());
				schema.setNativeType(pkg.getNativeType());
				store.addDataPackage(schema);
			}
			for (MIRClassifier dataSet : pkg.getClassifiers()) {
				MIRClass cls = (MIRClass) schema.getNamespaceElement(dataSet.getName());
				if (cls == null) {
					cls = new MIRClass();
					cls.setName(dataSet.getName());
					cls.setNativeType(dataSet.getNativeType());
					schema.addNamespaceElement(cls);
				}
				for (MIRFeature column : dataSet.getFeatureByPosition()) {
					if (cls.getFeature(column.getName()) != null) {
						continue;
					}
					MIRAttribute attribute = new MIRAttribute();
					attribute.setName(column.getName());
					attribute.setNativeType(column.getNativeType());
					attribute.setPosition((short) column.getPosition());
					MIRType type = column.getType();
					if (type instanceof MIRDerivedType) {
						MIRDerivedType copy = (MIRDerivedType) store.getType(type.getName());
						if (copy == null) {
							copy = new MIRDerivedType();
							copy.setName(type.getName());
							copy.setDataType(((MIRDerivedType) type).getDataType());
							copy.setNativeDataType(((MIRDerivedType) type).getNativeDataType());
							store.addType(copy);
						}
						attribute.addType(copy);
					}
					cls.addFeature(attribute);
				}
			}
		}

		/**
		 * @return value with each parameter that the processor's finders find replaced by its value in the
		 *         run of callStackEntry; a parameter the run has no value for stays as it is
		 */
		protected String resolveParameters(MIRElement element, String value, CallStackEntry callStackEntry)
				throws MIRException {
			if (value == null || callStackEntry == null) {
				return value;
			}
			String text = value;
			for (MIRParameterFinder finder : processor.parameterFinders) {
				StringBuilder result = new StringBuilder();
				MIRParameterFinder.Positions positions = new MIRParameterFinder.Positions(0);
				int done = 0;
				String name;
				while ((name = finder.findParameter(text, positions)) != null) {
					String parameterValue = callStackEntry.getValue(name);
					result.append(text, done, positions.start);
					result.append(parameterValue != null ? parameterValue : text.substring(positions.start, positions.end));
					done = positions.end;
					positions = new MIRParameterFinder.Positions(done);
				}
				text = result.append(text.substring(done)).toString();
			}
			return text;
		}
	}

	protected final JavaBridge bridge;

	protected final MIRLogger logger;

	protected final MIRMixManager mixManager;

	protected final ArrayList<MIRParameterFinder> parameterFinders;

	protected final int defaultVersion;

	/** The directory structure whose designs are run. */
	protected final MIRDirectoryStructureModel imvDirectory;

	protected final String executionXrefs;

	protected final SqlOverrideType sqlOverrideType;

	/** The shared store models, by connection name. */
	protected final TreeMap<String, MIRStoreModel> sharedStoreModels = new TreeMap<String, MIRStoreModel>();

	/** The parameter values of each runtime content made. */
	protected final TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> paramValues = new TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>>();

	public DesignTreeProcessor(JavaBridge bridge, MIRLogger logger, MIRMixManager mixManager,
			ArrayList<MIRParameterFinder> parameterFinders, int defaultVersion, MIRDirectoryStructureModel targetDir,
			String executionXrefs, SqlOverrideType sqlOverrideType) {
		this.bridge = bridge;
		this.logger = logger;
		this.mixManager = mixManager;
		this.parameterFinders = parameterFinders;
		this.defaultVersion = defaultVersion;
		this.imvDirectory = targetDir;
		this.executionXrefs = executionXrefs;
		this.sqlOverrideType = sqlOverrideType;
	}

	/**
	 * Runs each executable design content of the directory structure (whose design models are saved), then
	 * saves the shared store models.
	 */
	@SuppressWarnings("unchecked")
	public void execute() throws MIRException {
		ObjectCollector collector = new ObjectCollector(new short[] { MIR_Object.DI_DESIGN_CONTENT });
		imvDirectory.depthTraversal(collector);
		for (MIRDiDesignContent design : new ArrayList<MIRDiDesignContent>(collector.getObjects())) {
			if (design.getExecutable()) {
				CallStackEntry entry = new CallStackEntry(null, design);
				createRuntimeProcessor(this, new DesignTreeEmbedding(), paramValues, defaultVersion,
						imvDirectory, sharedStoreModels, design, entry).process();
			}
		}
		processStoreModels();
	}

	/** Saves each shared store model into its store content. */
	public void processStoreModels() throws MIRException {
		for (String name : sharedStoreModels.keySet()) {
			mixManager.saveModel(imvDirectory.getConnectionStoreContent(name));
		}
	}

	/** Called when a runtime model is complete, before it is saved. */
	public void onRuntimeCompleted(MIRModel model, CallStackEntry callStackEntry) {
	}

	protected RuntimeProcessor createRuntimeProcessor(DesignTreeProcessor processor, DesignTreeEmbedding designObject,
			TreeMap<MIRDiRuntimeContent, ArrayList<ParamValue>> paramValues, int runtimeVersion,
			MIRDirectoryStructureModel targetDir, TreeMap<String, MIRStoreModel> sharedStoreModels,
			MIRDiDesignContent designContent, CallStackEntry callStackEntry) {
		return new RuntimeProcessor(processor, designObject, paramValues, runtimeVersion, targetDir, sharedStoreModels,
				designContent, callStackEntry);
	}

	/** @return a new copy of the design content's model, read from its saved file */
	protected MIRDiModel copyDesignModel(MIRDiDesignContent design) throws MIRException {
		File file = mixManager.getFile(design);
		if (file == null || !file.isFile()) {
			throw new MIRException("The model of " + design.getName() + " is not saved");
		}
		MIRObject copy = MIRMIXImport.load(file);
		return (MIRDiModel) copy;
	}

	/** @return the model of the store content, loaded from its file */
	public MIRModel loadModel(MIRStoreContent content) throws MIRException {
		return mixManager.loadModel(content);
	}

	public void savePartialModel(MIRStoreContent content) throws MIRException {
		mixManager.savePartialModel(content);
	}
}
