/*
 * Describes the bridge to the host. getParameters declares its three parameters, and
 * configureClassPath adds the four profiler jars found under the environment's Java directory. run
 * and test build that class path and launch the export class named by JAVA_CLASS through
 * JavaBridgeExec. run chooses between the multi-model file and the single model file, both derived
 * from the bridge file. browse always fails with an unsupported-operation message, and
 * getSpecification builds the specification from the message constants.
 */
package MITI.bridges.MetaIntegrationProfilingXml.Export;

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
import MITI.messages.MIRMetaIntegrationProfilingXml.MBE_PRFL;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRMetaIntegrationProfilingXmlExportInterface implements BridgeInterface
{
    /**
     * Fully qualified name of the class that JavaBridgeExec launches; it must match the export
     * class's package and name, or run and test cannot start it.
     */
    private static final String JAVA_CLASS = "MITI.bridges.MetaIntegrationProfilingXml.Export.MIRMetaIntegrationProfilingXmlExport";

    /**
     * @inheritedDoc
     */
	@Override
	public Parameters getParameters() throws MIRException
	{
        Parameters result = new Parameters();

        String[] xmlFilter = { "xml" };

		result.addParameter(MBE_PRFL.BP_OUTPUT_DIRECTORY,true,null, Parameter.OpenMode.DEFAULT, true);
        result.addParameter(MBE_PRFL.BP_PROFILE_FILE,false,xmlFilter,Parameter.OpenMode.READ, false);
        result.addParameter(MBE_PRFL.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);

        return result;
    }

    /**
     * @inheritedDoc
     */
    @Override
    public boolean run(String bridgeName, File bridgeFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
    {
		ClassPath classpath = new ClassPath(environment, logger, options);
        // The class path has to be configured before JavaBridgeExec is built from it, since the
        // launcher receives the finished class path.
        configureClassPath(classpath, options, environment, logger);
    	
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, JAVA_CLASS, classpath, environment);

		File multiModelFile = MIRMixManager.getMultiModelFile(bridgeFile);
		File modelFile = MIRMixManager.getModelFile(bridgeFile);

		// The multi-model file is used only when it exists as a regular file named main.xml;
		// otherwise, including when it is missing, the single model file is exported.
		if (multiModelFile.isFile() && multiModelFile.getName().equals("main.xml")) {
			javaBridgeExec.javaExport(multiModelFile, options);
		} else {
			javaBridgeExec.javaExport(modelFile, options);
		}

		return true;
	}
    
    /**
     * Jar names that configureClassPath resolves relative to the environment's Java directory.
     */
    private static final String[] PROFILER_JARS = {
    	"MetaIntegrationProfilingXml.jar",
    	"MIRProfilerPartnerSDK.jar",
    	"MIRStitchingUtil.jar",
    	"MIRProfilingBridge-common.jar"
	};

	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		classPath.addRelativePaths(environment.getJavaDirectory(), PROFILER_JARS);
		// A missing jar only logs a message; execution goes on with the partial class path.
		if(!classPath.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(logger, new Object[0]);
		
	}

    /**
     * @inheritedDoc
     */
    @Override
    public boolean test(String bridgeName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException 
    {
		ClassPath classpath = new ClassPath(environment, logger, options);
        configureClassPath(classpath, options, environment, logger);
		JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, JAVA_CLASS, classpath, environment);
		// Unlike run, no model file is passed here, so the launched class receives only the
		// options.
		javaBridgeExec.javaTest(options);
		return true;
    }
    
    /**
     * @inheritedDoc
     */
    @Override
    public boolean browse(String bridgeName, File bridgeFile, String assetPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException
    {
    	throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MetaIntegrationProfilingXmlExport", "browse"));
    }
    
	/**
	 * Get the specification of this bridge.
	 * @param bridgeName
	 * @return the specification of the bridge
	 * @throws MIRException 
	 */
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, true,
				MBLST.BRIDGE_SPEC_METAINTEGRATIONPROFILINGXML_EXPORT,
				MBE_PRFL.prefix(),
				getClass());
	}

}
