/*
 * Holds a renameAccount request: the old name, the new name and the session ID, all as plain text.
 * The setters or read fill it, and Factory.parse reads it through AdbBean.parse.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element renameAccount: the request that renames an account.
 */
public class RenameAccount extends AdbBean {

	public static final QName MY_QNAME = qname("renameAccount");

	private String from;

	private String to;

	private String sessionID;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		// The names from and to must match the ones read asks text for, or a round trip would lose
		// them.
		return new Object[] { "from", from, "to", to, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		from = text(element, "from");
		to = text(element, "to");
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static RenameAccount parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new RenameAccount());
		}
	}
}
