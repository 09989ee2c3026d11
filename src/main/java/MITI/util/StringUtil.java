package MITI.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * @return the parts joined with the separator between them
	 */
	public static String join(String[] parts, String separator) {
		return String.join(separator, parts);
	}

	/**
	 * @return the parts joined with the separator between them
	 */
	public static String join(List<String> parts, String separator) {
		return String.join(separator, parts);
	}

	/**
	 * Splits text on white space, keeping a double-quoted part (with its quotes) as one token.
	 */
	static List<String> splitQuoted(String text) {
		List<String> tokens = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		for (char c : text.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			}
			if (Character.isWhitespace(c) && !quoted) {
				if (cur.length() > 0) {
					tokens.add(cur.toString());
				}
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		if (cur.length() > 0) {
			tokens.add(cur.toString());
		}
		return tokens;
	}

	/** @return the parts joined by ", " */
	public static String join(List<String> parts) {
		return join(parts, ", ");
	}

	/** @return the whole number that text holds (blanks around it aside), 0 when it holds none */
	public static int toInt(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
