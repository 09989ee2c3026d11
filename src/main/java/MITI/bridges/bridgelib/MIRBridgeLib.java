package MITI.bridges.bridgelib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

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
	 * @return the file parsed as XML, without namespaces (element names keep their prefixes); a file
	 *         that can't be read or parsed is logged and thrown
	 */
	public static Document parseXmlFile(File file, MIRLogger logger) throws MIRException {
		try {
			return XmlUtil.getDocumentBuilder().parse(file);
		} catch (IOException | SAXException e) {
			BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.log(logger, e, file.getPath(), e.getMessage());
			throw new MIRException(e);
		}
	}
}
