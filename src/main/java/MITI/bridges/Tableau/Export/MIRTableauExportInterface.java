/*
 * Provides a Tableau export bridge that declares its parameters and specification, and runs the
 * export or a connection test in a separate Java process. That process runs the class
 * MIRTableauExport, with Tableau.jar from the bridge environment's Java directory on its class
 * path. Both run and test build a ClassPath, fill it through configureClassPath, and return false
 * without launching anything when the class path renders as empty. Browsing is not offered and
 * always ends in an exception.
 */
package MITI.bridges.Tableau.Export;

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
import MITI.messages.MIRTableau.MBE_TABLEAU;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTableauExportInterface implements BridgeInterface {
    @Override
    public Parameters getParameters(){
        Parameters models = new Parameters();
        // The path parameter is declared required (second argument true), while the miscellaneous
        // parameter is optional.
        models.addParameter(MBE_TABLEAU.BP_PATH, true, null, Parameter.OpenMode.DEFAULT, false);
        models.addParameter(MBE_TABLEAU.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
        return models;
    }

    @Override
    public boolean run(String bridgeId, File modelDirectory, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        ClassPath classPath = new ClassPath(bridgeEnv, logger, options);
        configureClassPath(classPath, options, bridgeEnv, logger);
        // An empty class path means nothing usable was added, so the export is not launched and
        // false reports failure to the caller.
        if (classPath.toString().isEmpty()) return false;
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, "MITI.bridges.Tableau.Export.MIRTableauExport", classPath, bridgeEnv);
        // The model file to export is resolved from the model directory before the external
        // process starts.
        File modelFile = MIRMixManager.getModelFile(modelDirectory);
        javaBridgeExec.javaExport(modelFile, options);
        return true;
    }

    public void configureClassPath(ClassPath classPath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        // Only Tableau.jar is added, as a path relative to the environment's Java directory.
        classPath.addRelativePaths(bridgeEnv.getJavaDirectory(), new String[] {"Tableau.jar"});

        // A missing jar is only logged here, and nothing is thrown; run and test then stop only if
        // the resulting class path string is empty.
        if (!classPath.isComplete())
        {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
    }

    @Override
    public boolean test(String bridgeId, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        String tableauPath = options.getOption(MBE_TABLEAU.BP_PATH.getParameterId()).getValue();
        // The path is checked before any class path work, so a blank path fails at once with a
        // logged missing-file error and no process is started.
        if (tableauPath.isEmpty()) {
            BLIB.ERR_MISSING_REQUIRED_FILE.log(logger, tableauPath);
            return false;
        }
        ClassPath classPath = new ClassPath(bridgeEnv, logger, options);
        configureClassPath(classPath, options, bridgeEnv, logger);
        if(classPath.toString().isEmpty()) return false;
        JavaBridgeExec javaBridgeExec = new JavaBridgeExec(logger, "MITI.bridges.Tableau.Export.MIRTableauExport", classPath, bridgeEnv);
        javaBridgeExec.javaTest(options);
        return true;
    }

    @Override
    public boolean browse(String bridgeId, File modelDirectory, String browseParm, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        // Always throws, so callers must not invoke browse on this bridge.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("TableauExport", "browse"));
    }

    @Override
    public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
        // Built from the Tableau export specification message and the parameter prefix, with
        // getClass() tying the specification to this class.
        BridgeSpecification bridgeSpecification = MIRModelBridges.buildSpecification(bridgeName, true, MBLST.BRIDGE_SPEC_TABLEAU_EXPORT, MBE_TABLEAU.prefix(), getClass());
        return bridgeSpecification;
    }
}
