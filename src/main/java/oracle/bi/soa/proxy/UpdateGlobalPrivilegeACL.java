/*
 * Holds an updateGlobalPrivilegeACL request: the privilege's name, the new access list, the
 * parameters for applying it, and the session ID. The caller fills the four fields through the
 * setters, or read fills them from an element. children pairs each name with its field for
 * AdbBean, and Factory.parse reads one through AdbBean.parse.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element updateGlobalPrivilegeACL: the request that changes the access list of one global privilege.
 */
public class UpdateGlobalPrivilegeACL extends AdbBean {

	public static final QName MY_QNAME = qname("updateGlobalPrivilegeACL");

	private String privilegeName;

	private ACL acl;

	private UpdateACLParams updateACLParams;

	private String sessionID;

	public void setPrivilegeName(String privilegeName) {
		this.privilegeName = privilegeName;
	}

	public void setAcl(ACL acl) {
		this.acl = acl;
	}

	public void setUpdateACLParams(UpdateACLParams updateACLParams) {
		this.updateACLParams = updateACLParams;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		// The four pairs are listed in the same order read takes them.
		return new Object[] { "privilegeName", privilegeName, "acl", acl, "updateACLParams", updateACLParams, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		privilegeName = text(element, "privilegeName");
		// The two nested beans are built by readOne through their own constructors, while the name
		// and the session stay text.
		acl = readOne(element, "acl", ACL::new);
		updateACLParams = readOne(element, "updateACLParams", UpdateACLParams::new);
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static UpdateGlobalPrivilegeACL parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new UpdateGlobalPrivilegeACL());
		}
	}
}
