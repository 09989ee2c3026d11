/*
 * Bridge entry point that declares the connection parameters and runs MIRSalesForceObjectsImport
 * in a Java process for import, test, browse and data-quality runs. Each operation builds a
 * ClassPath and fills it through configureClassPath before handing off to JavaBridgeExec.
 * runDataQuality also adds DataQuality.jar and the external dependencies of the data-quality
 * library, then checks again. Missing jars are only logged, so execution still goes ahead with
 * whatever class path was found.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.DataProfilerBridgeInterface;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Interface implementation to import SalesForce objects packaged object.
 */
public class MIRSalesForceObjectsImportInterface implements BridgeInterface, DataProfilerBridgeInterface {

	@Override
	public Parameters getParameters() throws MIRException {
		Parameters params = new Parameters();
		// The user, password, consumer key and consumer secret are added with true as the second
		// argument, while the instance URL, objects and miscellaneous options are added with
		// false.
		params.addParameter(MBC_SLFS.SLFS_INSTANCE_URL, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBC_SLFS.SLFS_USER, true, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBC_SLFS.SLFS_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBC_SLFS.SLFS_CONSUMER_KEY, true, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBC_SLFS.SLFS_CONSUMER_SECRET, true, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBC_SLFS.SLFS_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, true);
		params.addParameter(MBC_SLFS.SLFS_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return params;
	}

	@Override
	public boolean run(String bridgeName, File bridge, MimbOptions opt, BridgeEnvironment benv, MIRLogger log)
			throws MIRException {
		ClassPath cpath = new ClassPath(benv, log, opt);
		configureClassPath(cpath, opt, benv, log);

		// The import gets the model file from MIRMixManager and this bridge's specification; true
		// is returned whenever javaImport returns without throwing.
		new JavaBridgeExec(log, "MITI.bridges.SalesForce.Objects.MIRSalesForceObjectsImport", cpath, benv).javaImport(MIRMixManager.getModelFile(bridge), opt, getSpecification(bridgeName));
		return true;
	}

	@Override
	public void configureClassPath(ClassPath cpath, MimbOptions opt, BridgeEnvironment benv, MIRLogger log)
			throws MIRException {
		// The jars are resolved relative to the environment's Java directory, and json-simple is
		// listed because the import classes parse the REST responses with it.
		cpath.addRelativePaths(benv.getJavaDirectory(), "SalesForceObjects.jar", "MIRStatisticsUtil.jar","MIREtlBridgeLib.jar","MIRSummaryUtil.jar","MIRStitchingUtil.jar", "Json/json-simple-1.1.1.jar");
		// An incomplete class path is logged but not fatal, so the import process may later fail
		// on a missing class.
		if(!cpath.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(log);
	}

	@Override
	public boolean test(String bridgeName, MimbOptions opt, BridgeEnvironment benv, MIRLogger log) throws MIRException {
		ClassPath cpath = new ClassPath(benv, log, opt);
		configureClassPath(cpath, opt, benv, log);

		// Unlike import and browse, the test run needs no model file or specification, only the
		// options.
		new JavaBridgeExec(log, "MITI.bridges.SalesForce.Objects.MIRSalesForceObjectsImport", cpath, benv).javaTest(opt);
		return true;
	}

	@Override
	public boolean browse(String bridgeName, File output, String directory, MimbOptions opt, BridgeEnvironment benv,
			MIRLogger log) throws MIRException {
		// browse writes its result to output for the given directory, using the same class path
		// and specification as run.
		ClassPath cpath = new ClassPath(benv, log, opt);
		configureClassPath(cpath, opt, benv, log);

		// execute the browse command
		new JavaBridgeExec(log, "MITI.bridges.SalesForce.Objects.MIRSalesForceObjectsImport", cpath, benv).javaBrowse(output, opt, getSpecification(bridgeName), directory);
		return true;
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		// The specification is built from the bridge name, the objects message prefix and this
		// class, without the flag set that the second argument controls.
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_SALESFORCEOBJECTS_IMPORT, MBC_SLFS.prefix(), getClass());
	}

	@Override
	public void runDataQuality(String bridgeName, MimbOptions opt, BridgeEnvironment benv,
			DataQualityOptions dqOptions,
			MIRLogger log) throws MIRException {
		ClassPath cpath = new ClassPath(benv, log, opt);
		configureClassPath(cpath, opt, benv, log);
		// DataQuality.jar is added after the import jars, and completeness is checked only after
		// the external dependencies are resolved, so one log message covers all of them.
		cpath.addRelativePaths(benv.getJavaDirectory(), "DataQuality.jar");

		// dependencies for core library
		MITI.bridges.dataquality.DataQualityUtil.resolveExternalDependencies(benv, cpath, log);

		// check to see if the jars are available. If jars are not available, issue log message
		if(!cpath.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(log);

		// Unlike the other operations, this call returns nothing and reports only through
		// exceptions and the log.
		new JavaBridgeExec(log, "MITI.bridges.SalesForce.Objects.MIRSalesForceObjectsImport", cpath, benv).javaDataQuality(opt, dqOptions);
	}
}
