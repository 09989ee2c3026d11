/*
 * Connects the Tableau Server import bridge to the bridge framework by declaring its parameters
 * and running the import class through JavaBridgeExec. run, test and browse each build a class
 * path through configureClassPath, then hand it to JavaBridgeExec together with BRIDGE_CLASS. run
 * and browse also pass the specification from getSpecification. run and test return false when the
 * class path comes out empty, so nothing is started without jars.
 */
package MITI.bridges.Tableau.Import.server;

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
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 *
 * Interface class to <i>MIRTableauServerImport<i> class.
 * Implements methods defined by parent.
 */
public class MIRTableauServerImportInterface
implements BridgeInterface
{
    /**
     * Fully qualified name of the class that JavaBridgeExec runs; it is a plain string, so it must
     * be kept in step with that class's package and name by hand.
     */
    private static final String BRIDGE_CLASS = "MITI.bridges.Tableau.Import.server.MIRTableauServerImport";
    
    @Override
    public Parameters getParameters()
    {
        Parameters parameters = new Parameters();
        
        parameters.addParameter (MBI_TABLEAU.BP_SERVER, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_SITE, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_USERNAME, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_SERVER_SUBSET, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_SERVER_XSUBSET, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_EXTRACT_DATASOURCES, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter (MBI_TABLEAU.BP_SERVER_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
        
        return parameters;
    }

    @Override
    public boolean run (String specName, File browseFile, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
    throws MIRException
    {
        // Specify class path (search directory for jars)
        ClassPath classPath = new ClassPath (environment, logger, options);
        configureClassPath (classPath, options, environment, logger);
        // An empty class path means no jar was resolved, so the import is reported as not run
        // instead of starting the bridge class.
        if (classPath.toString().isEmpty()) return false;
        
        // Execute JavaBridge
        JavaBridgeExec bridge = new JavaBridgeExec (logger, BRIDGE_CLASS, classPath, environment);
        // The model goes to the multi-model file that MIRMixManager derives from browseFile, and
        // the specification is rebuilt from specName on each call.
        bridge.javaImport (MIRMixManager.getMultiModelFile (browseFile), options, getSpecification (specName));

        // done
        return true;
    }

    /**
     * Adds the Tableau bridge jar, the stitching and BI bridge libraries and the json-simple jar,
     * each relative to the environment's Java directory. When some are missing it only logs a
     * warning; the callers decide what to do, as run and test do with their empty check.
     */
    @Override
    public void configureClassPath (ClassPath classPath, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
    throws MIRException
    {
    	// add class paths
        classPath.addRelativePaths (
            environment.getJavaDirectory(),
        	"Tableau.jar",
            "MIRStitchingUtil.jar",
            "MIRBiBridgeLib.jar",
            "Json/json-simple-1.1.1.jar");
       
        // verify
        if (!classPath.isComplete()) { BLIB.SOME_JARS_NOT_FOUND.log(logger); }
    }
    
    @Override
    public boolean test (String specName, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
    throws MIRException
    {
        // Specify class path (search directory for jars)
        ClassPath classPath = new ClassPath (environment, logger, options);
        configureClassPath (classPath, options, environment, logger);
        // Same guard as in run: without any jar the connection test is not attempted.
        if (classPath.toString().isEmpty()) return false;
        
        // Execute JavaBridge
        JavaBridgeExec bridge = new JavaBridgeExec (logger, BRIDGE_CLASS, classPath, environment);
        // The test needs only the options, with no specification or model file.
        bridge.javaTest (options);

        // done
        return true;
    }

    @Override
    public boolean browse (String specName, File browseFile, String filter, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
    throws MIRException
    {
        // Specify class path (search directory for jars)
        ClassPath classPath = new ClassPath (environment, logger, options);
        configureClassPath (classPath, options, environment, logger);
        
        // Execute JavaBridge
        JavaBridgeExec bridge = new JavaBridgeExec (logger, BRIDGE_CLASS, classPath, environment);
        // browseFile and the filter string are passed through unchanged to the bridge class's
        // browse.
        bridge.javaBrowse (browseFile, options, getSpecification (specName), filter);
        
        //done
        return true;
    }
    
    @Override
    public BridgeSpecification getSpecification (String mixFilename)
    throws MIRException
    {
        // Builds the specification for mixFilename from the Tableau Server import spec message and
        // the Tableau message prefix, passing this class to the builder.
        return MIRModelBridges.buildSpecification (
            mixFilename,
            false,
            MBLST.BRIDGE_SPEC_TABLEAUSERVER_IMPORT,
            MBI_TABLEAU.prefix(),
            this.getClass());
    }
    
}
