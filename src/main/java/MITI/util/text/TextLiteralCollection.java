package MITI.util.text;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named collection of texts. Each text is a {@link TextLiteral} created as
 * {@code COLLECTION.new TextLiteral(key, text)}, which registers it in the collection under its key.
 * Texts may name literals of other collections as ${Collection.key}: such tokens stay as they are.
 */
public abstract class TextLiteralCollection {

	private final String name;

	private final Map<String, TextLiteral> literals = new LinkedHashMap<String, TextLiteral>();

	protected TextLiteralCollection(String name) {
		this.name = name;
	}

	/**
	 * @param key the key of a literal, such as "bp_file_name"
	 * @return the literal registered under that key, or null when there is none
	 */
	public TextLiteral getLiteral(String key) {
		return literals.get(key);
	}

	/**
	 * One text of its collection.
	 */
	public class TextLiteral {

		private final String key;

		private final String text;

		public TextLiteral(String key, String text) {
			this.key = key;
			this.text = text;
			literals.put(key, this);
		}

		public String getKey() {
			return key;
		}

		public String getText() {
			return text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
