/*
 * Adapts the erwin XML import to the bridge framework. getParameters declares the file option and
 * the import switches, and test checks the chosen file before use. run builds a class path, adds
 * the bridge jar through configureClassPath, and hands the import class name, the model file for
 * the output and the specification from getSpecification to JavaBridgeExec. browse is not
 * supported and always throws.
 */
package MITI.bridges.ca.erwin9xml.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRCaErwin9Xml.MBI_ER9;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRCaErwin9XmlImportInterface implements BridgeInterface {
	
	public MIRCaErwin9XmlImportInterface() {
	}

	public Parameters getParameters() {
		Parameters parameters = new Parameters();
		final boolean on_windows = MachineInfo.isWindows();
		// One mask off Windows, three on Windows, so the array has no unused slots.
		String[] masks = new String[on_windows ? 3 : 1];
		masks[0] = "xml";
		if (on_windows) { // native erwin model files are only offered on Windows
			masks[1] = "erwin";
			masks[2] = "erwin_tmpl";
		}
		parameters.addParameter(MBI_ER9.BP_FILE, true, masks, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_IMPORT_UDPS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_IMPORT_RELATIONSHIP_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_IMPORT_COLUMN_ORDER, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_IMPORT_OWNER_SCHEMAS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_IMPORT_DIAGRAMS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_MOVE_ENTITIES_TO_SUBJECT_AREAS, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_ER9.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	public boolean run(String executable, File outputFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		final ClassPath classPath = new ClassPath(environment, logger, options);
		// Must run before the executor is built so the bridge jar is on the class path it uses.
		configureClassPath(classPath, options, environment, logger);
		// The import class is named by string, so it is resolved through classPath, not compiled
		// against here.
		JavaBridgeExec exec = new JavaBridgeExec(logger, "MITI.bridges.ca.erwin9xml.Import.MIRCaErwin9XmlImport", classPath, environment);
		exec.javaImport(MIRMixManager.getModelFile(outputFile), options, getSpecification(executable));
		return true;
	}

	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		classPath.addRelativePaths(environment.getJavaDirectory(), new String[]{"CaErwin9Xml.jar"});
		// A missing jar is only logged; execution continues.
		if (!classPath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
	}

	public boolean test(String executable, MimbOptions mimbOptions, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		MimbOption option = mimbOptions.getOption(MBI_ER9.BP_FILE.getParameterId());
		if (option != null) {
			String value = option.getValue();
			// The lower-cased comparison means "MODEL.XML" is also header-checked; .erwin and
			// .erwin_tmpl files skip the check.
			if(value.toLowerCase().endsWith(".xml")){
				File xmlFile = new File(value);
				// Either capitalisation of the root tag is accepted.
				if (MIRBridgeLib.checkFileHeader(xmlFile, "<ERwin ") || MIRBridgeLib.checkFileHeader(xmlFile, "<erwin ")) {
					return true;
				}
				// An XML file with neither header fails the test with an error naming the file,
				// not a false result.
				throw new MIRException(MBI_ER9.ERW9_I_BAD_ERWIN9HEADER_ERROR.getMessage(value));
			}
			return true;
			
		}
		// Without a file option the test reports false.
		return false;
	}

	/**
	 * This bridge does not support the browse operation.
	 */
	public boolean browse(String executable, File outputFile, String inputFilePath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		// Unconditional, so callers get an exception, not a result.
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(new Object[] {"CaErwin9XmlImport","browse"}));
	}

	public BridgeSpecification getSpecification(String executable) throws MIRException {
		return MIRModelBridges.buildSpecification(executable, false, MBLST.BRIDGE_SPEC_CAERWIN9XML_IMPORT,
				MBI_ER9.prefix(), this.getClass());
	}

}
