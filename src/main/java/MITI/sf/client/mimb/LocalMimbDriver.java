/*
 * Answers driver calls against the bridge registry in two ways. The catalogue calls
 * (getBridgeSpecs, getBridgeList, getBridgeInfo) create a launcher per bridge and turn its
 * specification and parameters into the axis.gen response types, throwing MimbAgentFault when a
 * launcher fails. The working calls (test, executeImportExport, browse) pass a lambda to call,
 * which holds the RUNNING lock, installs a LogCollector and hands its messages to the caller's Log
 * when the lambda ends. Inside them, the logging launcher and options helpers return null after
 * logging a failure instead of throwing, so each step reports only true or false.
 */
package MITI.sf.client.mimb;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRModelBridges.ModelBridge;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.BridgeDisplayNameType;
import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridge;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridgeBridge;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.TypeType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.axis.gen.VendorType;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * Runs the bridges of the registry ({@link MIRModelBridges}) in this JVM, through their launchers, in the
 * environment of the given home folder. While a call with a log runs, its logger is also the current
 * {@link MIRLogger}, so that every message logged during the call reaches the log; calls therefore run one
 * at a time.
 */
public class LocalMimbDriver extends MimbDriver {

	/**
	 * Static, so calls on every instance share it: call swaps the static MIRLogger.setLogger
	 * logger, and overlapping calls would otherwise collect each other's messages and restore the
	 * wrong previous logger.
	 */
	private static final Object RUNNING = new Object();

	private final BridgeEnvironment environment;

	/**
	 * @param home the program's home folder, handed to the bridges as their environment
	 * @param token accepted and not checked: nothing here is licensed
	 */
	public LocalMimbDriver(String home, String token) {
		this.environment = new BridgeEnvironment(new File(home));
	}

	public GetBridgeSpecsResponse getBridgeSpecs() throws MimbAgentFault {
		List<GetBridgeSpecsResponseModelBridge> specs = new ArrayList<GetBridgeSpecsResponseModelBridge>();
		// DirectionType declares IMPORT before EXPORT, which gives the response its imports-first
		// order; getBridges(false) yields the imports and getBridges(true) the exports.
		for (DirectionType direction : DirectionType.values()) {
			for (ModelBridge bridge : MIRModelBridges.getBridges(direction == DirectionType.EXPORT)) {
				// One failing launcher aborts the whole listing with MimbAgentFault; that bridge
				// is not skipped.
				BridgeInterface launcher = launcher(bridge);
				boolean browsable = false;
				for (GetBridgeInformationResponseBridgeParameter parameter : parameters(bridge, launcher)) {
					// The |= keeps true once set, so parameters of types STRING, REPOSITORY_MODEL,
					// FILE make the bridge browsable.
					browsable |= parameter.getType() == TypeType.REPOSITORY_SUBSET || parameter.getType() == TypeType.REPOSITORY_MODEL;
				}
				specs.add(new GetBridgeSpecsResponseModelBridge(
						new GetBridgeSpecsResponseModelBridgeBridge(bridge.getId(), direction, browsable),
						new VendorType(specification(bridge, launcher).getVendor())));
			}
		}
		return new GetBridgeSpecsResponse(specs.toArray(new GetBridgeSpecsResponseModelBridge[0]));
	}

	public GetBridgeListResponse getBridgeList(DirectionType direction) throws MimbAgentFault {
		List<BridgeType> list = new ArrayList<BridgeType>();
		for (ModelBridge bridge : MIRModelBridges.getBridges(direction == DirectionType.EXPORT)) {
			BridgeSpecification specification = specification(bridge, launcher(bridge));
			list.add(new BridgeType(bridge.getId(), new BridgeDisplayNameType(specification.getDisplayName()),
					direction));
		}
		return new GetBridgeListResponse(list.toArray(new BridgeType[0]));
	}

	public GetBridgeInformationResponse getBridgeInfo(String id, DirectionType direction)
			throws MimbAgentFault, MimbErrorResponse {
		// An unknown id is reported as MimbErrorResponse with a log, unlike a launcher failure,
		// which becomes MimbAgentFault.
		ModelBridge bridge = find(id, direction);
		if (bridge == null) {
			// A local collector that is never installed as the current logger; it only builds the
			// log the exception carries.
			LogCollector collector = new LogCollector(MessageLevel.ERROR.getValue());
			MBCM.ERR_UNKNOWN_BRIDGE.log(collector, id, name(direction));
			throw new MimbErrorResponse(MBCM.ERR_UNKNOWN_BRIDGE.getId(),
					MBCM.ERR_UNKNOWN_BRIDGE.getMessage(id, name(direction)), collector.getLog());
		}
		BridgeInterface launcher = launcher(bridge);
		return new GetBridgeInformationResponse(parameters(bridge, launcher),
				specification(bridge, launcher).getDescription());
	}

