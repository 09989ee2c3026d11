package MITI.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the program prints them.
 */
public class DateUtil {

	/**
	 * @param millis the time, in milliseconds since 1970 UTC
	 * @param withMillis whether the milliseconds are printed
	 * @return the time in the default time zone, as "2024-05-31 14:02:09" or, with milliseconds,
	 *         "2024-05-31 14:02:09.042"
	 */
	public static String formatSimpleDate(long millis, boolean withMillis) {
		return new SimpleDateFormat(withMillis ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss")
				.format(new Date(millis));
	}
}
