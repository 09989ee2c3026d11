package MITI.util.log;

import java.util.ArrayList;
import java.util.List;

import MITI.server.services.common.LogEvent;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * A logger that keeps every message, of any level, as a {@link LogEvent} until its owner hands them on.
 */
public class BufferedLogger extends MIRLogger {

	private final List<LogEvent> events = new ArrayList<LogEvent>();

	public BufferedLogger() {
		super(null, MessageLevel.DEBUG.getValue());
	}

	@Override
	public void log(MessageLevel messageLevel, String id, String text, Throwable cause) {
		LogEvent event = new LogEvent();
		event.setCode(id);
		event.setText(text);
		event.setLevel(messageLevel.getValue());
		event.setStackTrace(cause);
		event.setTime(System.currentTimeMillis());
		events.add(event);
	}

	public List<LogEvent> getEvents() {
		return events;
	}

	public void clearEvents() {
		events.clear();
	}
}
