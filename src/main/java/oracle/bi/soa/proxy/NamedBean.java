package oracle.bi.soa.proxy;

import org.apache.axiom.om.OMElement;

/**
 * A data type known by its name.
 */
abstract class NamedBean extends AdbBean {

	private String name;

	public String getName() {
		return name;
	}

	@Override
	Object[] children() {
		return new Object[] { "name", name };
	}

	@Override
	void read(OMElement element) {
		name = text(element, "name");
	}
}
