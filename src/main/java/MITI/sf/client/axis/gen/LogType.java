package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The messages logged during one driver call, in the order they were logged.
 */
public class LogType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final MessageType[] message;

	public LogType(MessageType[] message) {
		this.message = message;
	}

	public MessageType[] getMessage() {
		return message;
	}
}
