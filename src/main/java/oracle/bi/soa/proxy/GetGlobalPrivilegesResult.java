/*
 * Carries the privileges a getGlobalPrivileges call returns. read fills the array from the
 * repeated "sawPrivileges" children, building each one with Privilege's constructor.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getGlobalPrivilegesResult: the privileges of a getGlobalPrivileges request.
 */
public class GetGlobalPrivilegesResult extends AdbBean {

	public static final QName MY_QNAME = qname("getGlobalPrivilegesResult");

	private Privilege[] sawPrivileges;

	public Privilege[] getSawPrivileges() {
		return sawPrivileges;
	}

	@Override
	Object[] children() {
		return new Object[] { "sawPrivileges", sawPrivileges };
	}

	@Override
	void read(OMElement element) {
		// The child name is "sawPrivileges", not the type name, so the string here must stay as it
		// is.
		sawPrivileges = readAll(element, "sawPrivileges", Privilege::new, Privilege[]::new);
	}

	public static class Factory {

		public static GetGlobalPrivilegesResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetGlobalPrivilegesResult());
		}
	}
}
