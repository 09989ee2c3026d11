package MITI.bridges.sqlfilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a name filter as the bridges' Schema and Tables parameters write it: a semicolon separated list of
 * SQL LIKE patterns ('%' any text, '_' one character); a pattern after NOT excludes; a name in single
 * quotes may hold blanks and semicolons ('' stands for a quote). For example {@code A%; %B; NOT 'SYS%'}.
 */
public class SqlFilterParser {

	private final List<String> includes = new ArrayList<String>();

	private final List<String> excludes = new ArrayList<String>();

	public SqlFilterParser(String filter) {
		if (filter == null) {
			return;
		}
		StringBuilder item = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < filter.length(); i++) {
			char c = filter.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			}
			if (c == ';' && !quoted) {
				add(item.toString());
				item.setLength(0);
			} else {
				item.append(c);
			}
		}
		add(item.toString());
	}

	private void add(String item) {
		item = item.trim();
		boolean exclude = item.length() > 4 && item.substring(0, 4).equalsIgnoreCase("NOT ");
		if (exclude) {
			item = item.substring(4).trim();
		}
		if (item.length() >= 2 && item.startsWith("'") && item.endsWith("'")) {
			item = item.substring(1, item.length() - 1).replace("''", "'");
		}
		if (!item.isEmpty()) {
			(exclude ? excludes : includes).add(item);
		}
	}

	/** @return the inclusion patterns (a name passes when it is like one of them, or when there are none) */
	public List<String> getIncludes() {
		return Collections.unmodifiableList(includes);
	}

	/** @return the exclusion patterns (a name passes only when it is like none of them) */
	public List<String> getExcludes() {
		return Collections.unmodifiableList(excludes);
	}
}
