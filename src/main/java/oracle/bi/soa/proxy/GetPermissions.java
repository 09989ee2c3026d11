/*
 * Holds a getPermissions request: an access list, the account to check against it, and the session
 * ID. The setters or read fill it, children lists the three pairs for AdbBean, and Factory.parse
 * reads one through AdbBean.parse.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getPermissions: the request for the permissions an access list gives an account.
 */
public class GetPermissions extends AdbBean {

	public static final QName MY_QNAME = qname("getPermissions");

	private ACL acl;

	private Account account;

	private String sessionID;

	public void setAcl(ACL acl) {
		this.acl = acl;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		return new Object[] { "acl", acl, "account", account, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		// The two nested beans are read in the order children lists them, each through its own
		// constructor.
		acl = readOne(element, "acl", ACL::new);
		account = readOne(element, "account", Account::new);
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static GetPermissions parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetPermissions());
		}
	}
}
