/*
 * Declares the Teradata JDBC import bridge to the bridge framework. It names the implementing
 * class and its jar dependencies, lists the accepted parameters, builds the bridge specification
 * from the Teradata message prefix and reads the user's driver location. The parameter IDs listed
 * here are the ones TeradataImportBridge later reads in createOptions.
 */
package MITI.bridges.jdbc4.Import.database.teradata.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.jdbc4.Import.database.teradata.TeradataImportBridge;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcTeradata.MBI_JDBCTERA;

/**
 * Import Bridge class for the JdbcTeradata database plugin. 
 */
public class TeradataImportBridgeInterface extends AbstractJdbcBridgeInterface {
    @Override
    protected String getBridgeClass(boolean isMultiModelImport, boolean isStreamingImport) {
        // The same bridge class is returned whatever the multi-model and streaming flags are.
        return TeradataImportBridge.class.getTypeName();
    }

    @Override
    protected String[] getDependencies() {
        return new String[] { "JdbcTeradata.jar", "MIRStitchingUtil.jar" };
    }

    public TeradataImportBridgeInterface() {
        // The "teradata" key is handed to the shared JDBC interface base.
        super("teradata");
    }

    @Override
    public Parameters getParameters() {
        final Parameters bridgeParameters = new Parameters();
        // The parameters are registered in the order shown. The host is the only entry passed true
        // as the second argument. The password and table parameters use the common JDBC4
        // definitions, while the others are Teradata-specific.
        bridgeParameters.addParameter(MBI_JDBCTERA.BP_DRIVER_LOCATION,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBCTERA.BP_DBMS_HOST,true,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBCTERA.BP_USER,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBC4.BP_PASSWORD,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBCTERA.BP_TERADATA_SCHEMA,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBC4.BP_TABLES,false,null, Parameter.OpenMode.DEFAULT, false);
        bridgeParameters.addParameter(MBI_JDBCTERA.BP_MISCELLANEOUS_TERADATA,false,null, Parameter.OpenMode.DEFAULT, false);
        return bridgeParameters;
    }

    @Override
    public BridgeSpecification getSpecification(String bridgeHexId) throws MIRException {
        return MIRModelBridges.buildSpecification(bridgeHexId, false, MBLST.BRIDGE_SPEC_JDBCTERADATA_IMPORT, MBI_JDBCTERA.prefix(),
                getClass());
    }

    @Override
    protected String getUserDriverLocationPath(MimbOptions mimbOptions) throws MIRException {
        // This reads the same driver-location parameter ID that getParameters registers, so the
        // two must stay in step.
        return mimbOptions.getOptionValue(MBI_JDBCTERA.BP_DRIVER_LOCATION.getParameterId(), false);
    }
}
