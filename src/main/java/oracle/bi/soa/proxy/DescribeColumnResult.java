/*
 * Holds the column that answers a describeColumn request, read by Factory.parse from a
 * describeColumnResult element and handed out by getColumn.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element describeColumnResult: the column a describeColumn request asked for.
 */
public class DescribeColumnResult extends AdbBean {

	public static final QName MY_QNAME = qname("describeColumnResult");

	private SAColumn column;

	public SAColumn getColumn() {
		return column;
	}

	@Override
	Object[] children() {
		return new Object[] { "column", column };
	}

	/**
	 * Only the first column child is read, into a new SAColumn; with no such child, getColumn
	 * returns null.
	 */
	@Override
	void read(OMElement element) {
		column = readOne(element, "column", SAColumn::new);
	}

	public static class Factory {

		public static DescribeColumnResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new DescribeColumnResult());
		}
	}
}
