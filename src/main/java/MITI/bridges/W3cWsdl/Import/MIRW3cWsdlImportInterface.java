/*
 * Connects a WSDL import to the bridge framework. getParameters declares one file option filtered
 * to the wsdl extension. run and test both fill a ClassPath through configureClassPath and hand
 * the work to a JavaBridgeExec built around the class named in BRIDGE_CLASS. run imports into the
 * multi-model file derived from its xml argument, using the specification from getSpecification,
 * while browse always throws.
 */
package MITI.bridges.W3cWsdl.Import;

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
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRW3cWsdl.MBI_WSDL;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRW3cWsdlImportInterface implements BridgeInterface
{
	/**
	 * The import class is passed by name as a string to JavaBridgeExec together with the class
	 * path built in configureClassPath, so renaming that class means updating this string.
	 */
	private static final String BRIDGE_CLASS = "MITI.bridges.W3cWsdl.Import.MIRW3cWsdlImport" ;

	public Parameters getParameters()
	{
		Parameters parameters = new Parameters() ;
		String[] filter = {"wsdl"} ;
		// Registers the single File option defined in MBI_WSDL, restricted by the filter to files
		// ending in wsdl.
		parameters.addParameter(MBI_WSDL.BP_FILE, true, filter, Parameter.OpenMode.DEFAULT, true) ;
		return parameters ;
	}

	public boolean run( String					wsdlBridge,
						File					xml,
						MimbOptions				options,
						BridgeEnvironment		environment,
						MIRLogger				logger )			throws MIRException
	{
	    // Set Java class path
		ClassPath classPath = new ClassPath(environment,logger,options) ;

		// Missing jars only cause a log entry inside configureClassPath, so run continues even
		// when the class path is incomplete.
		configureClassPath(classPath, options, environment, logger);

		JavaBridgeExec jbe = new JavaBridgeExec( logger, BRIDGE_CLASS, classPath, environment );

		// The import target is the multi-model file obtained from xml, not xml itself.
		File metamodel = MIRMixManager.getMultiModelFile(xml);

		// The specification is built from the bridge name passed into run.
		jbe.javaImport( metamodel, options, getSpecification(wsdlBridge) );

		return true ;
	}

	public void configureClassPath(	ClassPath				classPath,
									MimbOptions				options,
									BridgeEnvironment		environment,
									MIRLogger				logger )     throws MIRException
	{
	    // Add the class path for this application
	    String javaDirectory = environment.getJavaDirectory().getPath();
	    // These paths are resolved against the environment's Java directory, so the versioned jar
	    // names must match the files actually present there.
	    String[] relativePaths = new String[]{"W3cWsdl.jar", "axis2/wsdl4j-1.6.3.jar", "W3cXmlSchema.jar", "XMLSchema/xmlschema-core-2.2.4.jar"};
	    classPath.addRelativePaths(javaDirectory, relativePaths);

	    // An incomplete class path is logged but not thrown, so callers of run and test are not
	    // stopped here.
	    if (!classPath.isComplete())
	    {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
	    }
	}

	public boolean test(	String					wsdl,
							MimbOptions				options,
							BridgeEnvironment		environment,
							MIRLogger				logger )			throws MIRException
	{
		ClassPath classPath = new ClassPath(environment,logger,options) ;

		configureClassPath(classPath, options, environment, logger);

		JavaBridgeExec jbe = new JavaBridgeExec( logger, BRIDGE_CLASS, classPath, environment );

		// test ignores its wsdl argument and builds no specification; it passes only the options
		// to javaTest.
		jbe.javaTest(options);

		return true ;
	}

	public boolean browse(	String strategy,
							File				 		model,
                            String                      metaModel,
							MimbOptions					options,
							BridgeEnvironment			environment,
							MIRLogger					logger ) 			throws MIRException
	{
		// The error message names this bridge's prefix and the rejected operation, browse.
		throw new MIRException( MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(MBI_WSDL.prefix(),"browse") ) ;
	}

	public BridgeSpecification getSpecification(String	bridge )			throws MIRException
	{
		// The description literal BRIDGE_SPEC_W3CWSDL_IMPORT and this class are passed along with
		// the bridge name.
		return MIRModelBridges.buildSpecification(bridge, false, MBLST.BRIDGE_SPEC_W3CWSDL_IMPORT, MBI_WSDL.prefix(), this.getClass()) ;
	}

}
