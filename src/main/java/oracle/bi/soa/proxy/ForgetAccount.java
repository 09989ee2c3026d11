/*
 * Holds the three fields of a forgetAccount request. They are filled through the setters before
 * sending, or from a parsed element through read, and children lists them for AdbBean as name and
 * value pairs. Factory.parse gives AdbBean.parse a fresh, empty instance and returns what it gets
 * back.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element forgetAccount: the request that drops an account from the catalog.
 */
public class ForgetAccount extends AdbBean {

	public static final QName MY_QNAME = qname("forgetAccount");

	private Account account;

	private int cleanuplevel;

	private String sessionID;

	public void setAccount(Account account) {
		this.account = account;
	}

	public void setCleanuplevel(int cleanuplevel) {
		this.cleanuplevel = cleanuplevel;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		// The pairs follow the order read takes the children in: account, cleanuplevel, sessionID.
		return new Object[] { "account", account, "cleanuplevel", cleanuplevel, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		account = readOne(element, "account", Account::new);
		// Integer.parseInt throws NumberFormatException when the text it gets is null or not a
		// decimal int, so an element without a readable cleanuplevel can't be read.
		cleanuplevel = Integer.parseInt(text(element, "cleanuplevel"));
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static ForgetAccount parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new ForgetAccount());
		}
	}
}
