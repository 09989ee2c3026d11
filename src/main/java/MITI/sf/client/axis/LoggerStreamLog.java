package MITI.sf.client.axis;

import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * A log of driver calls that hands their messages on to a logger, such as the one of the bridge that runs a
 * child bridge.
 */
public class LoggerStreamLog extends Log {

	private final MIRLogger logger;

	private final boolean verbose;

	/**
	 * @param verbose whether every message is handed on; else only warnings and more severe ones
	 */
	public LoggerStreamLog(MIRLogger logger, boolean verbose) {
		this.logger = logger;
		this.verbose = verbose;
	}

	@Override
	public void printMimbLog(LogType log) {
		for (MessageType message : log.getMessage()) {
			MessageLevel level = MessageLevel.valueOf(message.getType().name());
			if (verbose || level.getValue() <= MessageLevel.WARNING.getValue()) {
				logger.log(level, message.getCode(), message.get_value(), null);
			}
		}
	}
}
