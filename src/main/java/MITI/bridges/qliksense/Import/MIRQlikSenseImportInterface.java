/*
 * Bridge entry point that declares the Qlik Sense import parameters and launches the import class
 * in a separate Java bridge process. run, test and browse each build a fresh ClassPath through
 * configureClassPath, from the bridge's own jars plus Maven artifacts, then hand off to
 * JavaBridgeExec for import, connection test or browse respectively. run and browse also load the
 * bridge specification first; test needs only the options.
 */
package MITI.bridges.qliksense.Import;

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
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRQlikSenseImportInterface implements BridgeInterface
{
	/**
	 * Jar paths resolved relative to the environment's Java directory.
	 */
	private static final String[] mainJars = new String[] { 
		"QlikSense.jar", "MIRBiBridgeLib.jar", "Json/json-simple-1.1.1.jar" };
	
	/**
	 * Maven artifacts added to the child class path: REST client, JSON and websocket client
	 * libraries.
	 */
	private static final ArtifactId[] mvnAtfs = new ArtifactId[] {
		new ArtifactId("javax.ws.rs", "javax.ws.rs-api", "2.0.1"),
		new ArtifactId("org.glassfish.jersey.core", "jersey-client", "2.22.1"),
		new ArtifactId("org.glassfish.jersey.core", "jersey-common", "2.22.1"),
		new ArtifactId("javax.annotation", "javax.annotation-api", "1.2"),
		new ArtifactId("javax.activation", "activation", "1.1.1"),
		new ArtifactId("com.google.code.gson", "gson", "2.8.6"),
		new ArtifactId("org.glassfish.tyrus.bundles", "tyrus-standalone-client", "1.13.1"),
		new ArtifactId("javax.websocket", "javax.websocket-client-api", "1.1"), };
	
	/**
	 * Fully qualified name of the class started in the child process; it is a plain string, so it
	 * must be kept in step if that class is moved or renamed.
	 */
	private static final String QLIKSENSE_IMPORT = "MITI.bridges.qliksense.Import.MIRQlikSenseAppImport";
	
	@Override
    public Parameters getParameters() throws MIRException
    {
    	// Only the certificate location parameter gets this extension filter; every other
    	// parameter passes null.
    	final String[] certExtensions = { "pfx" };
    	Parameters params = new Parameters();

    	// Parameters are registered in this order; the certificate password, log location and
    	// customization entries are the ones added with false as the second argument.
    	params.addParameter(MBI_QS.BP_QLIKSENSE_ENGINE_API_URL,		true, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_USER_DIRECTORY,     			true, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_USER,		                    true, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_QLIKSENSE_CERTIFICATE_LOCATION,true,   certExtensions, Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_CERTIFICATE_PASSWORD,			false, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_APP_ID,							true, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_APP_NAME,						true, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_MODIFIED_DATE,					true, 	 null, 			Parameter.OpenMode.DEFAULT, false);
    	params.addParameter(MBI_QS.BP_QLIKSENSE_LOG_LOCATION,		false,   null, 			Parameter.OpenMode.DEFAULT, false);
    	
    	params.addParameter(MBI_QS.BP_CUSTOMIZATION,					false,	 null, 			Parameter.OpenMode.DEFAULT, false);

    	return params;
    }

	@Override
    public boolean run(String specFile, File outputMeth, MimbOptions theOptions, BridgeEnvironment be, MIRLogger logger) 
        throws MIRException
    {
		// Writes the imported model to the model file derived from outputMeth; returning true only
		// means no exception was thrown.
		ClassPath path = new ClassPath(be, logger, theOptions);
		configureClassPath(path, theOptions, be, logger);

		JavaBridgeExec exec = new JavaBridgeExec(
			logger, QLIKSENSE_IMPORT, path, be);
		BridgeSpecification spec = getSpecification(specFile);
		exec.javaImport(MIRMixManager.getModelFile(outputMeth), theOptions, spec);
		
		return true;
    }
	
	@Override
	public void configureClassPath(ClassPath path, MimbOptions theOptions, BridgeEnvironment be, MIRLogger log) throws MIRException
	{
		path.addRelativePaths(be.getJavaDirectory(), mainJars);
		path.addArtifacts(mvnAtfs);
		
		// A missing jar is logged as a warning and does not stop the run.
		if (!path.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(log);
	}
	
    @Override
    public boolean test(String specFile, MimbOptions theOptions, BridgeEnvironment be, MIRLogger logger)
        throws MIRException
    {
		// Runs the bridge's connection test with the options alone, without loading the
		// specification.
		ClassPath path = new ClassPath(be, logger, theOptions);
		configureClassPath(path, theOptions, be, logger);
		JavaBridgeExec exec = new JavaBridgeExec(
			logger, QLIKSENSE_IMPORT, path, be);
		exec.javaTest(theOptions);
		
		return true;
    }

    @Override
    public boolean browse
	(
		String specFile, File outputMethFile, String bridgeBrowsePath,
        MimbOptions theOptions, BridgeEnvironment be, MIRLogger logger
	) throws MIRException
    {
		// Browsing writes its result to outputMethFile for the given browse path.
		ClassPath path = new ClassPath(be, logger, theOptions);
		configureClassPath(path, theOptions, be, logger);
		JavaBridgeExec exec = new JavaBridgeExec(
			logger, QLIKSENSE_IMPORT, path, be);
		BridgeSpecification spec = getSpecification(specFile);
		exec.javaBrowse(outputMethFile, theOptions, spec, bridgeBrowsePath);
		
		return true;
    }

	@Override
	public BridgeSpecification getSpecification(String specFile)
		throws MIRException
	{
		// Builds the specification from specFile under the Qlik Sense bridge spec identifier and
		// the message prefix of MBI_QS.
		return MIRModelBridges.buildSpecification
		(
			specFile,
			false,
			MBLST.BRIDGE_SPEC_QLIKSENSE_IMPORT,
			MBI_QS.prefix(),
			this.getClass()
	    );
	}
}
