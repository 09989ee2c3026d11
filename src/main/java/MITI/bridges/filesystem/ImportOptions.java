package MITI.bridges.filesystem;

import MITI.MIRException;
import MITI.util.MiscParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a file system crawl: the root folder and the additional ones, the file filters, and the
 * Miscellaneous options.
 * <p>
 * Miscellaneous: {@code -s} imports the system objects (names that begin with '_' or '.') that are skipped
 * otherwise; {@code -incremental.debug} lists each content with the cache's statistic; {@code -fs.KEY VALUE},
 * {@code -hadoop.KEY VALUE} and {@code -dfs.KEY VALUE} are Hadoop settings; the others go on to the file
 * imports.
 */
public class ImportOptions {

	protected String rootFolderPath;

	private String rootElementName;

	private List<String> additionalRootFolderPaths = new ArrayList<String>();

	private String misc = "";

	private MiscParams miscParams = MiscParams.parse(null);

	private String partitionsFilter = "";

	private String includeFilter = "";

	private String excludeFilter = "";

	private int sampleSize;

	public void setFolderRootPath(String folderRootPath) {
		this.rootFolderPath = folderRootPath;
	}

	public String getRootFolderPath() {
		return rootFolderPath;
	}

	public void setRootElementName(String rootElementName) {
		this.rootElementName = rootElementName;
	}

	public String getRootElementName() {
		return rootElementName;
	}

	public void setAdditionalRootFolderPaths(ArrayList<String> paths) {
		this.additionalRootFolderPaths = paths;
	}

	public List<String> getAdditionalRootFolderPaths() {
		return additionalRootFolderPaths;
	}

	/** Subclasses may refuse options they can't take (a MIRException). */
	public void setMiscellaneous(String misc) throws MIRException {
		this.misc = misc == null ? "" : misc;
		this.miscParams = MiscParams.parse(misc);
	}

	public String getMisc() {
		return misc;
	}

	public MiscParams getMiscParams() {
		return miscParams;
	}

	public void setPartitionsFilter(String filter) {
		this.partitionsFilter = filter == null ? "" : filter;
	}

	public String getPartitionsFilter() {
		return partitionsFilter;
	}

	public void setIncludeFilter(String filter) {
		this.includeFilter = filter == null ? "" : filter;
	}

	public String getIncludeFilter() {
		return includeFilter;
	}

	public void setExcludeFilter(String filter) {
		this.excludeFilter = filter == null ? "" : filter;
	}

	public String getExcludeFilter() {
		return excludeFilter;
	}

	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}

	/** @return whether system objects (names that begin with '_' or '.') are imported (-s) */
	public boolean isImportSystemObjects() {
		return miscParams.contains("-s");
	}

	/** @return whether the statistic lists each content (-incremental.debug) */
	public boolean isIncementalDebugMode() {
		return miscParams.contains("-incremental.debug");
	}

	/** @return the threads that list folders at once: the processors of this machine */
	public int getThreadsCount() {
		return Runtime.getRuntime().availableProcessors();
	}
}
