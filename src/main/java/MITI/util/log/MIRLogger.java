package MITI.util.log;

import java.io.PrintStream;

import MITI.server.services.common.LogEvent;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Writes the messages of the bridges, one line each, to a stream. The current logger is the one that
 * {@link MITI.util.text.MessageLiteral#log} writes to when it is given none.
 */
public class MIRLogger {

	private static MIRLogger current = new MIRLogger(System.err, MessageLevel.STATUS.getValue());

	private final PrintStream out;

	private int level;

	public MIRLogger(PrintStream out, int level) {
		this.out = out;
		this.level = level;
	}

	public static MIRLogger getLogger() {
		return current;
	}

	public static void setLogger(MIRLogger logger) {
		current = logger;
	}

	/**
	 * @return the least severe level written: 1 fatal, 2 error, 3 warning, 4 status, 5 info, 6 debug
	 */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Writes one message when its level is written.
	 */
	public void log(MessageLevel messageLevel, String id, String text, Throwable cause) {
		if (messageLevel.getValue() > level) {
			return;
		}
		out.println(messageLevel + " " + id + ": " + text);
		if (cause != null && level >= MessageLevel.DEBUG.getValue()) {
			cause.printStackTrace(out);
		}
	}

	/**
	 * Writes a message kept or made elsewhere, at its level (1 fatal ... 6 debug; others as the nearest).
	 */
	public void log(LogEvent event) {
		MessageLevel[] levels = MessageLevel.values();
		int index = Math.max(0, Math.min(levels.length - 1, event.getLevel() - 1));
		log(levels[index], event.getCode(), event.getText(), event.getStackTrace());
	}
}
