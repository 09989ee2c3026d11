package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.dataquality.MiscOptionHelper;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.bridges.filesystem.walker.FilesIterator;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;

/**
 * The base of the file system crawls (Amazon S3...): a subclass reads its options into a Hadoop
 * configuration and walks its roots with a {@link FilesIterator} into a directory structure, each file a
 * store content whose model is saved through the manager.
 */
public abstract class ImportBridge extends JavaBridge implements MultiModelImport, Browse, ModelTest {

	/** The Miscellaneous option of the rows read from each file for its sample. */
	public static final String SAMPLE_SIZE = "-sample.size";

	/** The prefixes of the Miscellaneous options that are Hadoop settings (-fs.s3a.endpoint URL...). */
	private static final String[] HADOOP_PREFIXES = { "-fs.", "-hadoop.", "-dfs." };

	protected MIRMixManager manager;

	protected MIMBCache cache;

	protected String fileSystemUniqueId;

	protected DirectoryStructureBuilder directoryBuilder;

	protected FileSystemProcessor fileSystemProcessor;

	protected FilesIterator filesIterator;

	protected MIRLogger logger;

	protected Configuration config;

	/** Reads the options: config is made first, so that createOptions may set Hadoop settings on it. */
	protected void init(BridgeOptions options) throws MIRException {
		logger = MIRLogger.getLogger();
		config = new Configuration();
		createOptions(options);
		fileSystemUniqueId = getOptions().getRootFolderPath();
	}

	protected abstract void createOptions(BridgeOptions options) throws MIRException;

	protected abstract ImportOptions getOptions();

	protected abstract void loadMetadata() throws MIRException;

	public MIRMixManager getManager() {
		return manager;
	}

	public CacheManager getCacheManager() {
		return cache == null ? null : new CacheManager(cache, manager);
	}

	/** @return the sample size of the Miscellaneous options (-sample.size N), 0 when not given */
	protected int extractSampleSize(BridgeOptions options) throws MIRException {
		Integer size = MiscOptionHelper.getIntegerOptionValue(
				MiscParams.parse(options.getValue(MBI_FILEMCOM.BP_MISCELLANEOUS, false)), SAMPLE_SIZE);
		return size == null ? 0 : size;
	}

	/** Sets on config the Hadoop settings of the Miscellaneous options (-fs.KEY VALUE, -hadoop.KEY VALUE, -dfs.KEY VALUE). */
	protected void setHadoopConfigFromMisc(ImportOptions options) {
		MiscParams misc = options.getMiscParams();
		for (String name : misc.getNames()) {
			for (String prefix : HADOOP_PREFIXES) {
				if (name.startsWith(prefix)) {
					config.set(name.substring(1), misc.getValue(name));
				}
			}
		}
	}

	/** Merges the partition folders of the directory structure walked so far. */
	protected void mergePartitions() {
		directoryBuilder.mergePartitions();
	}

	/** Walks the additional root folders. */
	protected void iterateAdditionalPaths() throws MIRException {
		for (String path : getOptions().getAdditionalRootFolderPaths()) {
			filesIterator.iterate(path);
		}
	}

	/** @return whether the root folder (and each additional one) can be read */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		init(options);
		try {
			Path root = new Path(getOptions().getRootFolderPath());
			return root.getFileSystem(config).exists(root);
		} catch (IOException e) {
			throw new MIRException("Cannot reach " + getOptions().getRootFolderPath() + ": " + e.getMessage(), e);
		}
	}

	/** Adds to model the folders of a browsed path (s3a://bucket/a/b/): the bucket's folder, then one per name. */
	protected void processBrowsingPathRecursively(Path path, String bucket, MIRDirectoryStructureModel model) {
		MIRFolder folder = (MIRFolder) findOrAdd(model.getFolderContent(bucket), bucket, model, null);
		String[] names = path.toUri().getPath().split("/");
		for (String name : names) {
			if (!name.isEmpty()) {
				folder = (MIRFolder) findOrAdd(folder.getFolderContent(name), name, model, folder);
			}
		}
	}

	private static MIRFolderContent findOrAdd(MIRFolderContent found, String name, MIRDirectoryStructureModel model,
			MIRFolder parent) {
		if (found instanceof MIRFolder) {
			return found;
		}
		MIRFolder folder = new MIRFolder();
		folder.setName(name);
		if (parent == null) {
			model.addFolderContent(folder);
		} else {
			parent.addFolderContent(folder);
		}
		return folder;
	}
}
