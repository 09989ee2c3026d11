package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Hands the records of java.util.logging (written by the libraries the import uses, such as MSAL) to the
 * bridge's logger: SEVERE as errors, WARNING as warnings, the others at debug level.
 */
public class LogAppender extends Handler
{
	private final MIRLogger logger;

	public LogAppender(MIRLogger logger)
	{
		this.logger=logger;
	}

	@Override
	public void publish(LogRecord record)
	{
		if(record==null||!isLoggable(record))
		{
			return;
		}
		MessageLevel level=record.getLevel().intValue()>=Level.SEVERE.intValue()?MessageLevel.ERROR
				:record.getLevel().intValue()>=Level.WARNING.intValue()?MessageLevel.WARNING:MessageLevel.DEBUG;
		logger.log(level,record.getLoggerName(),record.getMessage(),record.getThrown());
	}

	@Override
	public void flush()
	{
	}

	@Override
	public void close()
	{
	}
}
