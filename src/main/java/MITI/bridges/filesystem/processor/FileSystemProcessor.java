package MITI.bridges.filesystem.processor;

import MITI.MIRException;
import MITI.bridges.file.common.bridge.IBridgeExecutable;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.filesystem.ImportBridge;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.Import.JsonImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * Models the files that a crawl meets: a file of a format that a file import reads (JSON: .json, also
 * compressed as .json.gz or .json.bz2) gets the model that import builds; any other file, or one that the
 * import can't read, an empty model named after it.
 */
public class FileSystemProcessor extends FileSystemProcessorAbstract {

	private final String scheme;

	private final String misc;

	private final MIRLogger logger;

	private final ImportBridge bridge;

	public FileSystemProcessor(String scheme, String misc, MIRLogger logger, ImportBridge bridge) {
		this.scheme = scheme;
		this.misc = misc;
		this.logger = logger;
		this.bridge = bridge;
	}

	public String getScheme() {
		return scheme;
	}

	/** @return the file import for the file's format, or null when none reads it */
	protected IBridgeExecutable getFileImport(Path file) {
		String name = file.getName().toLowerCase();
		if (name.endsWith(".json") || name.endsWith(".json.gz") || name.endsWith(".json.bz2")) {
			return new JsonImport();
		}
		return null;
	}

	/**
	 * @param configuration the crawl's Hadoop configuration; the import gets a copy whose default file system
	 *        is the file's own
	 * @return the model of the file
	 */
	public MIRStoreModel process(Path file, Configuration configuration) throws MIRException {
		IBridgeExecutable fileImport = getFileImport(file);
		MIRStoreModel model = null;
		if (fileImport != null) {
			Configuration conf = new Configuration(configuration);
			conf.set(FileSystem.FS_DEFAULT_NAME_KEY, file.toUri().getScheme() + "://"
					+ (file.toUri().getAuthority() == null ? "" : file.toUri().getAuthority()) + "/");
			BridgeOptions options = new BridgeOptions();
			options.addOption(MBI_FILEMCOM.BP_FILE_PATH, file.toString());
			options.addOption(MBI_FILEMCOM.BP_MISCELLANEOUS, misc);
			fileImport.setHadoopConfiguration(conf);
			fileImport.setDefaultProfileId(ProfileIds.FILE_SYSTEM__JSON_FILE);
			fileImport.setOptions(options);
			model = fileImport.run();
			if (model == null) {
				BLIB.DBG_DEBUG.log("The file " + file + " could not be read: an empty model stands for it");
			}
		}
		return model == null ? createEmptyModel(file.toString()) : model;
	}

	/** Saves the model of content (in the crawl's directory structure) to its file beside the multi-model. */
	public void save(MIRStoreContent content) throws MIRException {
		bridge.getManager().saveModel(content);
	}
}
