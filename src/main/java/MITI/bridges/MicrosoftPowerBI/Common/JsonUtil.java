package MITI.bridges.MicrosoftPowerBI.Common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

/**
 * Reads JSON documents.
 */
public class JsonUtil {

	/**
	 * @return the JSON object of the file; null when the file holds another JSON value
	 * @throws MIRException when the file can't be read or is not JSON
	 */
	public static JSONObject parseJson(File file, Charset charset, MIRLogger logger) throws MIRException {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			return parseJson(in, charset, logger);
		} catch (IOException e) {
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath(), e.getMessage()), e);
		}
	}

	/**
	 * @return the JSON object of the stream; null when the stream holds another JSON value
	 * @throws MIRException when the stream can't be read or is not JSON
	 */
	public static JSONObject parseJson(InputStream in, Charset charset, MIRLogger logger) throws MIRException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset))) {
			// a file that begins with a byte order mark (as Windows tools write UTF-8) is read after it
			reader.mark(1);
			if (reader.read() != '\uFEFF') {
				reader.reset();
			}
			Object json = new JSONParser().parse(reader);
			if (!(json instanceof JSONObject)) {
				BLIB.DBG_DEBUG.log(logger, "Not a JSON object");
				return null;
			}
			return (JSONObject) json;
		} catch (IOException | ParseException e) {
			throw new MIRException(e.toString(), e);
		}
	}
}
