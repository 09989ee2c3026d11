/*
 * Launcher for the PowerCenter export bridge. getParameters declares the options a user may set,
 * and getSpecification builds the bridge description from the export message constants. run and
 * test both build a class path through configureClassPath, then hand the named bridge class to
 * JavaBridgeExec. run also passes the multi-model file derived from the spec file, while test
 * passes only the options. browse is not supported and always throws.
 */
package MITI.bridges.Informatica.PowerCenter.Export;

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
import MITI.messages.MIRInformaticaPowerCenter.MBE_IPC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRInformaticaPowerCenterExportInterface implements BridgeInterface
{
	@Override
	public Parameters getParameters()
	{
		Parameters parms = new Parameters();
		// Only xml files are offered for the output file, which is the single required parameter
		// (second argument true) in this list.
		String[] filter = new String[] { "xml" };
		parms.addParameter(MBE_IPC.BP_FILE, true , filter, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_EXPORT_OBJECTS, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_EXPORT_FOLDERS, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_DATABASE_TYPE, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_DATABASE_NAME, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_CODEPAGE, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_XML_INDENTATION__PRETTY_PRINTING_, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBE_IPC.BP_EXPORT_METADATA_EXTENSIONS, false , null, Parameter.OpenMode.DEFAULT, true);
		// The installation path is opened in READ mode. It and the miscellaneous option pass false
		// as the last flag, where every earlier parameter passes true.
		parms.addParameter(MBE_IPC.BP_PATH_TO_THE_INFORMATICA_INSTALLATION, false , null, Parameter.OpenMode.READ, false);
		parms.addParameter(MBE_IPC.BP_MISCELLANEOUS, false , null, Parameter.OpenMode.DEFAULT, false);
		return parms;
	}

	@Override
	public boolean run(String bridgeId, File bridgeSpecFile, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
	{
		ClassPath classPath = new ClassPath(bridgeEnv, bridgeLogger, options);
		configureClassPath(classPath, options, bridgeEnv, bridgeLogger);
		// The bridge class is named by string, so it is loaded only from the class path built
		// above; a rename must be matched here and in test.
		String bridgeClass = "MITI.bridges.Informatica.PowerCenter.Export.MIRInformaticaPowerCenterExport";
		JavaBridgeExec bridge = new JavaBridgeExec(bridgeLogger, bridgeClass, classPath, bridgeEnv);
		// The spec file is turned into its multi-model file before the export. run returns true
		// whenever javaExport returns, so failures reach the caller only as a MIRException.
		bridge.javaExport(MIRMixManager.getMultiModelFile(bridgeSpecFile), options);
		return true;
	}

	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
	{
		// Both jars are resolved relative to the environment's Java directory. A missing jar does
		// not stop the call; it only logs SOME_JARS_NOT_FOUND, and the bridge is launched with
		// whatever was found.
		classPath.addRelativePaths(bridgeEnv.getJavaDirectory(), new String[]
		{
			"InformaticaPowerCenter.jar",
			"MIRModelBridge.jar"
		});
		if (!classPath.isComplete()) BLIB.SOME_JARS_NOT_FOUND.log(bridgeLogger, new Object[0]);
	}

	@Override
	public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
	{
		ClassPath classPath = new ClassPath(bridgeEnv, bridgeLogger, options);
		configureClassPath(classPath, options, bridgeEnv, bridgeLogger);
		String bridgeClass = "MITI.bridges.Informatica.PowerCenter.Export.MIRInformaticaPowerCenterExport";
		JavaBridgeExec bridge = new JavaBridgeExec(bridgeLogger, bridgeClass, classPath, bridgeEnv);
		// Runs the bridge class's own test with the options alone and reports true once it
		// returns; bridgeId is not used.
		bridge.javaTest(options);
		return true;
	}

	@Override
	public boolean browse(String bridgeId, File bridgeSpecFile, String offsetIno, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
    {
        // Any browse request fails with the unsupported-operation message naming this bridge and
        // the operation.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(new Object[] { "InformaticaPowerCenterExport", "browse" }));
    }

	@Override
	public BridgeSpecification getSpecification(String bridgeId) throws MIRException
	{
		// The specification is tied to the export message set through MBE_IPC.prefix(); the import
		// interface builds its own with MBI_IPC.
		return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTER_EXPORT, MBE_IPC.prefix(), this.getClass());
	}
}
