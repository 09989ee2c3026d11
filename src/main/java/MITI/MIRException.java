package MITI;

/**
 * The checked exception that the bridges and the framework throw when a job can't go on.
 */
public class MIRException extends Exception {

	private static final long serialVersionUID = 1L;

	public MIRException(String message) {
		super(message);
	}

	public MIRException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public MIRException(String message, Throwable cause) {
		super(message, cause);
	}
}
