package MITI.bridges.mimb;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRModelBridges.ModelBridge;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.log.MIRLogger;

/**
 * The command-line start: lists the bridges, or runs one import bridge into one export bridge.
 *
 * <pre>
 * list
 * run IMPORT_ID [name=value ...] -- EXPORT_ID [name=value ...]
 * </pre>
 */
public class MIRBridgeCommand {

	public static void main(String[] args) {
		try {
			if (args.length == 1 && args[0].equals("list")) {
				list();
				return;
			}
			List<String> arguments = Arrays.asList(args);
			int separator = arguments.indexOf("--");
			if (args.length >= 2 && args[0].equals("run") && separator > 1 && separator < args.length - 1) {
				run(args[1], parameters(arguments.subList(2, separator)), args[separator + 1],
						parameters(arguments.subList(separator + 2, args.length)));
				return;
			}
			System.err.println("Usage: list | run IMPORT_ID [name=value ...] -- EXPORT_ID [name=value ...]");
		} catch (MIRException e) {
			System.err.println(e.getMessage());
		}
		System.exit(1);
	}

	private static void list() {
		for (boolean export : new boolean[] { false, true }) {
			for (ModelBridge bridge : MIRModelBridges.getBridges(export)) {
				System.out.println(bridge.getId() + "\t" + (export ? "export" : "import") + "\t" + bridge.getName());
			}
		}
	}

	private static void run(String importId, Map<String, String> importParameters, String exportId,
			Map<String, String> exportParameters) throws MIRException {
		BridgeEnvironment environment = new BridgeEnvironment(new File(System.getProperty("user.dir")));
		File folder;
		try {
			folder = Files.createTempDirectory("model").toFile();
		} catch (java.io.IOException e) {
			throw new MIRException(e);
		}
		runBridge(importId, false, importParameters, folder, environment);
		runBridge(exportId, true, exportParameters, folder, environment);
	}

	private static void runBridge(String id, boolean export, Map<String, String> values, File folder,
			BridgeEnvironment environment) throws MIRException {
		BridgeInterface launcher = MIRModelBridges.getBridge(id, export).newLauncher();
		MimbOptions options = new MimbOptions();
		for (Parameter parameter : launcher.getParameters().getParameters()) {
			options.addOption(parameter);
		}
		for (Map.Entry<String, String> value : values.entrySet()) {
			if (options.getOption(value.getKey()) == null) {
				throw new MIRException(MBCM.ERR_UNKNOWN_PARAMETER.getMessage(id, value.getKey()));
			}
			options.getOption(value.getKey()).setValue(value.getValue());
		}
		MIRLogger logger = MIRLogger.getLogger();
		launcher.test(id, options, environment, logger);
		launcher.run(id, folder, options, environment, logger);
	}

	private static Map<String, String> parameters(List<String> arguments) {
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		for (String argument : arguments) {
			int equals = argument.indexOf('=');
			parameters.put(argument.substring(0, Math.max(equals, 0)), argument.substring(equals + 1));
		}
		return parameters;
	}
}
