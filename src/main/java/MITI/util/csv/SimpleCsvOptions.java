package MITI.util.csv;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * How a CSV file is written and read: the separator, the quote and the encoding.
 */
public class SimpleCsvOptions {

	/** Comma separated, double quotes, UTF-8, as a spreadsheet saves it in the US. */
	public static final SimpleCsvOptions EXCEL_US = new SimpleCsvOptions(',', '"', StandardCharsets.UTF_8);

	final char separator;

	final char quote;

	final Charset charset;

	public SimpleCsvOptions(char separator, char quote, Charset charset) {
		this.separator = separator;
		this.quote = quote;
		this.charset = charset;
	}
}
