package MITI.bridges.javabridgeinterface;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.MBCM;

/**
 * The options of one bridge run, by parameter id.
 */
public class MimbOptions {

	private final Map<String, MimbOption> options = new LinkedHashMap<String, MimbOption>();

	/**
	 * Adds an option for the parameter, or answers the one it has.
	 */
	public MimbOption addOption(Parameter parameter) {
		return options.computeIfAbsent(parameter.getId(), id -> new MimbOption(parameter));
	}

	/**
	 * @return the option of that parameter id, or null when the bridge has no such parameter
	 */
	public MimbOption getOption(String id) {
		return options.get(id);
	}

	public Collection<MimbOption> getOptions() {
		return options.values();
	}

	/**
	 * @return the value given, else the default, else ""
	 * @throws MIRException when a mandatory option has no value
	 */
	public String getOptionValue(String id, boolean mandatory) throws MIRException {
		MimbOption option = options.get(id);
		String value = option == null ? "" : option.getValue();
		if (mandatory && value.length() == 0) {
			throw new MIRException(MBCM.MISSING_REQUIRED_OPTION.getMessage(id));
		}
		return value;
	}
}
