package MITI.util.csv;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a CSV file line by line; a cell that holds the separator, the quote or a line break is quoted,
 * its quotes doubled. A null cell is written empty.
 */
public class SimpleCsvWriter {

	private final BufferedWriter out;

	private final SimpleCsvOptions options;

	public SimpleCsvWriter(File file, SimpleCsvOptions options) throws IOException {
		this.options = options;
		this.out = Files.newBufferedWriter(file.toPath(), options.charset);
	}

	public void printLine(String[] cells) throws IOException {
		printLine(Arrays.asList(cells));
	}

	public void printLine(List<String> cells) throws IOException {
		StringBuilder line = new StringBuilder();
		String quote = String.valueOf(options.quote);
		for (int i = 0; i < cells.size(); i++) {
			if (i > 0) {
				line.append(options.separator);
			}
			String cell = cells.get(i) == null ? "" : cells.get(i);
			if (cell.indexOf(options.separator) >= 0 || cell.contains(quote) || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
				cell = quote + cell.replace(quote, quote + quote) + quote;
			}
			line.append(cell);
		}
		out.write(line.toString());
		out.write("\r\n");
	}

	public void close() throws IOException {
		out.close();
	}
}
