package MITI.sdk;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Calendar;

/**
 * A point in time held by model objects (creation, modification, import dates), or no date at all
 * ({@link #NONE}, {@link #isNull()}). Immutable.
 */
public final class MIRDate {

	/** No date. */
	public static final MIRDate NONE = new MIRDate((Long) null);

	private final Long millis;

	/** The current date. */
	public MIRDate() {
		this(System.currentTimeMillis());
	}

	/** @param millis milliseconds since the epoch */
	public MIRDate(long millis) {
		this(Long.valueOf(millis));
	}

	private MIRDate(Long millis) {
		this.millis = millis;
	}

	/**
	 * @param text a date as ISO 8601 (with or without offset or time, 'T' or a space between date and time,
	 *            local times read in the default zone) or as milliseconds since the epoch; null, empty or
	 *            unreadable text gives no date
	 */
	public MIRDate(String text) {
		this(parse(text));
	}

	private static Long parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		String t = text.trim();
		if (t.matches("-?\\d{9,}")) {
			return Long.valueOf(t);
		}
		String iso = t.length() > 10 && t.charAt(10) == ' ' ? t.substring(0, 10) + "T" + t.substring(11) : t;
		try {
			return Instant.parse(iso).toEpochMilli();
		} catch (DateTimeParseException e) {
			// next form
		}
		try {
			return OffsetDateTime.parse(iso).toInstant().toEpochMilli();
		} catch (DateTimeParseException e) {
			// next form
		}
		try {
			return LocalDateTime.parse(iso).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (DateTimeParseException e) {
			// next form
		}
		try {
			return LocalDate.parse(iso).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (DateTimeParseException e) {
			return null;
		}
	}

	public static MIRDate getCurrentDate() {
		return new MIRDate();
	}

	/** @return the date as a new Calendar, or null when there is no date */
	public Calendar get() {
		if (millis == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c;
	}

	/** @return milliseconds since the epoch, or null when there is no date */
	public Long getTime() {
		return millis;
	}

	public boolean isNull() {
		return millis == null;
	}

	public boolean isPresent() {
		return millis != null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MIRDate && java.util.Objects.equals(millis, ((MIRDate) o).millis);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(millis);
	}

	/** @return the date as ISO 8601 in UTC, or "" when there is none */
	@Override
	public String toString() {
		return millis == null ? "" : Instant.ofEpochMilli(millis).toString();
	}
}
