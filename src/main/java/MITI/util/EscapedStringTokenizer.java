package MITI.util;

/**
 * Escapes characters of a text, so that a reader that splits it by them reads it whole.
 */
public class EscapedStringTokenizer {

	/** @return text with escape put before each c (and before each escape already there) */
	public static String escapeChar(String text, char c, char escape) {
		StringBuilder escaped = new StringBuilder();
		for (char t : text.toCharArray()) {
			if (t == c || t == escape) {
				escaped.append(escape);
			}
			escaped.append(t);
		}
		return escaped.toString();
	}
}
