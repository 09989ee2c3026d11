package MITI.bridges.file.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers of the file readers.
 */
public class CommonUtils {

	/** @return a new list: the items of list, then item */
	public static List<String> appendToNewList(List<String> list, String item) {
		List<String> result = new ArrayList<String>(list);
		result.add(item);
		return result;
	}

	public static String[] toArray(List<String> list) {
		return list.toArray(new String[0]);
	}
}
