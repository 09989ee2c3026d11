/*
 * Starts a file import bridge in a separate Java process and answers the host's parameter, import,
 * test, browse and data quality requests. Import, test and browse all go through createJavaBridge.
 * It builds a ClassPath, lets configureClassPath, which subclasses override, add jars, creates a
 * JavaBridgeExec for the class named by getBridgeClassName and sets JVM --add-opens options.
 * runDataQuality assembles its own classpath with the data quality libraries first. Helper methods
 * add the shared third-party and COBOL dependencies declared by FileImportBridgeInterfaceCommon.
 */
package MITI.bridges.file.common.mimb;

import MITI.MIRException;
import MITI.bridges.dataquality.DataQualityUtil;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.DataProfilerBridgeInterface;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * 
 * Base class for execution of generic file import bridges.
 *
 */
public abstract class ImportBridgeInterfaceCommon implements BridgeInterface, DataProfilerBridgeInterface {

    /**
     * Main class started in the child process for import, test, browse and data quality runs
     * alike.
     */
    protected abstract String getBridgeClassName();

    /**
     * Subclasses can call this and then register their own parameters; getParameters registers
     * only these two.
     */
    protected void addCommonParameters(Parameters params) {

        // file_path
        params.addParameter(MBI_FILEMCOM.BP_FILE_PATH, true, null, Parameter.OpenMode.DEFAULT, false);

        // miscellaneous
        params.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
    }

    @Override
    public Parameters getParameters() throws MIRException {
        Parameters params = new Parameters();
        addCommonParameters(params);
        return params;
    }

    /**
     * Create new process for stand alone execution.
     * 
     * @param options
     *            options from bridge configuration
     * @param bridgeEnvironment
     *            environment of the bridge
     * @param mirLogger
     *            mbi logger
     */
    protected JavaBridgeExec createJavaBridge(MimbOptions options, BridgeEnvironment bridgeEnvironment,
            MIRLogger mirLogger) throws MIRException {
        // A fresh classpath is built per call, so nothing carries over between import, test and
        // browse requests.
        ClassPath classPathBuilder = new ClassPath(bridgeEnvironment, mirLogger, options);
        configureClassPath(classPathBuilder, options, bridgeEnvironment, mirLogger);
        JavaBridgeExec javaBridge =
                new JavaBridgeExec(mirLogger, getBridgeClassName(), classPathBuilder, bridgeEnvironment);
        // Applied once the classpath is final; runDataQuality creates its own JavaBridgeExec and
        // does not call this method.
        disableModulesWarnings(javaBridge);
        return javaBridge;
    }

    /**
     * Each --add-opens option opens a JDK-internal package to code on the classpath, which permits
     * reflective access there on Java 9 and later; the options are passed as one space-separated
     * string.
     */
    protected void disableModulesWarnings(JavaBridgeExec javaBridge) {
        String args = "--add-opens java.base/sun.security.x509=ALL-UNNAMED";
        args += " --add-opens java.base/java.nio=ALL-UNNAMED";
        args += " --add-opens java.base/sun.nio.ch=ALL-UNNAMED";
        args += " --add-opens java.base/java.io=ALL-UNNAMED";
        args += " --add-opens java.xml/com.sun.org.apache.xerces.internal.util=ALL-UNNAMED";
        javaBridge.setJavaUserOptions(args);
    }

    @Override
    public boolean run(String specification, File outputDir, MimbOptions options, BridgeEnvironment bridgeEnvironment,
            MIRLogger logger) throws MIRException {

        // The subclass picks the model file inside outputDir, and the specification passes through
        // getSpecification before the child process runs; the method then reports true, and
        // failures surface as MIRException.
        createJavaBridge(options, bridgeEnvironment, logger).javaImport(getMIRMixManagerModelFile(outputDir), options,
                getSpecification(specification));

        return true;
    }

    protected abstract File getMIRMixManagerModelFile(File outputDir);

