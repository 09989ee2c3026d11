package MITI.bridges.filesystem.walker;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib.GlobMatcher;
import MITI.bridges.filesystem.DirectoryStructureBuilder;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.filesystem.processor.FileSystemProcessor;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * Walks the folders below a root through Hadoop: a folder per directory, a store content per file that the
 * filters let through, whose model the processor builds (or the cache gives, for a file unchanged since).
 * <p>
 * The include and exclude filters are matched against the file's path below the root and against its name
 * (the exclude filter against folders too); partition folders (KEY=VALUE) are walked when the partition
 * filter is empty or matches their name; system objects (names that begin with '_' or '.') only with -s.
 */
public class FilesIterator {

	private final FileSystemProcessor processor;

	private final DirectoryStructureBuilder builder;

	private final ImportOptions options;

	private final Configuration configuration;

	private final GlobMatcher include;

	private final GlobMatcher exclude;

	private final GlobMatcher partitions;

	private int folders;

	private int files;

	private int imported;

	private int cached;

	public FilesIterator(FileSystemProcessor processor, DirectoryStructureBuilder builder, ImportOptions options,
			Configuration configuration) {
		this.processor = processor;
		this.builder = builder;
		this.options = options;
		this.configuration = configuration;
		this.include = new GlobMatcher(options.getIncludeFilter());
		this.exclude = new GlobMatcher(options.getExcludeFilter());
		this.partitions = new GlobMatcher(options.getPartitionsFilter());
	}

	/** Walks the folders below root (a URL such as s3a://bucket/dir/). */
	public void iterate(String root) throws MIRException {
		Path rootPath = new Path(root);
		try {
			FileSystem fs = rootPath.getFileSystem(configuration);
			walk(fs, fs.getFileStatus(rootPath).getPath(), "");
		} catch (IOException e) {
			throw new MIRException("Cannot walk the folder " + root + ": " + e.getMessage(), e);
		}
	}

	private void walk(FileSystem fs, Path dir, String relative) throws IOException, MIRException {
		folders++;
		for (FileStatus status : fs.listStatus(dir)) {
			Path path = status.getPath();
			String name = path.getName();
			String childRelative = relative.isEmpty() ? name : relative + "/" + name;
			if ((name.startsWith("_") || name.startsWith(".")) && !options.isImportSystemObjects()) {
				continue;
			}
			if (exclude.match(childRelative) || exclude.match(name)) {
				continue;
			}
			if (status.isDirectory()) {
				if (name.indexOf('=') <= 0 || options.getPartitionsFilter().isEmpty() || partitions.match(name)) {
					walk(fs, path, childRelative);
				}
			} else if (options.getIncludeFilter().isEmpty() || include.match(childRelative) || include.match(name)) {
				addFile(status);
			}
		}
	}

	private void addFile(FileStatus status) throws MIRException {
		files++;
		Path path = status.getPath();
		MIRStoreContent content = new MIRStoreContent();
		content.setName(path.getName());
		content.setNativeId(path.toString());
		MIRDate modified = new MIRDate(status.getModificationTime());
		content.setLastModificationTime(modified);
		builder.addContent(folderNames(path.getParent()), content);
		CacheManager cache = builder.getCacheManager();
		if (cache != null && cache.restore(content, path.toString(), modified)) {
			cached++;
			return;
		}
		MIRStoreModel model = processor.process(path, configuration);
		content.setNativeType(model.getNativeType());
		content.addModel(model);
		processor.save(content);
		if (cache != null) {
			cache.store(content, path.toString(), modified);
		}
		content.removeModel();
		imported++;
	}

	/** @return the names of a folder: the URL's authority (a bucket), if any, then the names of its path */
	static List<String> folderNames(Path folder) {
		List<String> names = new ArrayList<String>();
		String authority = folder.toUri().getAuthority();
		if (authority != null && !authority.isEmpty()) {
			names.add(authority);
		}
		for (String name : folder.toUri().getPath().split("/")) {
			if (!name.isEmpty()) {
				names.add(name);
			}
		}
		return names;
	}

	public void printStatistic() {
		MBI_FILEMCOM.MSG_FILES_WALKED.log(folders, files, imported, cached);
	}
}
