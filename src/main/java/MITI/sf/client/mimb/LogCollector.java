package MITI.sf.client.mimb;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.SeverityType;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * A logger that keeps the messages of one driver call, down to its level, for the caller's log. Causes'
 * stack traces are kept at debug level only, as {@link MIRLogger} prints them.
 */
class LogCollector extends MIRLogger {

	private final List<MessageType> messages = new ArrayList<MessageType>();

	LogCollector(int level) {
		super(System.err, level);
	}

	@Override
	public void log(MessageLevel messageLevel, String id, String text, Throwable cause) {
		if (messageLevel.getValue() > getLevel()) {
			return;
		}
		String trace = "";
		if (cause != null && getLevel() >= MessageLevel.DEBUG.getValue()) {
			StringWriter writer = new StringWriter();
			cause.printStackTrace(new PrintWriter(writer));
			trace = writer.toString();
		}
		messages.add(new MessageType(System.currentTimeMillis(), SeverityType.valueOf(messageLevel.name()), id,
				text, trace));
	}

	/**
	 * Keeps an error that no message of the bridges tells, under the given code.
	 */
	void error(String code, Throwable error) {
		log(MessageLevel.ERROR, code, error.getMessage() == null ? error.toString() : error.getMessage(), error);
	}

	LogType getLog() {
		return new LogType(messages.toArray(new MessageType[0]));
	}
}
