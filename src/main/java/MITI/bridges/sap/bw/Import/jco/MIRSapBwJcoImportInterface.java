/*
 * Plugs the SAP BW JCo import into the bridge framework: it declares the parameters a user
 * supplies, builds a class path from the user's JCo API folder plus the bridge's own jars, and
 * starts the import class through JavaBridgeExec. Run and test follow the same order: create a
 * fresh ClassPath, fill it with configureClassPath, then launch the class. Run imports into the
 * multi-model file derived from modelFile, using the specification named by specName, while test
 * passes only the options. Browse is rejected for every parameter.
 */
package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter.OpenMode;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRSapBw.MBI_SAPBW;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * <p>Title: Bridge SapBWImportJCo</p>
 * <p>Description: Bridge to import SAP BW Model by JCo</p>
 */
public class MIRSapBwJcoImportInterface implements BridgeInterface {
    /**
     * Sole file extension offered for the mapping configuration parameter.
     */
    private static final String[] mappingExtensions = new String[] { "xml" };
    /**
     * Slash-separated class name that JavaBridgeExec launches for both import and test.
     */
    private static final String SAP_BW_CLASS = "MITI/bridges/sap/bw/Import/jco/MIRSapBwJcoImport";

    /**
     * Default constructor.
     */
    public MIRSapBwJcoImportInterface() {
        super();
    }

    @Override
    public Parameters getParameters() throws MIRException {
        Parameters parameters = new Parameters();
        // --
        parameters.addParameter(MBI_SAPBW.BP_ASHOST, true, null, OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SAPBW.BP_ROUTER, false, null, OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SAPBW.BP_SYSTEM_NUMBER, true, null, OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SAPBW.BP_CLIENT, true, null, OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SAPBW.BP_USERNAME, true, null, OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SAPBW.BP_PASSWORD, true, null, OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SAPBW.BP_LANGUAGE, true, null, OpenMode.DEFAULT, false);
        // This option is read again in configureClassPath to find sapjco3.jar, so it is registered
        // with OpenMode.READ as a path to read from.
        parameters.addParameter(MBI_SAPBW.BP_JCO_API_PATH, true, null, OpenMode.READ, false);
        // -- Mapping Configuration path
        parameters.addParameter(MBI_SAPBW.BP_MAPPING_CONFIGURATION, false, mappingExtensions, OpenMode.READ, true);
        // -- Technical system name
        parameters.addParameter(MBI_SAPBW.BP_TECH_NAME, true, null, OpenMode.DEFAULT, false);
        // -- IncrementalImport
        parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, OpenMode.DEFAULT, false);
        // -- Dump parameters
        parameters.addParameter(MBI_SAPBW.BP_DUMP_PATH, false, null, OpenMode.READ, true);
        // -- Customization parameter
        parameters.addParameter(MBI_SAPBW.BP_CUSTOMIZATION, false, null, OpenMode.DEFAULT, true);
        // --
        return parameters;
    }

    @Override
    public boolean run(String specName, File modelFile, MimbOptions options, BridgeEnvironment environment,
                       MIRLogger log) throws MIRException {
        // A new class path is built per call, so jars are located again on every run or test.
        ClassPath cp = new ClassPath(environment, log, options);
        configureClassPath(cp, options, environment, log);
        // --
        new JavaBridgeExec(log, SAP_BW_CLASS, cp, environment)
            .javaImport(MIRMixManager.getMultiModelFile(modelFile), options, getSpecification(specName));
        // --
        return true;
    }

    @Override
    public void configureClassPath(ClassPath cp, MimbOptions options, BridgeEnvironment environment, MIRLogger log)
            throws MIRException {
        // The folder comes from the user's JCo API path option, not from the environment.
        File jcoPath = new File(options.getOptionValue(MBI_SAPBW.BP_JCO_API_PATH.getParameterId(), true));
        File javaPath = environment.getJavaDirectory();
        // Only sapjco3.jar is taken from the user's JCo folder.
        cp.addRelativePaths(jcoPath, new String[] { "sapjco3.jar" });
        // The bridge's own jars are resolved against the environment's Java directory.
        cp.addRelativePaths(javaPath, new String[] { "SapBw.jar", "SapJCo.jar", "MIRStitchingUtil.jar" });
        // -- Ensure a complete classpath
        if (!cp.isComplete()) {
            // An incomplete class path is only logged, so run and test still launch the import
            // class afterwards.
            BLIB.SOME_JARS_NOT_FOUND.log(log);
        }
    }

    @Override
    public boolean test(String specName, MimbOptions options, BridgeEnvironment environment, MIRLogger log)
            throws MIRException {
        ClassPath cp = new ClassPath(environment, log, options);
        // The class path must be configured before JavaBridgeExec is created, because the executor
        // receives it in its constructor.
        configureClassPath(cp, options, environment, log);
        // --
        new JavaBridgeExec(log, SAP_BW_CLASS, cp, environment).javaTest(options);
        // --
        return true;
    }

    @Override
    public boolean browse(String specName, File tempDirectory, String parameterId, MimbOptions currentOptions,
                          BridgeEnvironment environment, MIRLogger logger) throws MIRException {
        // No browse support: any call fails with an unsupported-operation message naming this
        // bridge and the operation.
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("SapBwImport", "browse"));
    }

    /**
     * @see MITI.bridges.javabridgeinterface.BridgeInterface#getSpecification(String)
     */
    @Override
    public BridgeSpecification getSpecification(String name) throws MIRException {
        // The specification combines the given name with the SAP BW import spec constant, the SAP
        // BW message prefix and this class.
        return MIRModelBridges.buildSpecification(name, false, MBLST.BRIDGE_SPEC_SAPBW_IMPORT, MBI_SAPBW.prefix(),
            getClass());
    }
}
