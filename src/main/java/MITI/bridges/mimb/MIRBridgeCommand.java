package MITI.bridges.mimb;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * The command-line start: lists the bridges, or runs one import bridge into one export bridge through
 * {@link LocalMimbDriver}, with the working directory as home, and prints the run's log to stderr. It
 * exits with 1 when the usage is wrong or the run fails.
 *
 * <pre>
 * list
 * run IMPORT_ID [name=value ...] -- EXPORT_ID [name=value ...]
 * </pre>
 */
public class MIRBridgeCommand {

	public static void main(String[] args) {
		LocalMimbDriver driver = new LocalMimbDriver(System.getProperty("user.dir"), null);
		try {
			if (args.length == 1 && args[0].equals("list")) {
				list(driver);
				return;
			}
			List<String> arguments = Arrays.asList(args);
			int separator = arguments.indexOf("--");
			if (args.length >= 2 && args[0].equals("run") && separator > 1 && separator < args.length - 1) {
				if (driver.executeImportExport(args[1], null, parameters(arguments.subList(2, separator)),
						args[separator + 1], null, parameters(arguments.subList(separator + 2, args.length)),
						ValidationLevelType.BASIC, new StderrLog(), MessageLevel.STATUS.getValue())) {
					return;
				}
			} else {
				System.err.println("Usage: list | run IMPORT_ID [name=value ...] -- EXPORT_ID [name=value ...]");
			}
		} catch (MimbAgentFault e) {
			System.err.println(e.getFaultString());
		}
		System.exit(1);
	}

	private static void list(LocalMimbDriver driver) throws MimbAgentFault {
		for (DirectionType direction : DirectionType.values()) {
			for (BridgeType bridge : driver.getBridgeList(direction).getBridge()) {
				System.out.println(bridge.getBridgeIdentifier() + "\t" + direction.getValue().toLowerCase() + "\t"
						+ bridge.getDisplayName().getBridgeDisplayName());
			}
		}
	}

	private static Map<String, String> parameters(List<String> arguments) {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (String argument : arguments) {
			int equals = argument.indexOf('=');
			parameters.put(argument.substring(0, Math.max(equals, 0)), argument.substring(equals + 1));
		}
		return parameters;
	}

	/**
	 * Prints each message of the run as the default logger does, "LEVEL ID: text", with its stack trace.
	 */
	private static class StderrLog extends Log {

		@Override
		public void printMimbLog(LogType log) {
			for (MessageType message : log.getMessage()) {
				System.err.println(message.getType().getValue() + " " + message.getCode() + ": " + message.get_value());
				if (message.getStackTrace().length() > 0) {
					System.err.print(message.getStackTrace());
				}
			}
		}
	}
}
