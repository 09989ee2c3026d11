package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * A note of a process.
 */
public class JobNoteWrapper {

	protected Element _element;

	public JobNoteWrapper(Element element) {
		_element = element;
	}
}
