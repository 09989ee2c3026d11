package MITI.util.file;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * File helpers.
 */
public class FileUtil {

	/** The encoding of the files and program outputs that the bridges read. */
	public static final Charset UTF8 = StandardCharsets.UTF_8;
}
