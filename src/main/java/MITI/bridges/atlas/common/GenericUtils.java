package MITI.bridges.atlas.common;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.simple.JSONValue;

import MITI.messages.MIRModelBridge.BLIB;

/**
 * Helpers of the Atlas bridges.
 */
public class GenericUtils {

	/**
	 * Writes obj (maps, lists, texts, numbers, flags or null) as JSON into file, in UTF-8. A failure is
	 * logged, not thrown: a backup never stops an export.
	 */
	public static void backupResults(Object obj, File file) {
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			JSONValue.writeJSONString(obj, writer);
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, "Cannot write " + file);
		}
	}
}
