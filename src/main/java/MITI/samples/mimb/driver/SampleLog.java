/*
 * Prints every message of a MIMB log, one line each, to standard output as a formatted timestamp,
 * the message type and code in brackets, then the message text; any non-empty stack trace follows
 * on standard error.
 */
package MITI.samples.mimb.driver;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.util.DateUtil;

/**
 * Print MIMB logs.
 */
public class SampleLog extends Log
{
	/**
	 * Print MIMB logs
	 * @param log - the logs.
	 */
	public void printMimbLog(LogType log)
	{
		// A log without a message array prints nothing.
		if (log.getMessage() != null)
		{
			for (int k = 0; k < log.getMessage().length; k++)
			{
                final MessageType message = log.getMessage()[k];
                // print time stamp
                System.out.print(DateUtil.formatSimpleDate(message.getTimestamp().getTimeInMillis(), false));
                // print type
                System.out.print(" [" + message.getType().getValue() + " " + message.getCode() + "] ");
                // print message
                System.out.println(message.get_value());
                // print stack trace 
                if (message.getStackTrace() != null && message.getStackTrace().length() > 0)
                {
                	// Stack traces go to a separate stream, so in a shared console they may appear
                	// out of order with the message lines.
                	System.err.println(message.getStackTrace());
                }
			}
		}
	}
}
