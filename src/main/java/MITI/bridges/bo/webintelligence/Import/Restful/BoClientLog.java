/*
 * Turns commons-logging messages into MIR LogEvents tagged "HTTP" and sends them to one static
 * MIRLogger shared by all instances. Callers may install a logger with setMirLogger; otherwise the
 * first message logged fetches the default one.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;

import org.apache.commons.logging.impl.SimpleLog;

// Routes commons-logging output to the MIR logger
public class BoClientLog extends SimpleLog {
	private static final long serialVersionUID = 1L;
	private static MIRLogger mirLogger = null;
	private static final String LOG_PRERFIX = "HTTP";

	public static void setMirLogger(MIRLogger mirLogger) {
		BoClientLog.mirLogger = mirLogger;
	}

	public BoClientLog(String name) {
		super(name);
		// 3 is SimpleLog's info level, so trace and debug messages never reach log.
		setLevel(3); //default to "information"
	}

	
	/**
	 * Example: SimpleLog warn (4) becomes MIR 3, while trace (1) and info (3) fall through to 5.
	 */
	private int getMirLogLevel(int level){
		int mirLevel = 5; //information
		switch (level) {
		case 2: //debug
			mirLevel = 6;
			break;
		case 4:
			mirLevel = 3; //warning
			break;
		case 5: //error
		case 6: //fatal
			mirLevel = 2; //error
			break;
		default:
			mirLevel = 5; //information
		}
		return mirLevel;
	}
	
	private LogEvent createLogEvent(int level, Object message, Throwable e){
		int mirLevel = getMirLogLevel(level);
		LogEvent logEvent = new LogEvent();
		logEvent.setText(String.valueOf(message));
		logEvent.setLevel(mirLevel);
		if (e != null) {
			logEvent.setStackTrace(e);
		}
		logEvent.setCode(LOG_PRERFIX);
		logEvent.setTime(System.currentTimeMillis());
		return logEvent;
	}
	private MIRLogger getLogger(){
		if (mirLogger == null) {
			// Caches the default logger in the shared field.
			mirLogger = MIRLogger.getLogger();
		}
		return mirLogger;
	}
	/**
	 * Replaces SimpleLog's stderr output, so messages go only to the MIR logger.
	 */
	protected void log(int level, Object message, Throwable e) {
		LogEvent logEvent = createLogEvent(level,message,e);
		getLogger().log(logEvent);
	}
}
