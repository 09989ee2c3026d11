package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.jdbc4.Import.cache.ModelCacheManager;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Imports a server as a directory structure: a folder per model that the processor builds (a schema, or a
 * whole database), holding the store content of that model and the operation models of its procedures. A
 * model whose schemas' checksums are those of the last import is taken from the cache instead of being
 * built again.
 */
public abstract class DirectoryImporterAbstract implements IMultiModelDirectoryImporter {

	protected ImportOptions options;

	/** The completer of each model, made for the import. */
	protected ModelItemImporter mi;

	protected ImportBridge bridge;

	protected abstract ModelProcessor getMultiModelProcessor(ImportOptions options);

	/** Names the directory after the server: host:port, or the host alone. */
	protected void setDirectoryName(MIRDirectoryStructureModel directory) {
		directory.setName(options.getServerName());
	}

	/** Changes the directory once every catalog is in it; nothing here. */
	protected void postProcessDirectory(MIRDirectoryStructureModel directory) {
	}

	/**
	 * @return the directory of the catalogs that the loader reads; each content's model is saved through the
	 *         manager
	 */
	public MIRDirectoryStructureModel importDirectory(ImportBridge bridge, ImportOptions options, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		this.options = options;
		this.bridge = bridge;
		mi = createModelItemImporter();
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		setDirectoryName(directory);
		importCatalogs(bridge, directory, loader, manager);
		postProcessDirectory(directory);
		return directory;
	}

	/** Imports the catalogs into the directory. */
	protected abstract void importCatalogs(ImportBridge bridge, MIRDirectoryStructureModel directory, StreamingLoader loader, MIRMixManager manager) throws MIRException;

	/**
	 * Imports one catalog: a folder and a store content per model of the processor.
	 */
	protected void importCatalog(ImportBridge bridge, MIRDirectoryStructureModel directory, String catalog, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		importNode(directory, null, loader, manager, newCache(catalog));
	}

	/** @return the cache of the models of a catalog (or of a node of the directory) */
	protected MIMBCache newCache(String catalog) {
		return new MIMBCache(bridge.getClass().getSimpleName(), options.getConnectionString() + ";" + catalog + ";" + options.getUser(), 1, 0);
	}

	/**
	 * Imports what the loader reads: a folder and a store content per model of the processor, named after the
	 * node when one is given (a processor of a model per catalog), else as the processor names them.
	 */
	void importNode(MIRDirectoryStructureModel directory, String nodeName, StreamingLoader loader, MIRMixManager manager, MIMBCache cache) throws MIRException {
		boolean useCache = !options.getMiscParams().contains("-cache.clear");
		ModelProcessor processor = getMultiModelProcessor(options);
		bridge.initProcessor(processor);
		List<Schema> schemas = ModelProcessor.readSchemas(loader);
		Map<String, List<Schema>> containers = new LinkedHashMap<String, List<Schema>>();
		for (Schema schema : schemas) {
			containers.computeIfAbsent(processor.getModelKey(schema.getCatalogName(), schema.getName()), k -> new ArrayList<Schema>()).add(schema);
		}
		Map<String, SchemaChecksumData> checksums = new LinkedHashMap<String, SchemaChecksumData>();
		Map<String, ModelCacheManager> cacheManagers = new LinkedHashMap<String, ModelCacheManager>();
		Set<String> cached = new HashSet<String>();
		Set<String> skipped = new HashSet<String>();
		for (Map.Entry<String, List<Schema>> container : containers.entrySet()) {
			SchemaChecksumData checksum = getChecksum(loader, container.getValue());
			checksums.put(container.getKey(), checksum);
			if (checksum == null) {
				continue;
			}
			ModelCacheManager cacheManager = new ModelCacheManager(manager, cache, "model", container.getKey() + ";" + options.getSchemas() + ";" + options.getTableFilter() + ";" + options.isImportIndexes() + ";"
					+ options.isImportStoredProcedures() + ";" + options.isLoadSequences() + ";" + checksum.getChecksum());
			cacheManagers.put(container.getKey(), cacheManager);
			if (useCache && cacheManager.isObjectInCache(checksum.getLastModificationDate())) {
				MBI_JDBC4.INCR_SCHEMA_NO_CHANGES.log(container.getKey());
				cached.add(container.getKey());
				for (Schema schema : container.getValue()) {
					skipped.add(schema.getName());
				}
			} else {
				MBI_JDBC4.INCR_SCHEMA_CHANGES.log(container.getKey());
			}
		}
		try {
			processor.setSkippedSchemas(skipped);
			processor.process(loader, schemas);
			for (Map.Entry<String, List<Schema>> container : containers.entrySet()) {
				Schema first = container.getValue().get(0);
				String name = nodeName != null && processor.isCatalogModel() ? nodeName : processor.getModelName(first.getCatalogName(), first.getName());
				MIRFolder folder = new MIRFolder();
				folder.setName(name);
				folder.setNativeId(name);
				folder.setNativeType(processor.getModelNativeType());
				directory.addFolderContent(folder);
				MIRStoreContent content = new MIRStoreContent();
				content.setName(name);
				content.setNativeId(name);
				content.setNativeType(processor.getModelNativeType());
				folder.addFolderContent(content);
				ModelCacheManager cacheManager = cacheManagers.get(container.getKey());
				MIRStoreModel model;
				if (cached.contains(container.getKey())) {
					cacheManager.restoreFromCache(content);
					model = (MIRStoreModel) manager.loadModel(content);
				} else {
					model = processor.getModels().get(container.getKey());
					content.addModel(model);
				}
				SchemaChecksumData checksum = checksums.get(container.getKey());
				mi.modelPostProcess(bridge, manager, cache, cacheManager, checksum == null ? new SchemaChecksumData(MIRDate.NONE, "") : checksum, container.getKey(), content, model);
				if (cacheManager != null) {
					cacheManager.saveModelToCache(content, null);
					cacheManagers.remove(container.getKey());
					cacheManager.close();
				} else {
					manager.saveModel(content);
				}
			}
		} finally {
			for (ModelCacheManager cacheManager : cacheManagers.values()) {
				cacheManager.close();
			}
		}
	}

	/**
	 * @return the checksum of the schemas together (their last change, their checksums joined), or null when
	 *         one is not known
	 */
	private static SchemaChecksumData getChecksum(StreamingLoader loader, List<Schema> schemas) throws MIRException {
		long last = Long.MIN_VALUE;
		StringBuilder text = new StringBuilder();
		for (Schema schema : schemas) {
			SchemaChecksumData checksum = loader.getSchemaChecksum(schema.getName());
			if (checksum == null) {
				return null;
			}
			if (checksum.getLastModificationDate().isPresent()) {
				last = Math.max(last, checksum.getLastModificationDate().getTime());
			}
			text.append(schema.getName()).append('=').append(checksum.getChecksum()).append(';');
		}
		return new SchemaChecksumData(last == Long.MIN_VALUE ? MIRDate.NONE : new MIRDate(last), text.toString());
	}

	/** @return the completer of the models of this import */
	protected ModelItemImporter createModelItemImporter() {
		return new ModelItemImporter(bridge, this, false);
	}
}
