/*
 * Launcher for the PowerCenter import bridge, paired with the export interface but with its own
 * parameters and libraries. run builds a class path through configureClassPath, which adds local
 * jars and a json-simple Maven artifact. It then calls javaImport with the multi-model file, the
 * options and this bridge's specification. Unlike the export side, test never launches the bridge;
 * it only checks the chosen file's name and header. browse always throws.
 */
package MITI.bridges.Informatica.PowerCenter.Import;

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
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRInformaticaPowerCenterImportInterface implements BridgeInterface
{
	@Override
	public Parameters getParameters()
	{
		Parameters parms = new Parameters();
		String[] filter = new String[] { "xml" };
		// The input file is the only required parameter, and only xml files are offered for it.
		parms.addParameter(MBI_IPC.BP_FILE, true , filter , Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBI_IPC.BP_VARIABLE_VALUES_DIR, false , null, Parameter.OpenMode.DEFAULT, true);
		parms.addParameter(MBI_IPC.BP_MISCELLANEOUS, false , null, Parameter.OpenMode.DEFAULT, true);
		return parms;
	}

	@Override
	public boolean run(String bridgeId, File bridgeSpecFile, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
	{
		ClassPath classPath = new ClassPath(bridgeEnv, bridgeLogger, options);
		configureClassPath(classPath, options, bridgeEnv, bridgeLogger);
		String bridgeClass = "MITI.bridges.Informatica.PowerCenter.Import.MIRInformaticaPowerCenterImport";
		JavaBridgeExec bridge = new JavaBridgeExec(bridgeLogger, bridgeClass, classPath, bridgeEnv);
		// The import also receives the specification from getSpecification, so the same bridgeId
		// must resolve there as well.
		bridge.javaImport(MIRMixManager.getMultiModelFile(bridgeSpecFile), options, getSpecification(bridgeId));
		return true;
	}

	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
	{
		classPath.addRelativePaths(bridgeEnv.getJavaDirectory(), new String[]
		{
			"InformaticaPowerCenter.jar",
			"MIREtlBridgeLib.jar",
			"MIRSummaryUtil.jar",
			"MIRStitchingUtil.jar",
			"MIRStatisticsUtil.jar"
		});
		// Besides the local jars, json-simple 1.1.1 is requested as a Maven artifact; the
		// completeness check below runs after it is added.
		classPath.addArtifacts(new ArtifactId[] { new ArtifactId("com.googlecode.json-simple", "json-simple", "1.1.1") });

		if (!classPath.isComplete()) BLIB.SOME_JARS_NOT_FOUND.log(bridgeLogger, new Object[0]);
	}

	@Override
	public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
	{
		// test only inspects the file option. If that option is absent it returns false without
		// touching the file system.
		MimbOption option = options.getOption(MBI_IPC.BP_FILE.getParameterId());
		if(option != null) {
			String file = option.getValue();
			// The name must end in .xml, ignoring case, so "Repo.XML" passes. Because of the
			// short-circuit &&, checkFileHeader runs only for such names, and the file must then
			// begin with "<POWERMART".
			if ((file.toLowerCase().endsWith(".xml") && MIRBridgeLib.checkFileHeader(new File(file), "<POWERMART"))) return true;
		}
		return false;
	}

	@Override
	public boolean browse(String bridgeId, File bridgeSpecFile, String offsetIno, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger bridgeLogger) throws MIRException
    {
        // Any browse request fails with the unsupported-operation message for this import bridge.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(new Object[] { "InformaticaPowerCenterImport", "browse" }));
    }

	@Override
	public BridgeSpecification getSpecification(String bridgeId) throws MIRException
	{
		// The specification is tied to the import message set through MBI_IPC.prefix(), and run
		// reuses it for javaImport.
		return MIRModelBridges.buildSpecification(bridgeId, false, MBLST.BRIDGE_SPEC_INFORMATICAPOWERCENTER_IMPORT, MBI_IPC.prefix(), this.getClass());
	}
}
