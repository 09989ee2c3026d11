package MITI.bridges.qliksense.Import.ScriptParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an app's reload log: each line begins with its date and time; a line of the script that ran goes on
 * with the script line's number (four digits or more) and its text, a note of the engine with its text alone:
 * <pre>
 * 2026-12-01 10:00:00 0004  Orders:
 * 2026-12-01 10:00:00 0005  LOAD * FROM [lib://Sales:DataFiles/orders.qvd] (qvd);
 * 2026-12-01 10:00:01       3 Lines fetched
 * </pre>
 * The script lines join into statements, each ending with ';' at the end of a line.
 */
public class ScriptParser {

	private static final Pattern LINE = Pattern.compile("^(\\d{4}-\\d{2}-\\d{2}[ T]\\d{2}:\\d{2}:\\d{2}\\S*)\\s(?:(\\d{4,})\\s)?\\s*(.*)$");

	/**
	 * Adds the line of the log to the lines read; a line that doesn't begin with a date and time (a text
	 * that the log split) goes on the last line read.
	 */
	public static void processLine(List<LogLine> lines, String line) {
		Matcher m = LINE.matcher(line);
		if (m.matches()) {
			lines.add(new LogLine(m.group(1), m.group(2) == null ? -1 : Integer.parseInt(m.group(2)), m.group(3).trim()));
		} else if (!lines.isEmpty() && !line.trim().isEmpty()) {
			LogLine last = lines.remove(lines.size() - 1);
			lines.add(new LogLine(last.timestamp, last.lineNumber, last.text + " " + line.trim()));
		}
	}

	/**
	 * @return the statements of the script lines, in the order they ran, each without its ';' (a statement
	 *         the log ends in the middle of is kept as it is)
	 */
	public List<String> getStatements(List<LogLine> lines) {
		List<String> statements = new ArrayList<String>();
		StringBuilder statement = new StringBuilder();
		for (LogLine line : lines) {
			if (!line.isScriptLine() || line.text.isEmpty() || line.text.startsWith("//")) {
				continue;
			}
			statement.append(statement.length() == 0 ? "" : " ").append(line.text);
			if (line.text.endsWith(";")) {
				statements.add(statement.substring(0, statement.length() - 1).trim());
				statement.setLength(0);
			}
		}
		if (statement.length() > 0) {
			statements.add(statement.toString().trim());
		}
		return statements;
	}
}
