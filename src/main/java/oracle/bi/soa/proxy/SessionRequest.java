package oracle.bi.soa.proxy;

import org.apache.axiom.om.OMElement;

/**
 * A request that names only the session it is made in.
 */
abstract class SessionRequest extends AdbBean {

	private String sessionID;

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		return new Object[] { "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		sessionID = text(element, "sessionID");
	}
}
