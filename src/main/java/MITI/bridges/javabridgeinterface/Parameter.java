package MITI.bridges.javabridgeinterface;

import MITI.util.text.BridgeOptionLiteral;

/**
 * One parameter of a bridge as its launcher declares it: the option, whether it is required, the
 * file masks or choices offered, how a file is opened, and whether its value is kept between runs.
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

	private final String[] choices;

	private final OpenMode openMode;

	private final boolean persistent;

	public Parameter(BridgeOptionLiteral option, boolean required, String[] choices, OpenMode openMode,
			boolean persistent) {
		this.option = option;
		this.required = required;
		this.choices = choices;
		this.openMode = openMode;
		this.persistent = persistent;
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

	public String[] getChoices() {
		return choices;
	}

	public OpenMode getOpenMode() {
		return openMode;
	}

	public boolean isPersistent() {
		return persistent;
	}
}
