package MITI.bridges.atlas.export.types.utils;

import MITI.util.rest.RestUtil;

/**
 * Name helpers of the Atlas export: type, attribute and qualified name parts.
 */
public class NameUtils {

	/** "table" gives "Table". */
	public static String capitalizeFirstChar(String name) {
		if (name == null || name.isEmpty()) {
			return name;
		}
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	/** "a/b" gives "a/b/"; a name that ends with '/' (or the empty name, giving "/") gets no second one. */
	public static String endWithSlash(String name) {
		return name.endsWith("/") ? name : name + "/";
	}

	/** "table" gives "tables", "entity" "entities", "class" "classes"; "" stays "". */
	public static String getPluralForm(String name) {
		if (name.isEmpty()) {
			return name;
		}
		if (name.endsWith("s") || name.endsWith("x") || name.endsWith("sh") || name.endsWith("ch")) {
			return name + "es";
		}
		if (name.endsWith("y") && name.length() > 1 && "aeiou".indexOf(name.charAt(name.length() - 2)) < 0) {
			return name.substring(0, name.length() - 1) + "ies";
		}
		return name + "s";
	}

	/** URL-encodes a qualified name part: "a b/c" gives "a%20b%2Fc". */
	public static String encodeName(String name) {
		return RestUtil.encodeUrlParameter(name);
	}

	/** "StoreModel" gives "store_model", "Data Steward" "data_steward". */
	public static String uncapitalizeAndUnderscore(String name) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c)) {
				c = '_';
			} else if (Character.isUpperCase(c)) {
				if (i > 0 && Character.isLowerCase(name.charAt(i - 1))) {
					result.append('_');
				}
				c = Character.toLowerCase(c);
			}
			if (c != '_' || (result.length() > 0 && result.charAt(result.length() - 1) != '_')) {
				result.append(c);
			}
		}
		return result.toString();
	}
}
