package MITI.bridges.javabridgeinterface;

import java.io.File;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DataProfiler;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Runs a bridge worker in this JVM: it loads the worker class by name (a name written with slashes is read
 * the same), hands it the options, and saves or loads the model through MIRMixManager. The worker logs
 * to the launcher's logger while it runs.
 */
public class JavaBridgeExec {

	private final MIRLogger logger;

	private final String className;

	private final ClassPath classPath;

	private String javaExe;

	private String javaUserOptions;

	public JavaBridgeExec(MIRLogger logger, String className, ClassPath classPath, BridgeEnvironment environment) {
		this.logger = logger;
		this.className = className.replace('/', '.');
		this.classPath = classPath;
	}

	public JavaBridgeExec(MIRLogger logger, String className, ClassPath classPath, BridgeEnvironment environment,
			String javaExe) {
		this(logger, className, classPath, environment);
		this.javaExe = javaExe;
	}

	/**
	 * Recorded only: the worker runs in this JVM.
	 */
	public void setJavaExe(String javaExe) {
		this.javaExe = javaExe;
	}

	/**
	 * Recorded only: the worker runs in this JVM.
	 */
	public void setJavaUserOptions(String javaUserOptions) {
		this.javaUserOptions = javaUserOptions;
	}

	/**
	 * Runs an import worker and saves what it builds: a single model to the file, or a multi-model
	 * directory structure to it (the worker saves the models of its contents beside it).
	 */
	public void javaImport(File file, MimbOptions options, BridgeSpecification specification) throws MIRException {
		Object worker = newWorker();
		MIRLogger previous = enter();
		try {
			BridgeOptions bridgeOptions = toBridgeOptions(options);
			if (worker instanceof DualModelImport && !file.getName().equals(MIRMixManager.MULTI_MODEL_FILE_NAME)) {
				MIRMixManager.save(((ModelImport) worker).run(bridgeOptions), file);
			} else if (worker instanceof MultiModelImport) {
				MIRMixManager manager = new MIRMixManager(file);
				manager.saveDirectoryStructure(((MultiModelImport) worker).run(bridgeOptions, manager));
			} else if (worker instanceof ModelImport) {
				MIRMixManager.save(((ModelImport) worker).run(bridgeOptions), file);
			} else {
				throw unsupported("import");
			}
		} finally {
			MIRLogger.setLogger(previous);
		}
	}

	/**
	 * Runs an export worker on the model in the file; where the file is absent, on the model the import left
	 * beside it (a single model or a multi-model, whichever the worker takes).
	 */
	public void javaExport(File file, MimbOptions options) throws MIRException {
		Object worker = newWorker();
		if (!file.isFile()) {
			File multiModel = MIRMixManager.getMultiModelFile(file.getParentFile());
			file = multiModel.isFile() ? multiModel : MIRMixManager.getModelFile(file.getParentFile());
		}
		MIRLogger previous = enter();
		try {
			BridgeOptions bridgeOptions = toBridgeOptions(options);
			MIRMixManager manager = new MIRMixManager(file);
			MIRObject root = MIRMIXImport.load(file);
			if (root instanceof MIRStoreModel && worker instanceof ModelExport) {
				((ModelExport) worker).run((MIRStoreModel) root, bridgeOptions, manager);
			} else if (worker instanceof MultiModelExport) {
				((MultiModelExport) worker).run(MIRMixManager.loadMultiModel(file), bridgeOptions, manager);
			} else if (worker instanceof ModelExport) {
				((ModelExport) worker).run((MIRStoreModel) MIRMixManager.loadSingleModel(file), bridgeOptions, manager);
			} else {
				throw unsupported("export");
			}
		} finally {
			MIRLogger.setLogger(previous);
		}
	}

	/**
	 * Tests the worker's options.
	 *
	 * @throws MIRException when the worker answers that they fail
	 */
	public void javaTest(MimbOptions options) throws MIRException {
		Object worker = newWorker();
		if (!(worker instanceof ModelTest)) {
			return;
		}
		MIRLogger previous = enter();
		try {
			if (!((ModelTest) worker).test(toBridgeOptions(options))) {
				throw new MIRException(MBCM.ERR_TEST_FAILED.getMessage(className));
			}
		} finally {
			MIRLogger.setLogger(previous);
		}
	}

	/**
	 * Browses the repository below the path and saves the directory structure found to the file.
	 */
	public void javaBrowse(File file, MimbOptions options, BridgeSpecification specification, String path)
			throws MIRException {
		Object worker = newWorker();
		if (!(worker instanceof Browse)) {
			throw unsupported("browse");
		}
		MIRLogger previous = enter();
		try {
			MIRDirectoryStructureModel model = ((Browse) worker).browse(path, toBridgeOptions(options));
			new MIRMixManager(MIRMixManager.getMultiModelFile(file)).saveDirectoryStructure(model);
		} finally {
			MIRLogger.setLogger(previous);
		}
	}

	/**
	 * Runs the worker's data profiling on the objects of the data-quality options.
	 */
	public void javaDataQuality(MimbOptions options, DataQualityOptions dataQualityOptions) throws MIRException {
		Object worker = newWorker();
		if (!(worker instanceof DataProfiler)) {
			throw unsupported("data quality");
		}
		MIRLogger previous = enter();
		try {
			((DataProfiler) worker).profile(toBridgeOptions(options), dataQualityOptions);
		} finally {
			MIRLogger.setLogger(previous);
		}
	}

	private MIRLogger enter() {
		MIRLogger previous = MIRLogger.getLogger();
		MIRLogger.setLogger(logger);
		return previous;
	}

	private Object newWorker() throws MIRException {
		try {
			return Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | LinkageError e) {
			throw new MIRException(MBCM.ERR_BRIDGE_CLASS_NOT_FOUND.getMessage(className, e), e);
		}
	}

	private MIRException unsupported(String operation) {
		return new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(className, operation));
	}

	static BridgeOptions toBridgeOptions(MimbOptions options) throws MIRException {
		BridgeOptions bridgeOptions = new BridgeOptions();
		for (MimbOption option : options.getOptions()) {
			bridgeOptions.addOption(option.getParameter().getOption(), option.getValue());
		}
		return bridgeOptions;
	}
}
