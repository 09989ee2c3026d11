/*
 * Launches the Power BI service import: it declares the bridge parameters, and for a run, a
 * connection test or a browse it builds a class path of the bridge's jars. It then hands the work
 * to a JavaBridgeExec, which starts the import class named by BRIDGE_CLASS. Each of run, test and
 * browse makes a fresh executor through newExec, so no call shares state with another; failures
 * reach the caller as MIRException, and otherwise each returns true.
 */
package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.io.File;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMicrosoftPowerBI.MBI_PWBI;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

/**
 * Launcher of the Power BI service import (the workspaces of a tenant into a multi-model).
 */
public class MIRMicrosoftPowerBIImportInterface implements BridgeInterface {

	/**
	 * This is kept as a string, so renaming or moving that class breaks only at run time, when the
	 * executor looks it up by this name.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.MicrosoftPowerBI.Azure.Import.MIRMicrosoftPowerBIImport";

	public Parameters getParameters() {
		// Each parameter is keyed by its MBI_PWBI constant, and all nine are added with the same
		// flags.
		Parameters params = new Parameters();
		params.addParameter(MBI_PWBI.BP_AZURE_ENVIRONMENT, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_LOGIN_USER, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_LOGIN_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_CLIENTID, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_TENANTID, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_PERSONAL_WORKSPACES, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_WORKSPACES, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_OFFLINE_METADATA, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBI_PWBI.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return params;
	}

	@Override
	public boolean run(String specFileName, File dataFile, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		// run gives the executor the multi-model file derived from dataFile, while browse passes
		// dataFile itself along with the object to browse.
		newExec(options, environment, logger).javaImport(MIRMixManager.getMultiModelFile(dataFile), options,
				getSpecification(specFileName));
		return true;
	}

	@Override
	public boolean test(String specFileName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		// A test needs no specification, so specFileName is not read here.
		newExec(options, environment, logger).javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String specFileName, File dataFile, String bridgeObject, MimbOptions options,
			BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		newExec(options, environment, logger).javaBrowse(dataFile, options, getSpecification(specFileName),
				bridgeObject);
		return true;
	}

	private JavaBridgeExec newExec(MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		// configureClassPath fills the class path before the executor is made, so the executor
		// receives the jar list already in place.
		ClassPath cp = new ClassPath(environment, logger, options);
		configureClassPath(cp, options, environment, logger);
		return new JavaBridgeExec(logger, BRIDGE_CLASS, cp, environment);
	}

	@Override
	public void configureClassPath(ClassPath classpath, MimbOptions options, BridgeEnvironment environment,
			MIRLogger logger) throws MIRException {
		classpath.addRelativePaths(environment.getJavaDirectory(), new String[] { "MicrosoftPowerBI.jar",
				"Json/json-simple-1.1.1.jar", "msal4j/msal4j-1.26.1.jar", "msal4j/nimbus-jose-jwt-10.10.jar" });
		// Missing jars are only logged, not thrown, so the launch goes on with the class path as
		// found.
		if (!classpath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
	}

	@Override
	public BridgeSpecification getSpecification(String file) throws MIRException {
		// The specification is built from the given file, the Power BI message prefix and this
		// class.
		return MIRModelBridges.buildSpecification(file, false, MBLST.BRIDGE_SPEC_MICROSOFTAZUREPOWERBI_IMPORT,
				MBI_PWBI.prefix(), getClass());
	}
}
