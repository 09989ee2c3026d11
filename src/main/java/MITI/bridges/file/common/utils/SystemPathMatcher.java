package MITI.bridges.file.common.utils;

import java.util.regex.Pattern;

/**
 * Reads file system URLs such as {@code s3a://bucket/dir/file.json} or {@code file:/data/file.json}.
 */
public class SystemPathMatcher {

	/**
	 * A URL: group 1 the scheme, group 2 the second slash of "//" (or nothing), group 3 the first part after
	 * them (the bucket or host; the first folder of a file: path), group 4 the rest.
	 */
	public static final Pattern commonPathPattern = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]+):/(/)?([^/]*)(.*)$");

	/** @return true when path begins with a scheme of at least two characters and ":/" (not a drive letter) */
	public static boolean startsWithSystemPrefix(String path) {
		return path != null && commonPathPattern.matcher(path).matches();
	}
}
