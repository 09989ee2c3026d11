package MITI.bridges.dataquality;

import MITI.MIRException;

/**
 * An object opened for profiling: its reader (what a {@link DqTabularReader} reads the rows from), its
 * last and first modification times, its estimated size and the reader of its rows.
 */
public class ObjectMetadata {

	/** Reads the rows of an opened object, as texts in the order of its headers. */
	public abstract static class DqTabularReader {

		/** @return the next row, or null after the last one */
		public abstract String[] read(String[] path, Object reader) throws MIRException;

		/** @return the column names */
		public abstract String[] getHeaders(String[] path, Object reader) throws MIRException;

		/** @return the number of rows of the object, or -1 when it is not known */
		public abstract long getCountAll(String[] path, Object context, Object reader) throws MIRException;
	}

	private final Object reader;

	private final long lastModified;

	private final long firstModified;

	private final long estimatedSize;

	private final DqTabularReader tabularReader;

	public ObjectMetadata(Object reader, long lastModified, long firstModified, long estimatedSize,
			DqTabularReader tabularReader) {
		this.reader = reader;
		this.lastModified = lastModified;
		this.firstModified = firstModified;
		this.estimatedSize = estimatedSize;
		this.tabularReader = tabularReader;
	}

	public Object getReader() {
		return reader;
	}

	public long getLastModified() {
		return lastModified;
	}

	public long getFirstModified() {
		return firstModified;
	}

	public long getEstimatedSize() {
		return estimatedSize;
	}

	public DqTabularReader getTabularReader() {
		return tabularReader;
	}
}
