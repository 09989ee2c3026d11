package MITI.sf.client.axis.gen;

import java.io.Serializable;

/**
 * The vendor of the tool or format a bridge reads or writes.
 */
public class VendorType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public VendorType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
