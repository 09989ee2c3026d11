package MITI.bridges.file.common.metadata;

import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.metadata.objects.FolderData;

import java.util.ArrayList;
import java.util.List;

import org.apache.hadoop.conf.Configuration;

/**
 * Reads one file's metadata into folders, files and columns: init opens it, validateFile checks it against the
 * options, processFile reads it, getFolders answers what was read.
 */
public abstract class FileProcessorAbstract {

	protected String path;

	protected Configuration configuration;

	protected final List<FolderData> folders = new ArrayList<FolderData>();

	/**
	 * @param configuration the Hadoop configuration of the file's file system; null for a default one
	 * @return false when the file can't be read
	 */
	public boolean init(String path, Configuration configuration) {
		this.path = path;
		this.configuration = configuration == null ? new Configuration(true) : configuration;
		return true;
	}

	public abstract boolean validateFile(ImportOptions options);

	public abstract void processFile();

	public List<FolderData> getFolders() {
		return folders;
	}
}
