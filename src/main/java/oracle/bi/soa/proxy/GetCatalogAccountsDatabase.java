/*
 * Holds a getCatalogAccountsDatabase request: the filter that picks the accounts and the session
 * ID. The caller fills it through the setters, or read fills it from an element. Factory.parse
 * starts AdbBean.parse on a new instance.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getCatalogAccountsDatabase: the request for the accounts the catalog knows, by filter.
 */
public class GetCatalogAccountsDatabase extends AdbBean {

	public static final QName MY_QNAME = qname("getCatalogAccountsDatabase");

	private AccountsFilter accountsFilter;

	private String sessionID;

	public void setAccountsFilter(AccountsFilter accountsFilter) {
		this.accountsFilter = accountsFilter;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	Object[] children() {
		// Each name sits just before its value, and the names match the ones read looks for.
		return new Object[] { "accountsFilter", accountsFilter, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		// The nested filter is built with AccountsFilter's constructor and read by readOne.
		accountsFilter = readOne(element, "accountsFilter", AccountsFilter::new);
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static GetCatalogAccountsDatabase parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetCatalogAccountsDatabase());
		}
	}
}
