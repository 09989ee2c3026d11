package MITI.sf.client.axis.gen;

/**
 * A driver call refused for what it asked, such as a bridge id that no bridge has: the error code is the
 * id of the message that says why, and the log holds that message.
 */
public class MimbErrorResponse extends Exception {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	private final LogType log;

	public MimbErrorResponse(String errorCode, String message, LogType log) {
		super(message);
		this.errorCode = errorCode;
		this.log = log;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public LogType getLog() {
		return log;
	}
}
