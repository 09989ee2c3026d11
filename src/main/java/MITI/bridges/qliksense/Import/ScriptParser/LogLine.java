package MITI.bridges.qliksense.Import.ScriptParser;

/**
 * A line of an app's reload log: a line of the script that ran (with its number in the script) or a note
 * of the engine (number -1), such as the lines fetched into a table.
 */
public class LogLine {

	public final String timestamp;

	public final int lineNumber;

	public final String text;

	public LogLine(String timestamp, int lineNumber, String text) {
		this.timestamp = timestamp;
		this.lineNumber = lineNumber;
		this.text = text;
	}

	public boolean isScriptLine() {
		return lineNumber >= 0;
	}
}
