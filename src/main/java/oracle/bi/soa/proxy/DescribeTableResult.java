/*
 * Holds the table that answers a describeTable request, read by Factory.parse from a
 * describeTableResult element and handed out by getTable.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element describeTableResult: the table a describeTable request asked for.
 */
public class DescribeTableResult extends AdbBean {

	public static final QName MY_QNAME = qname("describeTableResult");

	private SATable table;

	public SATable getTable() {
		return table;
	}

	@Override
	Object[] children() {
		return new Object[] { "table", table };
	}

	/**
	 * Only the first table child is read, into a new SATable; with no such child, table stays
	 * null.
	 */
	@Override
	void read(OMElement element) {
		table = readOne(element, "table", SATable::new);
	}

	public static class Factory {

		public static DescribeTableResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new DescribeTableResult());
		}
	}
}
