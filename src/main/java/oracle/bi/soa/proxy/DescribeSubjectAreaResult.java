/*
 * Carries the subject area that answers a describeSubjectArea request. Factory.parse moves the
 * reader to the next start element, builds that element in full and hands it to read;
 * getSubjectArea then returns the result.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element describeSubjectAreaResult: the subject area a describeSubjectArea request asked for.
 */
public class DescribeSubjectAreaResult extends AdbBean {

	public static final QName MY_QNAME = qname("describeSubjectAreaResult");

	private SASubjectArea subjectArea;

	public SASubjectArea getSubjectArea() {
		return subjectArea;
	}

	@Override
	Object[] children() {
		return new Object[] { "subjectArea", subjectArea };
	}

	/**
	 * With no subjectArea child, subjectArea stays null.
	 */
	@Override
	void read(OMElement element) {
		subjectArea = readOne(element, "subjectArea", SASubjectArea::new);
	}

	public static class Factory {

		public static DescribeSubjectAreaResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new DescribeSubjectAreaResult());
		}
	}
}
