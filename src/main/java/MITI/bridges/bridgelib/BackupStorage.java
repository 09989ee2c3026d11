package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * A folder where a client records the replies of a server, one file per request, so that a later run can
 * replay them with no server. A read-only storage only replays; a storage with no folder records into a
 * temporary one. Each request's file lies under the request's endpoint path:
 * {@code <folder>/<endpoint path>/<file name><extension>}.
 */
public class BackupStorage {

	/** The file {@link #writeIndex()} writes in the folder: a line per file, the endpoint then the file. */
	public static final String INDEX_FILE_NAME = "index.txt";

	private File directory;

	private final boolean readOnly;

	private final MIRLogger logger;

	private final Map<String, String> index = new TreeMap<String, String>();

	public BackupStorage(File directory, boolean readOnly, MIRLogger logger) {
		this.directory = directory;
		this.readOnly = readOnly;
		this.logger = logger;
	}

	/**
	 * @return true when replies may be written (the storage is not read-only)
	 */
	public boolean isWritable() {
		return !this.readOnly;
	}

	/**
	 * @param endpointPath the request's endpoint, such as "/dashboards/12"; characters a file name can't hold
	 *            become '_'
	 * @return the file that holds (or is to hold) the reply to the request
	 */
	public File getFile(String endpointPath, String fileName, String extension) throws MIRException {
		StringBuilder relative = new StringBuilder();
		for (String segment : endpointPath.split("/")) {
			if (!segment.isEmpty()) {
				String name = segment.replaceAll("[^A-Za-z0-9._-]", "_");
				relative.append(name.replace("..", "__")).append('/');
			}
		}
		relative.append(fileName).append(extension);
		File file = new File(getDirectory(), relative.toString());
		if (isWritable()) {
			file.getParentFile().mkdirs();
		}
		this.index.put(endpointPath, relative.toString());
		BLIB.DBG_DEBUG.log(this.logger, "Backup file of " + endpointPath + ": " + file);
		return file;
	}

	/**
	 * Writes the index of the files asked for so far into the folder (nothing for a read-only storage).
	 */
	public void writeIndex() throws MIRException {
		if (!isWritable() || this.index.isEmpty()) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : this.index.entrySet()) {
			text.append(entry.getKey()).append('\t').append(entry.getValue()).append('\n');
		}
		try {
			Files.write(new File(getDirectory(), INDEX_FILE_NAME).toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new MIRException(e.toString(), e);
		}
	}

	private File getDirectory() throws MIRException {
		if (this.directory == null) {
			this.directory = MIRBridgeLib.makeTempDir("backup");
		}
		return this.directory;
	}
}
