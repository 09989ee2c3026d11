package MITI.sf.client.axis.gen;

/**
 * A driver call that failed in the driver itself, such as a launcher that can't be created.
 */
public class MimbAgentFault extends Exception {

	private static final long serialVersionUID = 1L;

	public MimbAgentFault(String faultString, Throwable cause) {
		super(faultString, cause);
	}

	public String getFaultString() {
		return getMessage();
	}
}
