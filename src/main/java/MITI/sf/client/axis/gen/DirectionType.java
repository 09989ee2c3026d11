package MITI.sf.client.axis.gen;

/**
 * The direction of a bridge: an import reads metadata into the model, an export writes it out.
 */
public enum DirectionType {
	IMPORT, EXPORT;

	public String getValue() {
		return name();
	}
}
