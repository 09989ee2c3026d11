package MITI.bridges.Denodo.Import;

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
import MITI.messages.MIRDenodo.MBI_DENODO;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;

/****
 * This class is used to define the bridge specific parameters, their location and property
 */
public class MIRDenodoImportInterface implements BridgeInterface
{
	/** Defined bridge parameters */
	@Override
	public Parameters getParameters()
	{
		// Only the driver location is non-persistent; the URL is the only required parameter.
		Parameters params = new Parameters();
		
		// Identify the driver location parameter. NOT required
		params.addParameter(MBI_DENODO.BP_DRIVER_LOCATION, false /*required*/, null /*choices*/, Parameter.OpenMode.DEFAULT, false/*persistent*/);
		
		// Create the 'url' parameter. Required
		params.addParameter(MBI_DENODO.BP_URL_DENODO, true /*required*/, null /*choices*/, Parameter.OpenMode.DEFAULT, true/*persistent*/);
		
		// Create a 'user' parameter. NOT required
		params.addParameter(MBI_DENODO.BP_USER, false /*required*/, null /*choices*/, Parameter.OpenMode.DEFAULT, true/*persistent*/);
		  
		// Create a 'password' parameter. NOT required
		params.addParameter(MBI_DENODO.BP_PASSWORD, false /*required*/, null, Parameter.OpenMode.DEFAULT, true /*persistent*/);
		  
		// Create a 'database' parameter. NOT required
		params.addParameter(MBI_DENODO.BP_DENODO_DATABASE, false /*required*/, null, Parameter.OpenMode.DEFAULT, true /*persistent*/);
		  
		// Create a 'view name' parameter. NOT required
		params.addParameter(MBI_DENODO.BP_DENODO_VIEWS, false /*required*/, null, Parameter.OpenMode.DEFAULT, true /*persistent*/);

		// Create a 'miscellaneous' parameter. Not required. Passes options to the importer that are not part of this interface.
		params.addParameter(MBI_DENODO.BP_MISCELLANEOUS, false /*required*/, null, Parameter.OpenMode.DEFAULT, true /*persistent*/);
		
		return params;
	}
	
	/**
	 * Return the Java Interface class of this Import class.
	 * 
	 * @param multiModel whether the class for building multiple model files is requested
	 * */
	protected String getBridgeClass(boolean multiModel)
	{
		// The flag is ignored here, so single- and multi-model runs use the same class. Subclasses
		// may override this to choose differently.
		return MIRDenodoImport.class.getTypeName();
	}

	@Override
	public boolean run(String specName, File outputFolder, MimbOptions mo, BridgeEnvironment env, MIRLogger logger) throws MIRException
	{
		// determine if multiModel option has been set (can be set either by -model.split or -multiModel)
		File outputFile;
		String bridgeInterfaceClass;
		
		// The miscellaneous text is parsed again here and must recognise the same two flags as
		// ImportOptions. Otherwise the output file kind and the importer's model mode would
		// disagree.
		MiscParams miscParams = MiscParams.parse(mo.getOptionValue(MBI_DENODO.BP_MISCELLANEOUS.getParameterId(), false));
		boolean multiModel = miscParams.contains("-multiModel") ||
				             miscParams.contains("-model.split");
		
		if (multiModel) {
			outputFile = MIRMixManager.getMultiModelFile(outputFolder);
			bridgeInterfaceClass = this.getBridgeClass(true);
		}
		else {
			outputFile = MIRMixManager.getModelFile(outputFolder);
			bridgeInterfaceClass = this.getBridgeClass(false);
		}
		
		ClassPath cp = new ClassPath(env, logger, mo);
		// The class path must be complete before JavaBridgeExec is built from it.
		configureClassPath(cp, mo, env, logger);

		JavaBridgeExec exec = new JavaBridgeExec(logger, bridgeInterfaceClass, cp, env);
		exec.javaImport(outputFile, mo, getSpecification(specName) );
		return true;
	}
	
	/**
	 * Adds the current directory relative jars to the classpath.
	 * 
	 * @param classPath classPath to be set
	 * @param options supplied bridge options
	 * @param env environment containing the MIR directory locations 
	 * @throws MIRException
	 */
	public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException
	{
		File javaDir = env.getJavaDirectory();
		
		// Jar names are resolved relative to the Java directory. The log4j jars carry their
		// version in the file name, so upgrading them means editing these entries.
		classPath.addRelativePaths(javaDir, new String [] {
			"Denodo.jar"
			,"JdbcCommon.jar" 
			,"DdlScriptLib.jar"
			,"MIRBiBridgeLib.jar"
			,"axis2/log4j-api-2.17.1.jar"
			,"axis2/log4j-core-2.17.1.jar"
			,"axis2/log4j-1.2-api-2.17.1.jar"
		});

		// add the driver location given by the user
		String sUserDefinedPath = options.getOptionValue(MBI_DENODO.BP_DRIVER_LOCATION.getParameterId(), false);
		// The user's driver path is added after the bundled jars.
		appendUserClassPath(classPath, sUserDefinedPath, javaDir, logger);
		
		// Missing jars are only logged. The run continues and may fail later when a class is
		// loaded.
		if (!classPath.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
	}
	
	// adds the user defined file or directory to the class path
	public void appendUserClassPath(ClassPath classPath, String biUserDefinedPath, File javaDir, MIRLogger logger)throws MIRException
	{		
		File userPath = null;
		
		// An empty path adds nothing; a path that does not exist aborts with MIRException.
		if (!biUserDefinedPath.isEmpty())
		{
			userPath = new File(biUserDefinedPath);
			if (!userPath.exists()) {
				throw new MIRException(
					BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(
						biUserDefinedPath, 
						"Path does not exist")); //-i18n
			}
		}
		
		if (userPath != null)
		{
			// A file is added as a single entry and a directory through addDirectory. A path that
			// is neither is skipped silently.
			if (userPath.isFile()) {
				classPath.addFiles(new File [] { userPath });
			} else if (userPath.isDirectory()) {
				classPath.addDirectory(userPath);
			}
		}
	}
	
	
	@Override
	public boolean test(String specName, MimbOptions mo, BridgeEnvironment env, MIRLogger logger) throws MIRException
	{	
		ClassPath cp = new ClassPath(env, logger, mo);
		
		configureClassPath(cp, mo, env, logger);

		// Test and browse always request the multi-model class, unlike run, which depends on the
		// miscellaneous flags.
		JavaBridgeExec exec = new JavaBridgeExec(logger, getBridgeClass(true), cp, env);
		exec.javaTest(mo);
		return true;
	}
	
	@Override
	public boolean browse(String specName, File outputFolder, String objectName, MimbOptions mo, BridgeEnvironment env, MIRLogger logger) throws MIRException
	{	
		ClassPath cp = new ClassPath(env, logger, mo);
		configureClassPath(cp, mo, env, logger);

		JavaBridgeExec exec = new JavaBridgeExec(logger, getBridgeClass(true), cp, env);
		exec.javaBrowse(outputFolder, mo, getSpecification(specName), objectName);
		return true;
	}
	
	/** Get the bridge specification file */
	public BridgeSpecification getSpecification(String specName) throws MIRException
	{
		return MIRModelBridges.buildSpecification(specName, false, MBLST.BRIDGE_SPEC_DENODO_IMPORT, MBI_DENODO.prefix(), getClass());
	}
}
