package MITI.bridges.bridgelib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Helpers shared by the bridges.
 */
public class MIRBridgeLib {

	/**
	 * @return whether the header occurs in the first 4 KB of the file (read as UTF-8); false when it can't
	 *         be read
	 */
	public static boolean checkFileHeader(File file, String header) {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			byte[] start = in.readNBytes(4096);
			return new String(start, StandardCharsets.UTF_8).contains(header);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Matches names against a list of glob patterns separated by ',' or ';' ('*' any text, '?' any one
	 * character), ignoring case; a name matches when one pattern does.
	 */
	public static class GlobMatcher {

		private final List<Pattern> patterns = new ArrayList<Pattern>();

		public GlobMatcher(String globs) {
			for (String glob : globs.split("[,;]")) {
				if (!glob.trim().isEmpty()) {
					StringBuilder regex = new StringBuilder();
					for (char c : glob.trim().toCharArray()) {
						regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
					}
					patterns.add(Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE));
				}
			}
		}

		public boolean match(String name) {
			for (Pattern pattern : patterns) {
				if (pattern.matcher(name).matches()) {
					return true;
				}
			}
			return false;
		}
	}
}
