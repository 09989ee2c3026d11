package MITI.bridges.atlas.export.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into the parts that one request (or one backup file) carries.
 */
public class Chunk {

	/**
	 * @return the parts of list, in order, each of size elements but the last; a size below 1 gives the
	 *         whole list as one part (none for an empty list)
	 */
	public static <T> List<List<T>> ofSize(List<T> list, int size) {
		List<List<T>> chunks = new ArrayList<List<T>>();
		int step = size < 1 ? Math.max(list.size(), 1) : size;
		for (int i = 0; i < list.size(); i += step) {
			chunks.add(new ArrayList<T>(list.subList(i, Math.min(i + step, list.size()))));
		}
		return chunks;
	}
}