    /**
     * For testing and debugging do not download mimb's jars from the repository. Instead of downloading jars use jars
     * existent in the cache
     * 
     * @param mimbOptions
     * @return true if new jars download is not intended.
     */
    public static boolean isFileTypesJarsLoadDisabled(String mimbOptions) {
        // A null options string leaves loading enabled; either flag anywhere in the string
        // disables it, so "-cache.reuse -x" returns true.
        return mimbOptions != null && (mimbOptions.contains("-skip.download")
                || mimbOptions.contains("-cache.reuse"));
    }

    /**
     * Appends to the java classpath the jars needed by the bridge.
     * 
     * Derived classes should implement bridge specific logic.
     *
     */
    @Override
    public void configureClassPath(ClassPath classPathBuilder, MimbOptions mimbOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
        // Only the shared FileMetadataCommon.jar is added here; FileImportBridgeInterfaceCommon
        // calls this through super before it adds its own jars.
        classPathBuilder.addRelativePaths(bridgeEnvironment.getJavaDirectory(),
                new String[] { "FileMetadataCommon.jar" });
    }

    protected void appendCommonThirdPartyDependencies(ClassPath classPathBuilder, MimbOptions mimbOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
        // Shorthand that passes the full commonThirdPartyDependencies list to the overload below.
        appendCommonThirdPartyDependencies(classPathBuilder, mimbOptions, bridgeEnvironment, logger,
                FileImportBridgeInterfaceCommon.commonThirdPartyDependencies);
    }

    protected void appendCommonThirdPartyDependencies(ClassPath classPathBuilder, MimbOptions mimbOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger, ArtifactId[] thirdPartyDependencies)
                    throws MIRException {
        // Only the artifact list is used; an override could choose jars from the options or the
        // environment it receives.
        classPathBuilder.addArtifacts(thirdPartyDependencies);
    }

    public void appendCobolDependencies(ClassPath classPathBuilder, BridgeEnvironment bridgeEnvironment,
            MIRLogger logger) {
        // Only the first entry of cobolThirdPartyDependencies is used; when the file is missing it
        // is skipped with no log entry, and the classpath goes on without it.
        File file = new File(bridgeEnvironment.getJavaDirectory(),
                FileImportBridgeInterfaceCommon.cobolThirdPartyDependencies[0]);
        if (file.exists()) {
            classPathBuilder.addFiles(new File[] { file });
        }
    }

    @Override
    public boolean test(String specification, MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment,
            MIRLogger logger) throws MIRException {
        createJavaBridge(mimbOptions, bridgeEnvironment, logger).javaTest(mimbOptions);
        return true;
    }

    @Override
    public boolean browse(String specification, File outputDir, String directoryStructure, MimbOptions mimbOptions,
            BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
        createJavaBridge(mimbOptions, bridgeEnvironment, logger).javaBrowse(outputDir, mimbOptions,
                getSpecification(specification), directoryStructure);
        return true;
    }

    @Override
    public void runDataQuality(String specification, MimbOptions options, BridgeEnvironment bridgeEnvironment,
            DataQualityOptions dataQualityOptions, MIRLogger logger) throws MIRException {
        // The data quality dependencies and DataQuality.jar are added before the bridge's own
        // classpath entries.
        ClassPath classPathBuilder = new ClassPath(bridgeEnvironment, logger, options);
        DataQualityUtil.resolveExternalDependencies(bridgeEnvironment, classPathBuilder, logger);
        classPathBuilder.addRelativePaths(bridgeEnvironment.getJavaDirectory(),
                new String[] { "DataQuality.jar" });

        configureClassPath(classPathBuilder, options, bridgeEnvironment, logger);

        // An incomplete classpath is only logged; the child process is started anyway.
        if (!classPathBuilder.isComplete())
        {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }

        // The same bridge class is the main class, and javaDataQuality starts it in data quality
        // mode.
        String mainClass = getBridgeClassName();
        new JavaBridgeExec(logger, mainClass, classPathBuilder, bridgeEnvironment).javaDataQuality(options,
                dataQualityOptions);
    }
}
