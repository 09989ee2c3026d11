package MITI.bridges.azuredatafactory.Import.entity.properties.deserializer;

/**
 * A value of an entity that may be dynamic content: plain text, or an expression ("@pipeline().parameters.x",
 * "@concat(...)"), kept as its text. A field marked with {@link DynamicContentProcessorMarker} gets its
 * references to the marked prefix rewritten to the "$name" form that the design processor's parameter
 * finder reads.
 */
public class DynamicContent {

	private String value = "";

	public DynamicContent() {
	}

	public DynamicContent(String value) {
		this.value = value == null ? "" : value;
	}

	/** @return the text ("" when absent) */
	public String getValue() {
		return value;
	}

	void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
