/*
 * Carries the access list a getGlobalPrivilegeACL call returns. read builds it with ACL's
 * constructor through readOne, and getAcl hands it out.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getGlobalPrivilegeACLResult: the access list a getGlobalPrivilegeACL request asked for.
 */
public class GetGlobalPrivilegeACLResult extends AdbBean {

	public static final QName MY_QNAME = qname("getGlobalPrivilegeACLResult");

	private ACL acl;

	public ACL getAcl() {
		// This is the same object read stored, so changes made through it change this bean.
		return acl;
	}

	@Override
	Object[] children() {
		return new Object[] { "acl", acl };
	}

	@Override
	void read(OMElement element) {
		acl = readOne(element, "acl", ACL::new);
	}

	public static class Factory {

		public static GetGlobalPrivilegeACLResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetGlobalPrivilegeACLResult());
		}
	}
}
