package MITI.bridges.json.Import;

/**
 * The native types that the JSON import writes on the elements of its models.
 */
public class JsonMIRModelProcessor {

	public enum NativeType {
		/** A JSON object (or the root of a document). */
		Object("Object"),
		/** A JSON file's model. */
		Json("JSON"),
		/** A field whose values are arrays. */
		ArrayField("Array Field"),
		/** A field of a scalar type. */
		Field("Field");

		public final String v;

		NativeType(String v) {
			this.v = v;
		}
	}
}
