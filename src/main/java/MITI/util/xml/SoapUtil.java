package MITI.util.xml;

/**
 * Conversions of the values that SOAP and XML messages carry as text.
 */
public class SoapUtil {

	/**
	 * @return the number the text holds; null or blank text gives 0
	 */
	public static long getLong(String value) {
		if (value == null || value.trim().isEmpty()) {
			return 0;
		}
		return Long.parseLong(value.trim());
	}
}
