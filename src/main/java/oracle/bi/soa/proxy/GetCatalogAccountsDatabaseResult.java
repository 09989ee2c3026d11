/*
 * Carries the accounts a getCatalogAccountsDatabase call returns. read fills the array from the
 * "account" children through readAll, which is handed a constructor for each element and one for
 * the array itself.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getCatalogAccountsDatabaseResult: the accounts of a getCatalogAccountsDatabase request.
 */
public class GetCatalogAccountsDatabaseResult extends AdbBean {

	public static final QName MY_QNAME = qname("getCatalogAccountsDatabaseResult");

	private Account[] account;

	/**
	 * Returns the field itself, not a copy, so a change the caller makes to the array shows in
	 * this bean.
	 */
	public Account[] getAccount() {
		return account;
	}

	@Override
	Object[] children() {
		return new Object[] { "account", account };
	}

	@Override
	void read(OMElement element) {
		account = readAll(element, "account", Account::new, Account[]::new);
	}

	public static class Factory {

		public static GetCatalogAccountsDatabaseResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetCatalogAccountsDatabaseResult());
		}
	}
}
