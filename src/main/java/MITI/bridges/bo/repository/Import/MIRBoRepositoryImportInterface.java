/*
 * Runs a repository import bridge by handing the work to a separate bridge class through
 * JavaBridgeExec. It declares the bridge parameters, and for run, test and browse it does the same
 * three steps: build a class path, choose a Java executable, then call JavaBridgeExec.
 * configureClassPath turns the chosen or auto-detected client version into a Version that picks
 * the jars, and it may write the resolved version back into the options. It must run before
 * configureJavaBridge, because it sets the configuration field that configureJavaBridge reads for
 * the installation's bin directory.
 */
package MITI.bridges.bo.repository.Import;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.bo.common.Version;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoCommon.MBI_BOCOM;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRBoDesigner.MBI_BODSR;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;

import java.io.File;

public class MIRBoRepositoryImportInterface implements BridgeInterface {
	/**
	 * Replaced on every configureClassPath call, so it always reflects the installation last read;
	 * configureJavaBridge reads it when no Java executable has been configured.
	 */
	private BoRepositoryConfiguration configuration;
	
	/**
	 * Fully qualified name of the class that JavaBridgeExec launches with the class path built
	 * here.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.bo.repository.Import.MIRBoRepositoryImport";
	
	/**
	 * Get the bridge parameters
	 * 
	 * @return Parameters
	 */
	public Parameters getParameters() throws MIRException {
		// Unlike the other parameters, the repository name, authentication mode and user name are
		// added with true as the second argument.
		Parameters p = new Parameters();
		p.addParameter(MBI_BOREP.BP_VERSION11, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_REPOSITORY11_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_REPOSITORY11_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_REPOSITORY_SUBSET11, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_ADD_DEPENDENT_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOREP.BP_ADD_SPECIFIC_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, true);
		
		p.addParameter(MBI_BOCRST.BP_CRYSTAL_CORBA_PORT, false, null, Parameter.OpenMode.DEFAULT, true);
		
		p.addParameter(MBI_BODSR.BP_CLASS_REPRESENTATION, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BODSR.BP_IMPORT_JOINS, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BODSR.BP_IMPORT_HIERARCHIES, false, null, Parameter.OpenMode.DEFAULT, true);		
		p.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, true);
		p.addParameter(MBI_BOCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return p;
	}

	/**
	 * Runs the import through the JavaBridgeExec
	 * 
	 * @param bridgeName
	 * 
	 * @param mmf
	 *            MultiModelFile
	 * @param options
	 *            MimbOptions
	 * @param bridgeEnvironment
	 *            MMDM Bridge Registry Environment
	 * @param logger
	 *            MIRLogger
	 * @return
	 *            Always true
	 */
	public boolean run(String bridgeName, File mmf, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		// configureClassPath has to come first: it sets the configuration field that
		// configureJavaBridge uses as its fallback.
		ClassPath classPath = new ClassPath(bridgeEnvironment, logger, options);
		configureClassPath(classPath, options, bridgeEnvironment, logger);

		JavaBridgeExec javaExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment, "1.6");
		configureJavaBridge(javaExec, options);
		// The file is wrapped with MIRMixManager.getMultiModelFile before import, whereas browse
		// passes the raw file.
		javaExec.javaImport(MIRMixManager.getMultiModelFile(mmf), options, getSpecification(bridgeName));

