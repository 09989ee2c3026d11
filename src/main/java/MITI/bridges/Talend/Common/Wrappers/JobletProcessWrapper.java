package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

/**
 * The process of a joblet (a model:JobletProcess element).
 */
public class JobletProcessWrapper extends ProcessTypeWrapper {

	public JobletProcessWrapper(Element element) {
		super(element);
	}
}
