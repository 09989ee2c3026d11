package MITI.bridges.javabridgeinterface;

/**
 * The value given for one parameter of a bridge run.
 */
public class MimbOption {

	private final Parameter parameter;

	private String value;

	public MimbOption(Parameter parameter) {
		this.parameter = parameter;
	}

	public Parameter getParameter() {
		return parameter;
	}

	/**
	 * @return the value given, else the parameter's default, else ""
	 */
	public String getValue() {
		if (value != null) {
			return value;
		}
		String defaultValue = parameter.getOption().getDefaultValue();
		return defaultValue == null ? "" : defaultValue;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