	public boolean test(String id, DirectionType direction, GetBridgeInformationResponse info,
			Map<String, String> parameters, Log log) {
		// Collects at INFO whatever level the caller wants; every failure along the chain has
		// already been logged, so false needs no further message.
		return call(log, MessageLevel.INFO.getValue(), logger -> {
			BridgeInterface launcher = launcher(id, direction, logger);
			MimbOptions options = launcher == null ? null : options(id, launcher, parameters, logger);
			return options != null && test(id, launcher, options, logger);
		});
	}

	public boolean executeImportExport(String importId, GetBridgeInformationResponse importInfo,
			Map<String, String> importParameters, String exportId, GetBridgeInformationResponse exportInfo,
			Map<String, String> exportParameters, ValidationLevelType validation, Log log, int logLevel) {
		return call(log, logLevel, logger -> {
			// Both bridges are resolved and given options before either runs, so a bad export id
			// or parameter fails the call before any import work, and errors of both sides reach
			// the log.
			BridgeInterface importer = launcher(importId, DirectionType.IMPORT, logger);
			MimbOptions importOptions = importer == null ? null : options(importId, importer, importParameters, logger);
			BridgeInterface exporter = launcher(exportId, DirectionType.EXPORT, logger);
			MimbOptions exportOptions = exporter == null ? null : options(exportId, exporter, exportParameters, logger);
			if (importOptions == null || exportOptions == null) {
				return false;
			}
			// Import and export run on this same folder, the export after the import.
			File folder = Files.createTempDirectory("mimb").toFile();
			try {
				// The && skips the export when the import fails or an abort is requested before
				// it.
				return run(importId, importer, importOptions, folder, logger)
						&& run(exportId, exporter, exportOptions, folder, logger);
			} finally {
				// If delete throws, its IOException replaces even a true result; call then logs it
				// and answers false.
				delete(folder);
			}
		});
	}

	public boolean browse(String id, DirectionType direction, GetBridgeInformationResponse info,
			Map<String, String> parameters, String path, boolean replace, File out, Log log, int logLevel) {
		return call(log, logLevel, logger -> {
			BridgeInterface launcher = launcher(id, direction, logger);
			MimbOptions options = launcher == null ? null : options(id, launcher, parameters, logger);
			if (options == null) {
				return false;
			}
			File folder = Files.createTempDirectory("browse").toFile();
			try {
				if (!launcher.browse(id, folder, path, options, environment, logger)) {
					return false;
				}
				// A bridge that browses successfully without writing the multi-model file is
				// reported as not supporting browse.
				File result = MIRMixManager.getMultiModelFile(folder);
				if (!result.isFile()) {
					throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(id, "browse"));
				}
				Files.copy(result.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return true;
			} catch (MIRException | RuntimeException e) {
				logger.error(id, e);
				return false;
			} finally {
				delete(folder);
			}
		});
	}

	/**
	 * One step of a call with a log; it answers false when it fails, having logged why.
	 */
	private interface Step {
		/**
		 * IOException is the only checked exception a step may let out; call turns it into a
		 * logged error and false.
		 */
		boolean run(LogCollector logger) throws IOException;
	}

	/**
	 * Runs the step with a collector of the messages logged, as the current logger too, and hands them to
	 * the log when it ends. An error that the step lets out is logged under its class name.
	 */
	private static boolean call(Log log, int logLevel, Step step) {
		// Held for the whole step, bridge runs included, so one long export blocks every other
		// call.
		synchronized (RUNNING) {
			LogCollector collector = new LogCollector(logLevel);
			// Restored in finally, so after the call messages go where they went before, even when
			// the step throws.
			MIRLogger previous = MIRLogger.getLogger();
			MIRLogger.setLogger(collector);
			try {
				return step.run(collector);
			} catch (IOException | RuntimeException e) {
				// For example, a NoSuchFileException is kept under the code NoSuchFileException;
				// error falls back to toString when the message is null.
				collector.error(e.getClass().getSimpleName(), e);
				return false;
			} finally {
				MIRLogger.setLogger(previous);
				// With a null log the messages are collected and dropped; the log is handed over
				// after the previous logger is back, so anything printMimbLog logs goes there.
				if (log != null) {
					log.printMimbLog(collector.getLog());
				}
			}
		}
	}

	private boolean test(String id, BridgeInterface launcher, MimbOptions options, LogCollector logger) {
		try {
			if (launcher.test(id, options, environment, logger)) {
				return true;
			}
			// A test that answers false is logged as ERR_TEST_FAILED; a thrown error is logged
			// under the bridge id instead, and either way the result is false.
			MBCM.ERR_TEST_FAILED.log(logger, id);
		} catch (MIRException | RuntimeException e) {
			logger.error(id, e);
		}
		return false;
	}