		// Failures reach the caller only as MIRException, so a normal return always gives true.
		return true;
	}

	/**
	 * Configures the Classpath for the selected or detected Bo version based on the installation settings
	 * 
	 * @param classPath
	 *            Classpath
	 * @param options
	 *            MimbOptions
	 * @param bridgeEnvironment
	 *            MMDM Bridge Registry Environment
	 * @param logger
	 *            MIRLogger
	 * @throws MIRException
	 */
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		String version = options.getOptionValue(MBI_BOREP.BP_VERSION11.getParameterId(), false);
		// A fresh configuration is created on each call, so the installation is read again for
		// every run, test or browse.
		configuration = new BoRepositoryConfiguration(logger);

		configuration.configureInstallation(bridgeEnvironment.getSetup());
		String clientVersion = configuration.getClientVersion();
		// With no detected client, auto-detect falls back to the 14.3 option id; an explicit
		// choice keeps an empty client version, so every prefix check below fails and a conflict
		// is logged.
		if (clientVersion == null || clientVersion.isEmpty()) {
			// We are unable to find any BO server, so we can still import if the user explicitly selected BO version
			MBI_BOREP.COULD_NOT_DETECT_BO_VERSION.log(logger);
			clientVersion = "";
			if (version.equals(MBI_BOREP.BP_VERSION_AUTO_DETECT.getId())) {
				clientVersion = MBI_BOREP.BP_VERSION_ENUM_14_3.getId();
			}
		} else {
			MBI_BOREP.DETECTED_BO_VERSION.log(logger, clientVersion);
		}

		boolean suspiciousVersion = false;
		Version detectedVersion = new Version(clientVersion);

		// Maps the detected client to the highest supported option whose threshold it reaches; for
		// example, a version at or above V1410 but below V1420 becomes the 14.1 option, and
		// anything below V1100 is rejected.
		if(version.equals(MBI_BOREP.BP_VERSION_AUTO_DETECT.getId())) { // We autodetected. Never suspicious 
			if (detectedVersion.compareTo(Version.V1430) >= 0) {
				version = MBI_BOREP.BP_VERSION_ENUM_14_3.getId();
			}else if(detectedVersion.compareTo(Version.V1420) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_14_2.getId();
			} else if(detectedVersion.compareTo(Version.V1410) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_14_1.getId();
			} else if(detectedVersion.compareTo(Version.V1406) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_14_0_6.getId();
			}else if(detectedVersion.compareTo(Version.V1400) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_14_0.getId();
			} else if(detectedVersion.compareTo(Version.V1210) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_12_1.getId();
			} else if(detectedVersion.compareTo(Version.V1200) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_12_0.getId();
			} else if(detectedVersion.compareTo(Version.V1150) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_11_5.getId();
			} else if(detectedVersion.compareTo(Version.V1100) >= 0){
				version = MBI_BOREP.BP_VERSION_ENUM_11_0.getId();
			} else {
				throw new MIRException(MBI_BOREP.BO_VERSION_NOT_SUPPORTED.getMessage(clientVersion));
			}
			// Writes the resolved option back, so later steps and the launched bridge see a
			// concrete version instead of auto-detect.
			options.getOption(MBI_BOREP.BP_VERSION11.getParameterId()).setValue(version);
		} else {
			// For an explicit choice the class path version is the choice's own constant; the
			// detected client is used only for a prefix check that flags a possible mismatch.
			if (version.equals(MBI_BOREP.BP_VERSION_ENUM_14_3.getId())) {
				detectedVersion = Version.V1430;
				if (!clientVersion.startsWith("14.")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_14_2.getId())) {
				detectedVersion = Version.V1420;
				if (!clientVersion.startsWith("14.")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_14_1.getId())) {
				detectedVersion = Version.V1410;
				if (!clientVersion.startsWith("14.")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_14_0_6.getId())) {
				detectedVersion = Version.V1406;
				if (!clientVersion.startsWith("14.")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_14_0.getId())) {
				detectedVersion = Version.V1400;
				if (!clientVersion.startsWith("14.")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_12_1.getId())) {
				detectedVersion = Version.V1210;
				if (!clientVersion.startsWith("12.")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_12_0.getId())) {
				detectedVersion = Version.V1200;
				// The 12.0 choice checks the narrower "12.0" prefix, while 12.1 accepts any "12."
				// client.
				if (!clientVersion.startsWith("12.0")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_11_5.getId())) {
				detectedVersion = Version.V1150;
				// The 11.5 choice also accepts clients whose version starts with "11.6".
				if (!clientVersion.startsWith("11.5") && !clientVersion.startsWith("11.6")) {
					suspiciousVersion = true;
				}
			} else if (version.equals(MBI_BOREP.BP_VERSION_ENUM_11_0.getId())) {
				detectedVersion = Version.V1100;
				if (!clientVersion.startsWith("11.0")) {
					suspiciousVersion = true;
				}
			}
		}
		
		// A conflict is only logged; the import continues with the chosen version.
		if (suspiciousVersion)
			MBI_BOREP.CLIENT_VERSION_CONFLICT.log(logger, clientVersion, version);

		File javaSdkDir = configuration.getJavaSdkDirectory();
		// Stores the SDK directory as an extra option, so the launched bridge receives the path
		// through its options.
		configureExtraOption(options, MBI_BOREP.BP_JAVA_API_PATH, javaSdkDir.getPath());

		// All 14.x choices are at least V1400, so they share one jar set when the class path is
		// built.
		BoRepositoryClassPath.configureClassPath(classPath, detectedVersion, javaSdkDir, bridgeEnvironment, logger);
	}
	
	/**
	 * Builds a throwaway Parameters object just to create the definition of an option that
	 * getParameters does not declare, then adds that option to the options with the given value.
	 */
	private void configureExtraOption(MimbOptions options, BridgeOptionLiteral option, String value) {
		Parameters p = new Parameters();
		p.addParameter(option, true, null, Parameter.OpenMode.DEFAULT, false);
		options.addOption(p.getParameter(option.getParameterId())).setValue(value);
	}

	// We check if the java.exe have been configured, otherwise we try to autoconfigure using java.exe that is present in Bo installation directory
	// We also check version of the java executable
	private void configureJavaBridge(JavaBridgeExec javaExec, MimbOptions options) throws MIRException {

		// Check if we have user configured or autoconfigured executable
		File configuredJavaExec = BoConfiguration.getJavaExecutable(options);
		// A configured executable is used only if the file exists; otherwise the method falls back
		// to the installation.
		if (configuredJavaExec != null && configuredJavaExec.exists()) {
			// Check the executable version
			BoConfiguration.checkJavaVersion(configuredJavaExec);
			// The configured executable's version is checked before it is set.
			javaExec.setJavaExe(configuredJavaExec.getPath());

		} else {
			// Try to autoconfigure Java executable based on Bo installation
			File boBinDir = configuration.getBinDir();
			// Each step of the chain from bin directory to Java home to executable is checked for
			// null and existence; if any step fails, setJavaExe is never called.
			if (boBinDir != null && boBinDir.exists()) {
				File boJavaHomeDir = BoConfiguration.getJavaHomeDir(boBinDir);
				if (boJavaHomeDir != null && boJavaHomeDir.exists()) {
					File boJavaExec = BoConfiguration.getJavaExe(boJavaHomeDir);
					if (boJavaExec != null && boJavaExec.exists()) {
						// Check the executable version
						BoConfiguration.checkJavaVersion(boJavaExec);
						// Saving the found executable to the options means later calls take the
						// configured branch above.
						javaExec.setJavaExe(boJavaExec.getPath());
						// Since this is autoconfigured Java executable, we also save it to the options
						BoConfiguration.setJavaExecutable(options, boJavaExec);
					}
				}
			}
		}
	}

	/**
	 * Test the ModelBridge
	 * 
	 * @param bridgeName
	 * 
	 * @param options
	 *            MimbOptions
	 * @param bridgeEnvironment
	 *            MMDM Bridge Registry Environment
	 * @param logger
	 *            MIRLogger
	 * @return
	 *            Always true
	 */
	public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		// Same class path and executable setup as run, but the bridge is only asked to test the
		// options, with no model file.
		ClassPath classPath = new ClassPath(bridgeEnvironment, logger, options);
		configureClassPath(classPath, options, bridgeEnvironment, logger);
		
		JavaBridgeExec javaExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment, "1.6");
		configureJavaBridge(javaExec, options);
		javaExec.javaTest(options);
		return true;
	}

	/**
	 * Browse the bi objects into a model file
	 *
	 * @param bridgeName
	 *
	 * @param mmf
	 *            MultiModelFile
	 * @param browseArgument
	 *            browse argument passed to the bridge
	 * @param options
	 *            MimbOptions
	 * @param bridgeEnvironment
	 *            MMDM Bridge Registry Environment
	 * @param logger
	 *            MIRLogger
	 * @return
	 *            Always true
	 */
	public boolean browse(String bridgeName, File mmf, String browseArgument, MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		ClassPath classPath = new ClassPath(bridgeEnvironment, logger, options);
		configureClassPath(classPath, options, bridgeEnvironment, logger);
		
		JavaBridgeExec javaExec = new JavaBridgeExec(logger, BRIDGE_CLASS, classPath, bridgeEnvironment, "1.6");
		configureJavaBridge(javaExec, options);
		// Unlike run, browse passes the model file unwrapped along with the browse argument.
		javaExec.javaBrowse(mmf, options, getSpecification(bridgeName), browseArgument);
		return true;
	}
	
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		// The specification combines the bridge name, the repository import spec constant, the
		// message prefix and this class.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_BOREPOSITORY11_IMPORT, MBI_BOREP.prefix(), getClass());
	}

}
