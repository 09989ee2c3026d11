package MITI.util.text;

import MITI.util.log.MIRLogger;
import MITI.util.text.TextLiteralCollection.TextLiteral;

/**
 * A message of a bridge: its id (such as "MBI_JDBCPOST_W0001"), its text and its level. The text
 * takes arguments as {0}, {1}... Quotes around a placeholder, as in '{0}', belong to the text.
 */
public class MessageLiteral {

	/**
	 * The levels of a message, from the most to the least severe; the number is the level a logger
	 * must be at least to write it.
	 */
	public enum MessageLevel {
		FATAL(1), ERROR(2), WARNING(3), STATUS(4), INFO(5), DEBUG(6);

		private final int value;

		MessageLevel(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private final String id;

	private final TextLiteral text;

	private final MessageLevel level;

	public MessageLiteral(String id, TextLiteral text, MessageLevel level) {
		this.id = id;
		this.text = text;
		this.level = level;
	}

	public String getId() {
		return id;
	}

	public MessageLevel getLevel() {
		return level;
	}

	/**
	 * @return the text with its placeholders
	 */
	public String getText() {
		return text == null ? "" : text.getText();
	}

	/**
	 * @return the text with each {n} replaced by the n-th argument; a placeholder with no argument stays
	 */
	public String getMessage(Object... args) {
		return format(getText(), args);
	}

	/**
	 * Writes the message with its arguments to the current logger.
	 */
	public void log(Object... args) {
		log(MIRLogger.getLogger(), args);
	}

	/**
	 * Writes the message with its arguments to the given logger.
	 */
	public void log(MIRLogger logger, Object... args) {
		logger.log(level, id, getMessage(args), null);
	}

	/**
	 * Writes the message with its arguments, and the cause, to the current logger. With no other argument
	 * the cause is the argument.
	 */
	public void log(Throwable cause, Object... args) {
		log(MIRLogger.getLogger(), cause, args);
	}

	/**
	 * Writes the message with its arguments, and the cause, to the given logger.
	 */
	public void log(MIRLogger logger, Throwable cause, Object... args) {
		logger.log(level, id, getMessage(args.length == 0 ? new Object[] { cause } : args), cause);
	}

	static String format(String text, Object[] args) {
		if (args == null || args.length == 0) {
			return text;
		}
		StringBuilder result = new StringBuilder(text.length() + 32);
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int close = c == '{' ? text.indexOf('}', i) : -1;
			if (close > i + 1 && text.substring(i + 1, close).chars().allMatch(Character::isDigit)) {
				int n = Integer.parseInt(text.substring(i + 1, close));
				if (n < args.length) {
					result.append(args[n]);
					i = close + 1;
					continue;
				}
			}
			result.append(c);
			i++;
		}
		return result.toString();
	}
}
