/*
 * Holds a getGlobalPrivilegeACL request: the name of the privilege whose access list is wanted and
 * the session ID. Both are plain text children, set through the setters or taken by read. The
 * Factory parses one through AdbBean.parse.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getGlobalPrivilegeACL: the request for the access list of one global privilege.
 */
public class GetGlobalPrivilegeACL extends AdbBean {

	public static final QName MY_QNAME = qname("getGlobalPrivilegeACL");

	private String privilegeName;

	private String sessionID;

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		return new Object[] { "privilegeName", privilegeName, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		// Both fields are read as text, in the same order children lists them.
		privilegeName = text(element, "privilegeName");
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static GetGlobalPrivilegeACL parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetGlobalPrivilegeACL());
		}
	}
}
