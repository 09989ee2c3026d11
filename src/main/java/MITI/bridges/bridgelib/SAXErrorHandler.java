package MITI.bridges.bridgelib;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

/**
 * Hands the problems an XML parser finds to a logger: warnings are logged at debug level, errors and
 * fatal errors stop the parse.
 */
public class SAXErrorHandler implements ErrorHandler {

	private final MIRLogger logger;

	public SAXErrorHandler(MIRLogger logger) {
		this.logger = logger;
	}

	@Override
	public void warning(SAXParseException e) {
		BLIB.DBG_DEBUG.log(logger, describe(e));
	}

	@Override
	public void error(SAXParseException e) throws SAXException {
		throw new SAXException(describe(e), e);
	}

	@Override
	public void fatalError(SAXParseException e) throws SAXException {
		throw new SAXException(describe(e), e);
	}

	private static String describe(SAXParseException e) {
		return "line " + e.getLineNumber() + ", column " + e.getColumnNumber() + ": " + e.getMessage();
	}
}
