/*
 * Builds the describeSubjectArea request from a subject area name, a details level and a session
 * id. The setters fill the fields, and the inherited getOMElement writes them as children in the
 * order children() gives.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element describeSubjectArea: the request for one subject area.
 */
public class DescribeSubjectArea extends AdbBean {

	public static final QName MY_QNAME = qname("describeSubjectArea");

	private String subjectAreaName;

	private SASubjectAreaDetails detailsLevel;

	private String sessionID;

	public void setSubjectAreaName(String subjectAreaName) {
		this.subjectAreaName = subjectAreaName;
	}

	public void setDetailsLevel(SASubjectAreaDetails detailsLevel) {
		this.detailsLevel = detailsLevel;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	/**
	 * detailsLevel is a bean, so it is written as a nested element of its own rather than as text.
	 * A field left null gives no element at all.
	 */
	@Override
	Object[] children() {
		return new Object[] { "subjectAreaName", subjectAreaName, "detailsLevel", detailsLevel, "sessionID", sessionID };
	}

	@Override
	void read(OMElement element) {
		subjectAreaName = text(element, "subjectAreaName");
		detailsLevel = readOne(element, "detailsLevel", SASubjectAreaDetails::new);
		sessionID = text(element, "sessionID");
	}

	public static class Factory {

		public static DescribeSubjectArea parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new DescribeSubjectArea());
		}
	}
}
