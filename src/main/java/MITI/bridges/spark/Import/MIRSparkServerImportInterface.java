/*
 * Declares a bridge entry point that lists its four connection parameters and runs the Spark
 * import class in a separate Java execution. Both run and test first build a ClassPath through
 * configureClassPath, then hand it, the environment and CLASS_NAME to JavaBridgeExec. run writes
 * to the multi-model file derived from the requested output file, and test only executes when the
 * class path is non-empty. browse is not supported and always throws.
 */
package MITI.bridges.spark.Import;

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
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/*
    A bridge which imports code from Databricks notebooks
 */
public class MIRSparkServerImportInterface implements BridgeInterface
{
    public MIRSparkServerImportInterface()
    {
    }

    private static final String BRIDGE_NAME  = "DatabricksNotebooksImport";
    private static final String JAR_NAME     = "ApacheSpark.jar";
    /**
     * Fully qualified name of the import class in this same package; it is what JavaBridgeExec is
     * asked to execute, so it must stay in step with the class shipped in JAR_NAME.
     */
    private static final String CLASS_NAME   = "MITI.bridges.spark.Import.MIRSparkServerImport";


    /**
    * @inheritDoc
    */
    public Parameters getParameters()
    {
        Parameters result = new Parameters();

        // The order of these calls fixes the parameter order; only the second and fifth arguments
        // differ between entries, and their meaning comes from Parameters.
        result.addParameter(MBI_SPRK.BP_INSTANCE,       true, null, Parameter.OpenMode.READ,    false);
        result.addParameter(MBI_SPRK.BP_USER,           false, null, Parameter.OpenMode.DEFAULT, true);
        result.addParameter(MBI_SPRK.BP_TOKEN,          true, null, Parameter.OpenMode.DEFAULT, true);
        result.addParameter(MBI_SPRK.BP_MISCELLANEOUS,  false, null, Parameter.OpenMode.DEFAULT, true);

        return result;
    }


    /**
    * @inheritDoc
    */
    public boolean run(String bridgeName, File outputFile, MimbOptions mimbOptions, BridgeEnvironment env, MIRLogger log) throws MIRException
    {

        //create classpath
        ClassPath cp = new ClassPath(env, log, mimbOptions);
        // Must run before JavaBridgeExec is built, because the executor receives this already
        // populated class path.
        configureClassPath(cp, mimbOptions, env, log);


        JavaBridgeExec bride = new JavaBridgeExec(log, CLASS_NAME , cp, env );

        // The import targets the multi-model file derived from outputFile, not outputFile itself.
        File multiModelFile = MIRMixManager.getMultiModelFile(outputFile);

        // The specification is rebuilt from the caller's bridge name on every run rather than
        // cached.
        bride.javaImport( multiModelFile, mimbOptions, getSpecification(bridgeName));

        // Always true once javaImport returns; failures surface only as MIRException.
        return true;
    }



    /**
    * @inheritDoc
    */
    public void configureClassPath(ClassPath cp, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
    {
        // Every entry is resolved relative to the environment's Java directory, so moving a jar
        // means editing this list.
        cp.addRelativePaths(env.getJavaDirectory(),
                new String[]{JAR_NAME,
                    "CodeLib.jar",
                    "MIRSummaryUtil.jar",
                    "MIRStatisticsUtil.jar",
                    "antlr/antlr-runtime-4.7.1.jar",
                    "Json/json-simple-1.1.1.jar"
                });

        // Missing jars are only logged, not thrown, so run and test carry on with an incomplete
        // path.
        if (!cp.isComplete())
        {
            BLIB.SOME_JARS_NOT_FOUND.log(log);
        }
    }


    /**
    * @inheritDoc
    */
    public boolean test(String bridgeName, MimbOptions mimbOptions, BridgeEnvironment env, MIRLogger log) throws MIRException
    {
        // create class path
        ClassPath cp = new ClassPath(env, log, mimbOptions);
        configureClassPath(cp, mimbOptions, env, log);

        // An empty class path string skips the test and reports false instead of executing
        // anything.
        if (!cp.toString().isEmpty())
        {
            new JavaBridgeExec(log, CLASS_NAME, cp, env ).javaTest( mimbOptions );
            return true;
        }
        return false;
    }


    /**
    * @inheritDoc
    */
    public boolean browse(String bridgeName, File file, String path, MimbOptions o, BridgeEnvironment e, MIRLogger l) throws MIRException
    {
        // BRIDGE_NAME is used only here, to name the bridge in the unsupported-operation message.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage(BRIDGE_NAME, "browse"));
    }


    /**
    * @inheritDoc
    */
    public BridgeSpecification getSpecification(String name) throws MIRException
    {
        return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_DATABRICKSNOTEBOOKS_IMPORT, MBI_SPRK.prefix(), getClass());
    }

}
