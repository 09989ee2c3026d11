package MITI.server.services.common;

/**
 * One message of a run, as a logger keeps or hands it on: its code, text, level (1 fatal ... 6 debug),
 * time and the exception behind it.
 */
public class LogEvent {

	private String code;

	private String text;

	private int level;

	private long time;

	private Throwable stackTrace;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Throwable getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(Throwable stackTrace) {
		this.stackTrace = stackTrace;
	}
}
