package MITI.sf.client.axis.gen;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One logged message: when, its level, its code (the message id, or the bridge id for a bridge's error),
 * its text, and the stack trace of its cause ("" when none was kept).
 */
public class MessageType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long timestamp;

	private final SeverityType type;

	private final String code;

	private final String value;

	private final String stackTrace;

	public MessageType(long timestamp, SeverityType type, String code, String value, String stackTrace) {
		this.timestamp = timestamp;
		this.type = type;
		this.code = code;
		this.value = value;
		this.stackTrace = stackTrace;
	}

	/**
	 * @return the time it was logged, in the default time zone
	 */
	public Calendar getTimestamp() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		return calendar;
	}

	public SeverityType getType() {
		return type;
	}

	public String getCode() {
		return code;
	}

	public String get_value() {
		return value;
	}

	public String getStackTrace() {
		return stackTrace;
	}
}
