package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

/**
 * The element forgetAccountResult: the empty answer to a forgetAccount request.
 */
public class ForgetAccountResult extends AdbBean {

	public static final QName MY_QNAME = qname("forgetAccountResult");

	public static class Factory {

		public static ForgetAccountResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new ForgetAccountResult());
		}
	}
}
