package MITI.bridges.javabridgeinterface;

import MITI.util.text.BridgeOptionLiteral;

/**
 * One parameter of a bridge as its launcher declares it: the option and whether it is required.
 */
public class Parameter {

	/**
	 * How a file or directory parameter is opened.
	 */
	public enum OpenMode {
		DEFAULT, READ, READWRITE
	}

	private final BridgeOptionLiteral option;

	private final boolean required;

	public Parameter(BridgeOptionLiteral option, boolean required) {
		this.option = option;
		this.required = required;
	}

	public BridgeOptionLiteral getOption() {
		return option;
	}

	public String getId() {
		return option.getParameterId();
	}

	public boolean isRequired() {
		return required;
	}
}
