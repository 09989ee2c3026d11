package MITI.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The Miscellaneous option of a bridge, read as options: words that begin with '-', each followed by its
 * value when the next word does not begin with '-' (such as {@code -backup "/tmp/dir" -skip}). A word
 * in double quotes may hold spaces; its quotes stay in the value.
 */
public class MiscParams {

	private final List<String> words = new ArrayList<String>();

	/** @return the options of text (null or empty: none) */
	public static MiscParams parse(String text) {
		MiscParams params = new MiscParams();
		if (text == null) {
			return params;
		}
		params.words.addAll(StringUtil.splitQuoted(text));
		return params;
	}

	/** @return true when the option name is given */
	public boolean contains(String name) {
		return words.contains(name);
	}

	/** @return the value that follows the option name, "" when it has none, or null when it is not given */
	public String getValue(String name) {
		int i = words.indexOf(name);
		if (i < 0) {
			return null;
		}
		return i + 1 < words.size() && !words.get(i + 1).startsWith("-") ? words.get(i + 1) : "";
	}

	/** @return the option names given (the words that begin with '-'), in their order */
	public List<String> getNames() {
		List<String> names = new ArrayList<String>();
		for (String word : words) {
			if (word.startsWith("-")) {
				names.add(word);
			}
		}
		return names;
	}

	/** Removes the option name and the value that follows it, when it is given. */
	public void removeValue(String name) {
		int i = words.indexOf(name);
		if (i >= 0) {
			if (i + 1 < words.size() && !words.get(i + 1).startsWith("-")) {
				words.remove(i + 1);
			}
			words.remove(i);
		}
	}

	/** Adds the option name with its value at the end. */
	public void addValue(String name, String value) {
		words.add(name);
		words.add(value);
	}

	/** @return the options as text, the words separated by a space */
	@Override
	public String toString() {
		return String.join(" ", words);
	}

	/**
	 * @return the items of the option's value (separated by ',' or ';', each {@code name} or
	 *         {@code name=value}) by name, with quotes removed; null when the option is not given
	 */
	public java.util.Map<String, String> getMappedValues(String name) {
		String value = getValue(name);
		if (value == null) {
			return null;
		}
		java.util.Map<String, String> map = new java.util.LinkedHashMap<String, String>();
		for (String item : value.replace("\"", "").split("[,;]")) {
			int equals = item.indexOf('=');
			String key = (equals < 0 ? item : item.substring(0, equals)).trim();
			if (!key.isEmpty()) {
				map.put(key, equals < 0 ? "" : item.substring(equals + 1).trim());
			}
		}
		return map;
	}
}
