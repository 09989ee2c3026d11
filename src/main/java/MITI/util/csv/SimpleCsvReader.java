package MITI.util.csv;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a CSV file line by line as SimpleCsvWriter writes it: quoted cells may hold separators, doubled
 * quotes and line breaks.
 */
public class SimpleCsvReader {

	private final BufferedReader in;

	private final SimpleCsvOptions options;

	public SimpleCsvReader(File file, SimpleCsvOptions options) throws IOException {
		this.options = options;
		this.in = Files.newBufferedReader(file.toPath(), options.charset);
	}

	/** @return the cells of the next line, or null at the end of the file */
	public List<String> getNextLine() throws IOException {
		String text = in.readLine();
		if (text == null) {
			return null;
		}
		List<String> cells = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false;
		while (true) {
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (quoted) {
					if (c == options.quote && i + 1 < text.length() && text.charAt(i + 1) == options.quote) {
						cell.append(c);
						i++;
					} else if (c == options.quote) {
						quoted = false;
					} else {
						cell.append(c);
					}
				} else if (c == options.quote) {
					quoted = true;
				} else if (c == options.separator) {
					cells.add(cell.toString());
					cell.setLength(0);
				} else {
					cell.append(c);
				}
			}
			if (!quoted) {
				break;
			}
			String next = in.readLine();
			if (next == null) {
				break;
			}
			cell.append('\n');
			text = next;
		}
		cells.add(cell.toString());
		return cells;
	}

	public void close() throws IOException {
		in.close();
	}
}
