/*
 * Carries the int a getPermissions call returns, which read takes from the "return" child's text.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getPermissionsResult: the permission bits of a getPermissions request.
 */
public class GetPermissionsResult extends AdbBean {

	public static final QName MY_QNAME = qname("getPermissionsResult");

	private int _return;

	/**
	 * The leading underscore is there because return is a Java keyword; the element name has none.
	 */
	public int get_return() {
		return _return;
	}

	@Override
	Object[] children() {
		return new Object[] { "return", _return };
	}

	@Override
	void read(OMElement element) {
		// parseInt throws NumberFormatException if the text is null or not a decimal int.
		_return = Integer.parseInt(text(element, "return"));
	}

	public static class Factory {

		public static GetPermissionsResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetPermissionsResult());
		}
	}
}