	/**
	 * Tests the options on the bridge, then runs it on the model folder; false when the environment asks to stop.
	 */
	private boolean run(String id, BridgeInterface launcher, MimbOptions options, File folder, LogCollector logger) {
		// The abort check comes first, so a stop requested between import and export skips the
		// export's test and run and logs nothing.
		if (isAbortRequested() || !test(id, launcher, options, logger)) {
			return false;
		}
		try {
			return launcher.run(id, folder, options, environment, logger);
		} catch (MIRException | RuntimeException e) {
			logger.error(id, e);
			return false;
		}
	}

	/**
	 * @return the options of the bridge with the values given, or null when a value names no parameter of it
	 */
	private static MimbOptions options(String id, BridgeInterface launcher, Map<String, String> values,
			LogCollector logger) {
		// Every parameter of the launcher is added first, so a given value can only set an option
		// that exists.
		MimbOptions options = new MimbOptions();
		try {
			for (Parameter parameter : launcher.getParameters().getParameters()) {
				options.addOption(parameter);
			}
		} catch (MIRException e) {
			logger.error(id, e);
			return null;
		}
		// Stops at the first unknown key; with two unknown keys, only the one met first in the
		// map's iteration order is logged.
		for (Map.Entry<String, String> value : values.entrySet()) {
			if (options.getOption(value.getKey()) == null) {
				MBCM.ERR_UNKNOWN_PARAMETER.log(logger, id, value.getKey());
				return null;
			}
			options.getOption(value.getKey()).setValue(value.getValue());
		}
		return options;
	}

	/**
	 * @return a launcher of the bridge, or null when there is no such bridge or it can't be created
	 */
	private static BridgeInterface launcher(String id, DirectionType direction, LogCollector logger) {
		ModelBridge bridge = find(id, direction);
		if (bridge == null) {
			MBCM.ERR_UNKNOWN_BRIDGE.log(logger, id, name(direction));
			return null;
		}
		try {
			return bridge.newLauncher();
		} catch (MIRException e) {
			logger.error(id, e);
			return null;
		}
	}

	/**
	 * Catalogue form: a failure to create the launcher throws MimbAgentFault instead of being
	 * logged, since those calls keep no log.
	 */
	private static BridgeInterface launcher(ModelBridge bridge) throws MimbAgentFault {
		try {
			return bridge.newLauncher();
		} catch (MIRException e) {
			throw new MimbAgentFault(e.getMessage(), e);
		}
	}

	private static BridgeSpecification specification(ModelBridge bridge, BridgeInterface launcher)
			throws MimbAgentFault {
		try {
			return launcher.getSpecification(bridge.getId());
		} catch (MIRException e) {
			throw new MimbAgentFault(e.getMessage(), e);
		}
	}

	private static GetBridgeInformationResponseBridgeParameter[] parameters(ModelBridge bridge,
			BridgeInterface launcher) throws MimbAgentFault {
		List<GetBridgeInformationResponseBridgeParameter> list = new ArrayList<GetBridgeInformationResponseBridgeParameter>();
		try {
			for (Parameter parameter : launcher.getParameters().getParameters()) {
				// TypeType.valueOf needs a TypeType constant of each option type's name; a name it
				// lacks throws IllegalArgumentException, which is not caught here.
				BridgeOptionType type = parameter.getOption().getType();
				list.add(new GetBridgeInformationResponseBridgeParameter(parameter.getId(),
						parameter.getOption().getText(), parameter.getOption().getDescription(),
						parameter.isRequired(), TypeType.valueOf(type.name())));
			}
		} catch (MIRException e) {
			throw new MimbAgentFault(e.getMessage(), e);
		}
		return list.toArray(new GetBridgeInformationResponseBridgeParameter[0]);
	}

	/**
	 * @return the registered bridge of that id and direction, or null
	 */
	private static ModelBridge find(String id, DirectionType direction) {
		// Exact, case-sensitive id match within the asked direction; the first match wins.
		for (ModelBridge bridge : MIRModelBridges.getBridges(direction == DirectionType.EXPORT)) {
			if (bridge.getId().equals(id)) {
				return bridge;
			}
		}
		return null;
	}

	private static String name(DirectionType direction) {
		// IMPORT gives "import" and EXPORT gives "export", the words ERR_UNKNOWN_BRIDGE is logged
		// with.
		return direction.getValue().toLowerCase();
	}

	private static void delete(File folder) throws IOException {
		try (Stream<Path> paths = Files.walk(folder.toPath())) {
			// Reverse order puts each path before its parent, as in /t/a/b.xml, /t/a, /t, so every
			// folder is empty when it is deleted.
			for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
				Files.delete(path);
			}
		}
	}
}
