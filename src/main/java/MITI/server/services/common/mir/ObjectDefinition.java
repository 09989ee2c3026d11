package MITI.server.services.common.mir;

/**
 * The identity of a profiled object: its metatype and its path (the names from the top of its directory
 * structure or model down to it, joined by '/'). Two definitions are equal when both are; the text form
 * ({@link #toString()}) tells them apart too.
 */
public class ObjectDefinition {

	private final short objectType;

	private final String path;

	public ObjectDefinition(short objectType, String path) {
		this.objectType = objectType;
		this.path = path;
	}

	public short getObjectType() {
		return objectType;
	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ObjectDefinition && ((ObjectDefinition) o).objectType == objectType
				&& ((ObjectDefinition) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode() * 31 + objectType;
	}

	/** @return the metatype and the path, as in 13:/eMovies/dbo/MOVIE */
	@Override
	public String toString() {
		return objectType + ":" + path;
	}
}
