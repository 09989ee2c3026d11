package MITI.util.file;

import MITI.MIRException;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtil {

	/** The encoding of the files and program outputs that the bridges read. */
	public static final Charset UTF8 = StandardCharsets.UTF_8;

	/**
	 * @return the whole content of the file as text in the given charset, or null when the file does not exist
	 */
	public static String readContent(File file, Charset charset) throws MIRException {
		if (!file.exists()) {
			return null;
		}
		try {
			return new String(Files.readAllBytes(file.toPath()), charset);
		} catch (IOException e) {
			throw new MIRException(e.toString(), e);
		}
	}

	/** @return the bytes of file; an unreadable file throws UncheckedIOException */
	public static byte[] readContent(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
