package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

/**
 * The element renameAccountResult: the empty answer to a renameAccount request.
 */
public class RenameAccountResult extends AdbBean {

	public static final QName MY_QNAME = qname("renameAccountResult");

	public static class Factory {

		public static RenameAccountResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new RenameAccountResult());
		}
	}
}
