package MITI.bridges.dom;

import java.io.File;

import org.w3c.dom.Document;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

/**
 * Reads an XML file into {@link MIRDOMElement}s.
 */
public class MIRDOM {

	private final MIRLogger logger;

	public MIRDOM(MIRLogger logger) {
		this.logger = logger;
	}

	/**
	 * @return the root element of the file
	 * @throws MIRException when the file can't be read or is no XML
	 */
	public MIRDOMElement parseFile(File file) throws MIRException {
		try {
			Document document = XmlUtil.getDocumentBuilder().parse(file);
			return new MIRDOMElement(document.getDocumentElement());
		} catch (Exception e) {
			String message = BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.getPath(), e.getMessage());
			BLIB.DBG_DEBUG.log(logger, e, message);
			throw new MIRException(message, e);
		}
	}
}
