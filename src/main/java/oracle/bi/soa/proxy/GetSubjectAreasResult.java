/*
 * Carries the subject areas a getSubjectAreas call returns. read fills the array from the repeated
 * "subjectArea" children, building each one with SASubjectArea's constructor, and the getter
 * returns that array itself.
 */
package oracle.bi.soa.proxy;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMElement;

/**
 * The element getSubjectAreasResult: the subject areas of a getSubjectAreas request.
 */
public class GetSubjectAreasResult extends AdbBean {

	public static final QName MY_QNAME = qname("getSubjectAreasResult");

	private SASubjectArea[] subjectArea;

	public SASubjectArea[] getSubjectArea() {
		return subjectArea;
	}

	@Override
	Object[] children() {
		return new Object[] { "subjectArea", subjectArea };
	}

	@Override
	void read(OMElement element) {
		// The array constructor sizes the typed array that readAll hands back.
		subjectArea = readAll(element, "subjectArea", SASubjectArea::new, SASubjectArea[]::new);
	}

	public static class Factory {

		public static GetSubjectAreasResult parse(XMLStreamReader reader) throws Exception {
			return AdbBean.parse(reader, new GetSubjectAreasResult());
		}
	}
}
