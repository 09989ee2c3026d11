package MITI.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs programs and reads command-line style option strings.
 */
public class Exec {

	/**
	 * Reads "-key value -flag -other 'a b'" into key -> value, keys with their dash: a key followed by
	 * another key or by nothing gets "" (a bare flag). Double-quoted values keep their quotes (callers
	 * remove them); spaces inside quotes do not split.
	 */
	public static Map<String, String> getArguments(String text) {
		Map<String, String> arguments = new LinkedHashMap<String, String>();
		if (text == null) {
			return arguments;
		}
		List<String> tokens = StringUtil.splitQuoted(text);
		for (int i = 0; i < tokens.size(); i++) {
			String token = tokens.get(i);
			if (!token.startsWith("-")) {
				continue;
			}
			String value = "";
			if (i + 1 < tokens.size() && !tokens.get(i + 1).startsWith("-")) {
				value = tokens.get(++i);
			}
			arguments.put(token, value);
		}
		return arguments;
	}

	/**
	 * Runs a program and waits for its end.
	 *
	 * @param command the program and its arguments
	 * @param environment extra environment variables ("NAME=value"), or null
	 * @param directory the working directory, or null for this one
	 * @param out where the program's standard output goes
	 * @param err where its standard error goes
	 * @param charset the encoding of the program's output
	 * @return the program's exit code
	 */
	public static int exec(String[] command, String[] environment, File directory, PrintStream out, PrintStream err,
			Charset charset) throws IOException {
		ProcessBuilder builder = new ProcessBuilder(Arrays.asList(command));
		if (directory != null) {
			builder.directory(directory);
		}
		if (environment != null) {
			for (String variable : environment) {
				int equals = variable.indexOf('=');
				builder.environment().put(variable.substring(0, equals), variable.substring(equals + 1));
			}
		}
		Process process = builder.start();
		process.getOutputStream().close();
		Thread errCopy = new Thread(() -> copy(process.getErrorStream(), err, charset));
		errCopy.start();
		copy(process.getInputStream(), out, charset);
		try {
			errCopy.join();
			return process.waitFor();
		} catch (InterruptedException e) {
			process.destroy();
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
	}

	private static void copy(InputStream in, PrintStream out, Charset charset) {
		try (InputStream input = in) {
			out.print(new String(input.readAllBytes(), charset));
			out.flush();
		} catch (IOException e) {
			out.flush();
		}
	}
}
