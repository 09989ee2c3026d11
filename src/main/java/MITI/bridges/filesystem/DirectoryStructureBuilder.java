package MITI.bridges.filesystem;

import MITI.bridges.filesystem.mimb.cache.CacheManager;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the directory structure of a crawl: a folder per walked directory (level 0 the first part of the
 * root URL: a bucket, a host), a store content per file.
 */
public class DirectoryStructureBuilder {

	private final CacheManager cacheManager;

	private final MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();

	private final String rootName;

	protected final ImportOptions options;

	public DirectoryStructureBuilder(CacheManager cacheManager, MIRMetadataOrigin origin, String rootName,
			ImportOptions options) {
		this.cacheManager = cacheManager;
		this.rootName = rootName;
		this.options = options;
		directory.setName(rootName);
		directory.setImportDate(MIRDate.getCurrentDate());
		origin.setProfileId(ProfileIds.FILE_SYSTEM__DIRECTORY);
		directory.addMetadataOrigin(origin);
	}

	public CacheManager getCacheManager() {
		return cacheManager;
	}

	/** @return a new folder for a directory of that name, level folders below the top */
	protected MIRFolder createFolder(String name, int level) {
		MIRFolder folder = new MIRFolder();
		folder.setName(name);
		return folder;
	}

	/** @return the folder of the path's names from the top, made where missing (null for an empty path) */
	public MIRFolder getFolder(List<String> names) {
		MIRFolder folder = null;
		for (int level = 0; level < names.size(); level++) {
			String name = names.get(level);
			MIRFolderContent item = folder == null ? directory.getFolderContent(name) : folder.getFolderContent(name);
			if (!(item instanceof MIRFolder)) {
				item = createFolder(name, level);
				if (folder == null) {
					directory.addFolderContent(item);
				} else {
					folder.addFolderContent(item);
				}
			}
			folder = (MIRFolder) item;
		}
		return folder;
	}

	/** Adds content to the folder of the path's names (at the top for an empty path). */
	public void addContent(List<String> names, MIRStoreContent content) {
		MIRFolder folder = getFolder(names);
		if (folder == null) {
			directory.addFolderContentUniqueName(content);
		} else {
			folder.addFolderContentUniqueName(content);
		}
	}

	/**
	 * Merges the partition folders (named KEY=VALUE) of each folder: those of one key become one folder
	 * "KEY=*" with the items of the first of them (the files of a partitioned data set share their structure).
	 */
	public void mergePartitions() {
		List<MIRFolder> folders = new ArrayList<MIRFolder>();
		collectFolders(directory.getFolderContentIterator(), folders);
		for (MIRFolder parent : folders) {
			Map<String, MIRFolder> kept = new LinkedHashMap<String, MIRFolder>();
			for (MIRFolderContent item : parent.getFolderContents()) {
				String key = partitionKey(item);
				if (key == null) {
					continue;
				}
				if (kept.containsKey(key)) {
					item.delete();
				} else {
					kept.put(key, (MIRFolder) item);
					item.setName(key + "=*");
				}
			}
		}
	}

	/** @return the key of a partition folder (named KEY=VALUE), else null */
	static String partitionKey(MIRFolderContent item) {
		String name = item.getName();
		int eq = name == null ? -1 : name.indexOf('=');
		return item instanceof MIRFolder && eq > 0 ? name.substring(0, eq) : null;
	}

	@SuppressWarnings("rawtypes")
	private static void collectFolders(Iterator items, List<MIRFolder> folders) {
		while (items.hasNext()) {
			Object item = items.next();
			if (item instanceof MIRFolder) {
				folders.add((MIRFolder) item);
				collectFolders(((MIRFolder) item).getFolderContentIterator(), folders);
			}
		}
	}

	/** Puts the top-level items into one folder named after the root element (such as "s3a:/"). */
	public void buildFakeRootFolder() {
		MIRFolder root = createFolder(rootName, -1);
		for (MIRFolderContent item : directory.getFolderContents()) {
			root.addFolderContent(item);
		}
		directory.addFolderContent(root);
	}

	public MIRDirectoryStructureModel getDirectory() {
		return directory;
	}
}
