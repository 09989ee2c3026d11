/*
 * Has no fields of its own: only the element name and a Factory that parses an empty answer
 * through AdbBean.parse.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

/**
 * The element updateGlobalPrivilegeACLResult: the empty answer to an updateGlobalPrivilegeACL request.
 */
public class UpdateGlobalPrivilegeACLResult extends AdbBean {

	public static final QName MY_QNAME = qname("updateGlobalPrivilegeACLResult");

	public static class Factory {

		public static UpdateGlobalPrivilegeACLResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new UpdateGlobalPrivilegeACLResult());
		}
	}
}
