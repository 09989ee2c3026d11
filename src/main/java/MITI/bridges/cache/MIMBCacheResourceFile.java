package MITI.bridges.cache;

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

	/** Records that the file has been written. */
	public void setWritten() {
		setWritten(true);
	}
}
