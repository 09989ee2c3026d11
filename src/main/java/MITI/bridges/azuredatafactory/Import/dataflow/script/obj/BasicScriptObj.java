package MITI.bridges.azuredatafactory.Import.dataflow.script.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One definition of a data flow script, "inputs type(body) ~> id" ("src1, src2 join(a == b) ~> j1"): the
 * streams it reads, its kind, its body and the name of the stream it makes. A kind reads its body for the
 * columns it makes; the base passes its input columns on by name.
 */
public abstract class BasicScriptObj {

	private static final Pattern ASSIGNMENT = Pattern.compile("^\\s*\\{?([\\w$ ]+?)\\}?\\s*=(?!=)\\s*(.+)$", Pattern.DOTALL);

	private String id = "";

	private String type = "";

	private final List<String> inputs = new ArrayList<String>();

	private String body = "";

	/**
	 * Reads the definition.
	 *
	 * @return false when the text is no definition (no "~>" with a name after it, no "type(")
	 */
	public boolean setFrom(String text) {
		int arrow = text.lastIndexOf("~>");
		if (arrow < 0) {
			return false;
		}
		id = text.substring(arrow + 2).trim();
		int at = id.indexOf('@');
		if (at >= 0) {
			id = id.substring(0, at).trim();
		}
		String definition = afterParameters(text.substring(0, arrow)).trim();
		int open = definition.indexOf('(');
		if (id.isEmpty() || open < 0) {
			return false;
		}
		String head = definition.substring(0, open).trim();
		int space = head.lastIndexOf(' ');
		type = head.substring(space + 1);
		if (space > 0) {
			for (String input : head.substring(0, space).split(",")) {
				String stream = input.trim();
				int streamAt = stream.indexOf('@');
				if (!stream.isEmpty()) {
					inputs.add(streamAt >= 0 ? stream.substring(0, streamAt) : stream);
				}
			}
		}
		body = group(definition, open);
		return readBody(body);
	}

	/** @return text after its "parameters{...}" block (the script's first definition follows it), or text */
	private static String afterParameters(String text) {
		int start = text.indexOf("parameters{");
		if (start < 0) {
			return text;
		}
		int level = 0;
		boolean quoted = false;
		for (int i = start + "parameters".length(); i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '{') {
				level++;
			} else if (!quoted && c == '}' && --level == 0) {
				return text.substring(i + 1);
			}
		}
		return text;
	}

	/** Reads the body; the base reads nothing from it. */
	protected boolean readBody(String body) {
		return true;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public List<String> getInputs() {
		return inputs;
	}

	public String getBody() {
		return body;
	}

	/**
	 * @param inputColumns the columns of the input streams, in order
	 * @return the columns this definition makes, each with the expression that computes it; a null
	 *         expression copies the input column of its name (the base: every input column)
	 */
	public Map<String, String> getColumns(List<String> inputColumns) {
		return passedOn(inputColumns);
	}

	private static Map<String, String> passedOn(List<String> inputColumns) {
		Map<String, String> columns = new LinkedHashMap<String, String>();
		for (String column : inputColumns) {
			columns.put(column, null);
		}
		return columns;
	}

	/** @return the columns of the body's "mapColumn(...)", each from its input column; without one, the input columns */
	protected Map<String, String> mappedColumns(List<String> inputColumns) {
		String mapping = call(body, "mapColumn");
		if (mapping == null) {
			return passedOn(inputColumns);
		}
		Map<String, String> columns = new LinkedHashMap<String, String>();
		readAssignments(mapping, columns);
		return columns;
	}

	/** @return the text between the parenthesis at open and the one that closes it (to the end when none does) */
	protected static String group(String text, int open) {
		int level = 0;
		boolean quoted = false;
		for (int i = open; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				level++;
			} else if (!quoted && c == ')' && --level == 0) {
				return text.substring(open + 1, i);
			}
		}
		return text.substring(open + 1);
	}

	/** @return the body of the call "name(...)" in text, or null when there is none */
	protected static String call(String text, String name) {
		Matcher m = Pattern.compile("\\b" + Pattern.quote(name) + "\\s*\\(").matcher(text);
		return m.find() ? group(text, m.end() - 1) : null;
	}

	/** @return the items of a list separated by commas outside parentheses and quotes */
	protected static List<String> items(String text) {
		List<String> items = new ArrayList<String>();
		int level = 0;
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && (c == '(' || c == '[' || c == '{')) {
				level++;
			} else if (!quoted && (c == ')' || c == ']' || c == '}')) {
				level--;
			} else if (!quoted && level == 0 && c == ',') {
				items.add(text.substring(start, i).trim());
				start = i + 1;
			}
		}
		if (!text.substring(start).trim().isEmpty()) {
			items.add(text.substring(start).trim());
		}
		return items;
	}

	/**
	 * Adds the items "name = expression" of text to columns; an item that is a name alone copies the input
	 * column of that name. Items that are options ("name: value") are skipped.
	 */
	protected static void readAssignments(String text, Map<String, String> columns) {
		for (String item : items(text)) {
			Matcher m = ASSIGNMENT.matcher(item);
			if (m.matches()) {
				columns.put(m.group(1).trim(), m.group(2).trim());
			} else if (item.matches("\\{?[\\w$ ]+\\}?")) {
				columns.put(item.replaceAll("[{}]", "").trim(), null);
			}
		}
	}
}
