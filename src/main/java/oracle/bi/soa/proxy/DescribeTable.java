/*
 * Builds the describeTable request, which names a table of a subject area and carries a details
 * level and a session id. Callers set the fields, and getOMElement writes them as child elements
 * in the order of children().
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element describeTable: the request for one table of a subject area.
 */
public class DescribeTable extends AdbBean {

	public static final QName MY_QNAME = qname("describeTable");

	private String subjectAreaName;

	private String tableName;

	private SATableDetails detailsLevel;

	private String sessionID;

	public void setSubjectAreaName(String subjectAreaName) {
		this.subjectAreaName = subjectAreaName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setDetailsLevel(SATableDetails detailsLevel) {
		this.detailsLevel = detailsLevel;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * The detailsLevel bean becomes a nested element, each string becomes the text of its own
	 * element, and any field still null is left out.
	 */
	@Override
	Object[] children() {
		return new Object[] { "subjectAreaName", subjectAreaName, "tableName", tableName, "detailsLevel", detailsLevel, "sessionID", sessionID };
	}

	/**
	 * Each string is the text of the first child of that name, or null when there is none.
	 */
	@Override
	void read(OMElement element) {
		subjectAreaName = text(element, "subjectAreaName");
		tableName = text(element, "tableName");
		detailsLevel = readOne(element, "detailsLevel", SATableDetails::new);
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static DescribeTable parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new DescribeTable());
		}
	}
}
