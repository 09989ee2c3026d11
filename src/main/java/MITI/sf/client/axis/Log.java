package MITI.sf.client.axis;

import MITI.sf.client.axis.gen.LogType;

/**
 * Receives the log of a driver call: the messages logged while the call ran, handed over once the call
 * ends. This base prints nothing; subclasses print or keep the messages.
 */
public class Log {

	public void printMimbLog(LogType log) {
	}
}
