package MITI.bridges.javabridge;

import java.util.HashMap;
import java.util.Map;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeOptionLiteral;

/**
 * The options a worker runs with, by parameter id.
 */
public class BridgeOptions {

	private final Map<String, String> values = new HashMap<String, String>();

	private final Map<String, BridgeOptionLiteral> options = new HashMap<String, BridgeOptionLiteral>();

	public BridgeOptions() throws MIRException {
	}

	/**
	 * Sets an option; a null value leaves it to its default.
	 */
	public void addOption(BridgeOptionLiteral option, String value) throws MIRException {
		options.put(option.getParameterId(), option);
		if (value != null) {
			values.put(option.getParameterId(), value);
		}
	}

	/**
	 * @return the value given, else the option's default text, else ""
	 * @throws MIRException when a mandatory option has neither
	 */
	public String getValue(BridgeOptionLiteral option, boolean mandatory) throws MIRException {
		String value = values.get(option.getParameterId());
		if (value == null || value.length() == 0) {
			value = option.getDefaultValue() == null ? "" : option.getDefaultValue();
		}
		if (mandatory && value.length() == 0) {
			throw new MIRException(MBCM.MISSING_REQUIRED_OPTION.getMessage(option.getParameterId()));
		}
		return value;
	}

	public String getValue(BridgeOptionLiteral option) throws MIRException {
		return getValue(option, false);
	}

	/**
	 * @return the value given for that parameter id, else its default, else null
	 */
	public String getValue(String id) {
		String value = values.get(id);
		if (value == null && options.containsKey(id)) {
			value = options.get(id).getDefaultValue();
		}
		return value;
	}

	/**
	 * @return whether the option's value is "true" (in any case)
	 */
	public boolean getBooleanValue(BridgeOptionLiteral option) throws MIRException {
		return Boolean.parseBoolean(getValue(option, false).trim());
	}
}
