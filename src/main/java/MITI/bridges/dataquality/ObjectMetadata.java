package MITI.bridges.dataquality;

import MITI.MIRException;

/**
 * An object opened for profiling: its reader (what a {@link DqTabularReader} reads the rows from) and the
 * reader of its rows. The modification times and the estimated size its makers give are not kept: nothing
 * reads them.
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

	private final DqTabularReader tabularReader;

	public ObjectMetadata(Object reader, long lastModified, long firstModified, long estimatedSize,
			DqTabularReader tabularReader) {
		this.reader = reader;
		this.tabularReader = tabularReader;
	}

	public Object getReader() {
		return reader;
	}

	public DqTabularReader getTabularReader() {
		return tabularReader;
	}
}
