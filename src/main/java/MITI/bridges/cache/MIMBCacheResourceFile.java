package MITI.bridges.cache;

import java.io.IOException;
import java.io.File;

/**
 * A file of a bridge's cache, and whether it holds what was asked for.
 */
public class MIMBCacheResourceFile {

	private final File file;

	private boolean written;

	public MIMBCacheResourceFile(File file, boolean written) {
		this.file = file;
		this.written = written;
	}

	public File getFile() {
		return file;
	}

	public boolean isWritten() {
		return written;
	}

	public void setWritten(boolean written) {
		this.written = written;
	}

	/**
	 * Marks the file as holding what was asked for, once it is written.
	 *
	 * @throws IOException when the file is not there
	 */
	public void setWritten() throws IOException {
		if (!file.isFile()) {
			throw new IOException(file.getPath());
		}
		written = true;
	}
}
