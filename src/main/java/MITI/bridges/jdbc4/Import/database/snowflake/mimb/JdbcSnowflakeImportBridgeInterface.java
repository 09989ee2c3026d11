/*
 * Describes the Snowflake JDBC import bridge to the bridge framework. It names
 * `SnowflakeImportBridge` as the class to run and the jars it needs, and lists the third-party
 * artifacts: GraalVM JavaScript and ICU, needed by the polyglot context that runs JavaScript
 * procedures. It also names the Snowflake JDBC driver artifact, declares the parameters the bridge
 * accepts and builds its specification. The user's driver location is read from the Snowflake
 * driver-location option.
 */
package MITI.bridges.jdbc4.Import.database.snowflake.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.jdbc4.Import.database.snowflake.SnowflakeImportBridge;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcSnowflake.MBI_SNWFLK;

public class JdbcSnowflakeImportBridgeInterface extends AbstractJdbcBridgeInterface {
    /**
     * GraalVM JavaScript, SDK, Truffle, regex and ICU artifacts, which back the
     * `org.graalvm.polyglot` context used to evaluate JavaScript procedure bodies.
     */
    private static final ArtifactId[] thirdPartyDependencies =
                    new ArtifactId[] {
                        new ArtifactId("org.graalvm.js", "js", "21.1.0"),
                        new ArtifactId("org.graalvm.js", "js-scriptengine", "21.1.0"),
                        new ArtifactId("org.graalvm.sdk", "graal-sdk", "21.1.0"),
                        new ArtifactId("org.graalvm.truffle", "truffle-api", "21.1.0"),
                        new ArtifactId("com.ibm.icu", "icu4j", "69.1"),
                        new ArtifactId("org.graalvm.regex", "regex", "21.1.0"),
                    };

    protected String getBridgeClass(boolean advertisementMode, boolean doDualModelInterface) {
        // The same bridge class is returned whether or not advertisement mode or the dual-model
        // interface is requested.
        return SnowflakeImportBridge.class.getTypeName();
    }

    protected String[] getDependencies() {
        // The Snowflake jar is listed with the generic JDBC jar whose base classes it extends.
        return new String[]{"JdbcSnowflake.jar",
                "JdbcGeneric.jar" };
    }

    protected ArtifactId[] getThirdPartyDownloadArtifacts() {
       return thirdPartyDependencies;
    }

    protected ArtifactId[] getDriverDownloadArtifacts() {
        // The Snowflake JDBC driver artifact, matching the driver class named in
        // `SnowflakeImportBridge.createOptions`.
        return new ArtifactId[] {
                new ArtifactId("net.snowflake", "snowflake-jdbc", "3.13.23")
            };
    }

    public JdbcSnowflakeImportBridgeInterface() {
        // Passes null to the abstract JDBC bridge interface; Snowflake settings are supplied
        // through the overrides in this class instead.
        super(null);
    }

    public Parameters getParameters() {
        // Host and warehouse are the only parameters registered with the second argument true, the
        // same two that `createOptions` reads with true.
        Parameters parameters = new Parameters();

        // Snowflake specifics
        parameters.addParameter(MBI_SNWFLK.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SNWFLK.BP_HOST, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SNWFLK.BP_WAREHOUSE, true, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SNWFLK.BP_DATABASE, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SNWFLK.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SNWFLK.BP_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_SNWFLK.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);

        return parameters;
    }

    public BridgeSpecification getSpecification(String destinationModel) throws MIRException
    {
        // Construct a specification for this bridge.
        return MIRModelBridges.buildSpecification(destinationModel, false, MBLST.BRIDGE_SPEC_JDBCSNOWFLAKE_IMPORT,
                MBI_SNWFLK.prefix(),
                this.getClass());
    }

     protected String getUserDriverLocationPath(MimbOptions options) throws MIRException{
        // The driver location comes from the Snowflake-specific parameter rather than a generic
        // JDBC one, looked up by its parameter id.
        return options.getOptionValue(MBI_SNWFLK.BP_DRIVER_LOCATION.getParameterId(), false);
    }
}
