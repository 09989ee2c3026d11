package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

/**
 * The element getSubjectAreas: the request for the subject areas the session may read.
 */
public class GetSubjectAreas extends SessionRequest {

	public static final QName MY_QNAME = qname("getSubjectAreas");

	public static class Factory {

		public static GetSubjectAreas parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetSubjectAreas());
		}
	}
}
