package MITI.bridges.microsoft.AzureDataCatalog.Export;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMicrosoftAzureDataCatalog.MBE_MADC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Microsoft Azure Data Catalog Export Java interface implements proxy [JavaBridgeExec].
 */
public class MicrosoftAzureDataCatalogExportInterface implements BridgeInterface
{
	/** Default bridge implementation class. */
	protected String getBridgeClassName()
	{
		// JavaBridgeExec loads the bridge by this name, so moving or renaming the class requires
		// updating the string.
		return "MITI.bridges.microsoft.AzureDataCatalog.Export.MicrosoftAzureDataCatalogExport";
	}
	
	/** Default bridge implementation JAR file name. */
	protected String getBridgeJarName()
	{
		// Resolved relative to the Java directory in configureClassPath; if the name does not
		// match the JAR, the class path is incomplete and both run and test fail.
		return "MicrosoftAzureDataCatalogExport.jar";
	}
	
	@Override
	public Parameters getParameters() 
	{
		Parameters parameters = new Parameters();

		// add common parameters
		parameters.addParameter(MBE_MADC.BP_URL, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBE_MADC.BP_DIRECTORY_ID, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBE_MADC.BP_APPLICATION_ID, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBE_MADC.BP_CLIENT_SECRET, true, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBE_MADC.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	@Override
	public boolean run(String bridge, File backupDir, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		// create class path
		ClassPath classPath = new ClassPath(environment, log, options);
		// update class path to include the bridge & API related packages
		configureClassPath(classPath, options, environment, log);
			
		// create JavaBridgeExec
		JavaBridgeExec exec = new JavaBridgeExec(log, getBridgeClassName(), classPath, environment);
		
		// check if multi-model file exists
		File multimodel = MIRMixManager.getMultiModelFile(backupDir);
		File model = MIRMixManager.getModelFile(backupDir);
		// The multi-model file is used only when it exists and is named main.xml; otherwise the
		// single model file is tried. If neither exists, nothing is exported and run still returns
		// true.
		if (multimodel.isFile() && multimodel.getName().equals("main.xml"))
		{
		   // Invoke JavaBridgeExec API to export backup dir
		   exec.javaExport(multimodel, options);
		}
		else if (model.isFile())
		{
		   // single-model bridge, use the single backup file
		   exec.javaExport(model, options);
		}
		return true;
	}
	
	/** HTTP client dependencies. */
	private static final ArtifactId[] HTTP_CLIENT_LIBRARIES = { 
		new ArtifactId("org.apache.httpcomponents.client5", "httpclient5", "5.1.3"),
		new ArtifactId("org.slf4j", "slf4j-api", "2.0.2"),
		new ArtifactId("org.slf4j", "slf4j-nop", "2.0.2"),
		new ArtifactId("com.googlecode.json-simple", "json-simple", "1.1.1")
	};
	
	/**
	 * Shared by run and test so both launch with the same JARs. It throws before JavaBridgeExec is
	 * created whenever anything is missing.
	 */
	@Override
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		// add bridge implementation JARs and paths relative to the bridge implementation JAR file from MIMB Java
		classPath.addRelativePaths( 
			environment.getJavaDirectory(),
			// bridge & API classes
			new String[] { 
					getBridgeJarName(), 
					// common libraries
					"ApacheAtlas.jar",
					"ApacheAtlasExport.jar",
					"MIREtlBridgeLib.jar",
					"MIRSummaryUtil.jar",
					"MIRStitchingUtil.jar",
					"MIRStatisticsUtil.jar",
					"MIRProfiler.jar",
					"MIRProfilerPartnerSDK.jar",
				});
		// Both slf4j entries share one version and should be changed together.
		classPath.addArtifacts(HTTP_CLIENT_LIBRARIES);
		// Checked once, after both the relative paths and the artifacts are added, so it covers
		// both.
		if (!classPath.isComplete())
		{
			// if any JARs weren't found, stop here
			throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText());
		}
	}

	@Override
	public boolean test(String bridge, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{	
		// create class path
		ClassPath classPath = new ClassPath(environment, log, options);
		// update class path to include the bridge & API related packages
		configureClassPath(classPath, options, environment, log);
		// create export interface
		JavaBridgeExec exec = new JavaBridgeExec(log, getBridgeClassName(), classPath, environment);
		// test connection
		exec.javaTest(options);
		return true;
	}
	
	/**
	 * Always throws, naming this bridge and the browse operation in the message.
	 */
	@Override
	public boolean browse(String bridge, File backupDir, String targetType, MimbOptions options, BridgeEnvironment environment, MIRLogger log) throws MIRException
	{
		// this bridge does not support browse operation
		throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(new Object[] { "MicrosoftAzureDataCatalogExport", "browse" }));
	}

	@Override
	public BridgeSpecification getSpecification(String bridge) throws MIRException
	{
		return MIRModelBridges.buildSpecification(bridge, true, MBLST.BRIDGE_SPEC_MICROSOFTAZUREDATACATALOG_EXPORT, MBE_MADC.prefix(), this.getClass());
	}
}
