package MITI.bridges.jdbc4.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.SchemaChecksumData;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Imports a server as a directory structure with a store content (and model) per schema. A schema whose
 * checksum is the one of the last import is taken from the cache instead of being built again.
 */
public abstract class DirectoryImporterAbstract {

	protected ImportOptions options;

	protected abstract ModelProcessor getMultiModelProcessor(ImportOptions options);

	/** Names the directory after the server: host:port. */
	protected void setDirectoryName(MIRDirectoryStructureModel directory) {
		directory.setName(options.getHost() + ":" + options.getPort());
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
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		setDirectoryName(directory);
		importCatalogs(bridge, directory, loader, manager);
		postProcessDirectory(directory);
		return directory;
	}

	/** Imports the catalogs into the directory. */
	protected abstract void importCatalogs(ImportBridge bridge, MIRDirectoryStructureModel directory, StreamingLoader loader, MIRMixManager manager) throws MIRException;

	/**
	 * Imports one catalog: a store content per schema, in the folder (or the directory itself when null).
	 */
	protected void importCatalog(ImportBridge bridge, MIRDirectoryStructureModel directory, MIRFolder folder, String catalog, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		MIMBCache cache = new MIMBCache(bridge.getClass().getSimpleName(), options.getConnectionString() + ";" + catalog + ";" + options.getUser(), 1, 0);
		boolean useCache = !options.getMiscParams().contains("-cache.clear");
		List<Schema> schemas = ModelProcessor.readSchemas(loader);
		Map<String, MIMBCacheResourceFile> cacheFiles = new HashMap<String, MIMBCacheResourceFile>();
		Set<String> cached = new HashSet<String>();
		for (Schema schema : schemas) {
			SchemaChecksumData checksum = loader.getSchemaChecksum(schema.getName());
			if (checksum == null) {
				continue;
			}
			MIMBCacheResourceFile file = cache.getXmiFile(schema.getName() + ";" + options.getSchemas() + ";" + options.getTableFilter() + ";" + checksum.getChecksum(), checksum.getLastModificationDate());
			cacheFiles.put(schema.getName(), file);
			if (useCache && file.isWritten()) {
				MBI_JDBC4.INCR_SCHEMA_NO_CHANGES.log(schema.getName());
				cached.add(schema.getName());
			} else {
				MBI_JDBC4.INCR_SCHEMA_CHANGES.log(schema.getName());
			}
		}
		ModelProcessor processor = getMultiModelProcessor(options);
		bridge.initProcessor(processor);
		processor.setSkippedSchemas(cached);
		processor.process(loader, schemas);
		for (Schema schema : schemas) {
			MIRStoreContent content = new MIRStoreContent();
			content.setName(schema.getName());
			content.setNativeId(schema.getName());
			content.setNativeType("SCHEMA");
			if (folder != null) {
				folder.addFolderContent(content);
			} else {
				directory.addFolderContent(content);
			}
			MIRStoreModel model;
			if (cached.contains(schema.getName())) {
				MIRModel loaded = MIRMixManager.loadSingleModel(cacheFiles.get(schema.getName()).getFile());
				model = (MIRStoreModel) loaded;
			} else {
				model = processor.getModels().get(schema.getName());
				if (model == null) {
					continue;
				}
				if (cacheFiles.containsKey(schema.getName())) {
					MIRMixManager.save(model, cacheFiles.get(schema.getName()).getFile());
				}
			}
			content.addModel(model);
			bridge.postProcessModel(manager, model);
			manager.saveModel(content);
		}
	}
}
