/*
 * Describes the Informatica developer repository import bridge to the MIMB framework.
 * getParameters declares the options the bridge takes. run, test and browse share one sequence:
 * build a ClassPath, fill it through configureClassPath, then start a JavaBridgeExec on the
 * InformaticaDeveloperRepositoryImport class. run and browse also pass the specification from
 * getSpecification, while test passes only the options. Each of the three returns true once its
 * exec call returns.
 */
package MITI.bridges.Informatica.DeveloperRepository.Import;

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
import MITI.messages.MIRInformaticaDeveloperRepository.MBI_IDR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MachineInfo;
import MITI.util.log.MIRLogger;

import java.io.File;

/*
 * This class is instantiated by the MIMB framework to provide all necessary descriptors and runtime behaviours.
 */
public class InformaticaDeveloperRepositoryInterface implements BridgeInterface {
    @Override
    public Parameters getParameters() {
        final Parameters parameters = new Parameters();
        // fileExt stays null except on Windows, where the binary path parameter is given the
        // single extension "bat"; on other systems null is passed for it.
        String[] fileExt = null;
        if (MachineInfo.isWindows()) {
            fileExt = new String[] { "bat" }; //$NON-NLS-1$
        }

        // The second argument is true for domain, repository name, binary path and subset, and
        // false for user name, password and miscellaneous. The last argument is false only for the
        // binary path parameter.
        parameters.addParameter(MBI_IDR.BP_INFORMATICA_DOMAIN, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_IDR.BP_REPOSITORY_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_IDR.BP_REPOSITORY_USER_NAME, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_IDR.BP_REPOSITORY_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_IDR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES, true, fileExt, Parameter.OpenMode.DEFAULT,
                false);
        parameters.addParameter(MBI_IDR.BP_REPOSITORY_SUBSET, true, null, Parameter.OpenMode.DEFAULT, true);
        parameters.addParameter(MBI_IDR.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);

        return parameters;
    }

    @Override
    public boolean run(final String bridgeName, final File output, final MimbOptions optimization,
                       final BridgeEnvironment bridgeEnvironment, final MIRLogger logger)
            throws MIRException {
        // ------------------
        final ClassPath classPath = new ClassPath(bridgeEnvironment, logger, optimization);
        // The jars must be added before the class path is handed to JavaBridgeExec on the next
        // statement; test and browse keep the same order.
        configureClassPath(classPath, optimization, bridgeEnvironment, logger);
        // java
        @SuppressWarnings("resource")
        final JavaBridgeExec exec = new JavaBridgeExec(logger,
                "MITI.bridges.Informatica.DeveloperRepository.Import.InformaticaDeveloperRepositoryImport", //$NON-NLS
                classPath, bridgeEnvironment);
        // The import is given the multi-model file that MIRMixManager derives from output, not
        // output itself, together with the specification named by bridgeName.
        exec.javaImport(MIRMixManager.getMultiModelFile(output), optimization, getSpecification(bridgeName));
        return true;
    }

    @Override
    public void configureClassPath(final ClassPath classPath, final MimbOptions optimization,
                                   final BridgeEnvironment bridgeEnvironment, final MIRLogger logger) {
        // Seven jar names are resolved against the environment's Java directory. They include
        // InformaticaDesigner.jar, so the spawned process also gets the designer bridge classes.
        final String[] jars =
                { "InformaticaDeveloperRepository.jar", "MIREtlBridgeLib.jar", "MIRSummaryUtil.jar", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        "MIRStitchingUtil.jar", "Mimb.jar", "MIRStatisticsUtil.jar", "InformaticaDesigner.jar" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        classPath.addRelativePaths(bridgeEnvironment.getJavaDirectory(), jars);
        // A missing jar only produces a warning here; the class path is still used as built, so a
        // later failure may come from the spawned process rather than from this check.
        if (!classPath.isComplete()) {
            BLIB.SOME_JARS_NOT_FOUND.log(logger); // give warning that some jars were not found
        }
    }

    @Override
    public boolean test(final String bridgeName, final MimbOptions optimization, final BridgeEnvironment bridgeEnvironment, final MIRLogger logger)
            throws MIRException {
        // ------------------
        final ClassPath classPath = new ClassPath(bridgeEnvironment, logger, optimization);
        configureClassPath(classPath, optimization, bridgeEnvironment, logger);

        // java
        @SuppressWarnings("resource")
        final JavaBridgeExec exec = new JavaBridgeExec(logger,
                "MITI.bridges.Informatica.DeveloperRepository.Import.InformaticaDeveloperRepositoryImport", //$NON-NLS
                classPath, bridgeEnvironment);
        // test skips getSpecification and passes only the options, so a bad bridge name is not
        // caught on this path.
        exec.javaTest(optimization);
        return true;
    }

    @Override
    public boolean browse(final String bridgeName, final File output, final String browsePath, final MimbOptions optimization,
                          final BridgeEnvironment bridgeEnvironment, final MIRLogger logger)
            throws MIRException {
        // ------------------
        final ClassPath classPath = new ClassPath(bridgeEnvironment, logger, optimization);
        configureClassPath(classPath, optimization, bridgeEnvironment, logger);

        // java
        @SuppressWarnings("resource")
        final JavaBridgeExec exec = new JavaBridgeExec(logger,
                "MITI.bridges.Informatica.DeveloperRepository.Import.InformaticaDeveloperRepositoryImport", //$NON-NLS
                classPath, bridgeEnvironment);
        // Unlike run, browse passes output directly rather than its multi-model file, and adds
        // browsePath after the specification.
        exec.javaBrowse(output, optimization, getSpecification(bridgeName), browsePath);
        return true;
    }

    public BridgeSpecification getSpecification(final String specificationName) throws MIRException {
        // The specification combines the requested name with the fixed
        // BRIDGE_SPEC_INFORMATICADEVELOPERIMPORT_INFORMATICABIGDATAMANAGEMENT entry, the MBI_IDR
        // message prefix and this class.
        return MIRModelBridges.buildSpecification(specificationName, false,
                MBLST.BRIDGE_SPEC_INFORMATICADEVELOPERIMPORT_INFORMATICABIGDATAMANAGEMENT, MBI_IDR.prefix(),
                this.getClass());
    }
}
