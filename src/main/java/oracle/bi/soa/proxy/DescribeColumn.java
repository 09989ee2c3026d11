/*
 * Builds the describeColumn request from four strings. A caller fills them through the setters,
 * and the inherited getOMElement writes them as child elements in the order children() lists them.
 * Factory.parse goes the other way and reads such an element back into a new instance.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element describeColumn: the request for one column of a table.
 */
public class DescribeColumn extends AdbBean {

	public static final QName MY_QNAME = qname("describeColumn");

	private String subjectAreaName;

	private String tableName;

	private String columnName;

	private String sessionID;

	public void setSubjectAreaName(String subjectAreaName) {
		this.subjectAreaName = subjectAreaName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * This order is the order of the child elements in the message. A field still null gives no
	 * element, so an unset sessionID sends no sessionID child.
	 */
	@Override
	Object[] children() {
		return new Object[] { "subjectAreaName", subjectAreaName, "tableName", tableName, "columnName", columnName, "sessionID", sessionID };
	}

	/**
	 * When a child is missing, its field becomes null; when a child repeats, only the first one
	 * counts.
	 */
	@Override
	void read(OMElement element) {
		subjectAreaName = text(element, "subjectAreaName");
		tableName = text(element, "tableName");
		columnName = text(element, "columnName");
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static DescribeColumn parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new DescribeColumn());
		}
	}
}
