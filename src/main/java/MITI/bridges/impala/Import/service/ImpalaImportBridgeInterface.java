package MITI.bridges.impala.Import.service;

import MITI.MIRException;
import MITI.bridges.hive.Import.service.HiveImportBridgeInterfaceAbstract;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHive.MBI_APCHHIVE;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * <p>
 *     Impala Bridge Interface..
 * </p>
 */
public class ImpalaImportBridgeInterface extends HiveImportBridgeInterfaceAbstract
{
    /**
     *
     * @return list of parameters needed to run the Impala bridge
     */
    public Parameters getParameters()
    {
        Parameters parameters = new Parameters();

        // The driver directory is required because it serves two roles: it supplies the class path
        // for the driver jars, and it is the fallback for hadoop.home.dir.
        parameters.addParameter(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR, true, null, Parameter.OpenMode.DEFAULT, false);
        // The Impala URL is required; every other connection setting is optional and reuses the
        // Hive message keys.
        parameters.addParameter(MBI_APCHHIVE.BP_CLOUDERA_IMPALA_URL, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_USER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_TABLE, false, null, Parameter.OpenMode.DEFAULT, false);

        // The Kerberos settings are optional here, but createOptions passes the config file
        // straight into a system property.
        parameters.addParameter(MBI_APCHHIVE.BP_HIVE_SERDE_JARS, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_CONFIG_FILE, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_KEYTAB_FILE, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_KERBEROS_USER_PROXY, false, null, Parameter.OpenMode.DEFAULT, false);

        parameters.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_APCHHIVE.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);

        return parameters;
    }


    /**
     * @param name Bridge name
     * @return Bridge specification for Impala.
     */
    @Override
    public BridgeSpecification getSpecification(String name) throws MIRException
    {

        return MIRModelBridges.buildSpecification(name,  false, MBLST.BRIDGE_SPEC_CLOUDERAIMPALA_IMPORT, MBI_APCHHIVE.prefix(), this.getClass());
    }

    /**
     * @param options, MimbOptions
     * @return Proper class type for base bridge.
     */
    @Override
    protected String getBridgeClassName(MimbOptions options)
    {
        // Test and browse run the Impala worker, which reads the Impala URL and drivers.
        return getBridgeClass(true);
    }

    /**
     *
     * @param multiModel, Multi model run true else false
     * @return  class of bridge to use.
     */
    @Override
    protected String getBridgeClass(boolean multiModel)
    {
        // The nested class chosen here decides whether run builds a directory structure of models
        // or a single stored model.
        return multiModel ? ImpalaImportBridge.ImpalaImportBridgeMultiModel.class.getTypeName() : ImpalaImportBridge.ImpalaImportBridgeSingleModel.class.getTypeName();
    }

    /**
     *
     * @param options, Bridge options
     * @param bridgeClassFile, File to append to the class path
     * @param log, Appender for logging if needed.
     * @param classPath, Class path to append bridge class file and user specified files to.
     * @throws MIRException, on error.
     */
    @Override
    protected void configureDriversPath(MimbOptions options, File bridgeClassFile, MIRLogger log, ClassPath classPath) throws MIRException
    {
        // The jars in the driver directory are appended next to the bridge class file, so the
        // classes named in IMPALA_DRIVERS can be loaded.
        this.appendUserClassPath(classPath, options.getOptionValue(MBI_APCHHIVE.BP_JAVA_DRIVER_DIR.getParameterId(), false), bridgeClassFile, log);
    }
}
