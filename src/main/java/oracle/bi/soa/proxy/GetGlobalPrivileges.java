/*
 * Takes its sessionID field, setter, children and read from SessionRequest, so only the element
 * name and the factory belong to this class.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

/**
 * The element getGlobalPrivileges: the request for the global privileges.
 */
public class GetGlobalPrivileges extends SessionRequest {

	public static final QName MY_QNAME = qname("getGlobalPrivileges");

	public static class Factory {

		public static GetGlobalPrivileges parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetGlobalPrivileges());
		}
	}
}
