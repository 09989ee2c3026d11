package MITI.bridges.dataquality;

import MITI.util.MiscParams;

/**
 * Reads typed values of Miscellaneous options.
 */
public class MiscOptionHelper {

	/** @return the whole number that follows the option, or null when the option is absent or has no number */
	public static Integer getIntegerOptionValue(MiscParams params, String option) {
		String value = params == null ? null : params.getValue(option);
		try {
			return value == null ? null : Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
