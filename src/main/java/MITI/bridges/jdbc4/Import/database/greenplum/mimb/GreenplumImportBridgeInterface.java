/*
 * Describes the Greenplum import to the bridge framework: the bridge class that runs it, the jars
 * it needs, its parameters and its specification. The Driver location parameter is read back as
 * the path of the driver the user supplies.
 */
package MITI.bridges.jdbc4.Import.database.greenplum.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter.OpenMode;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.greenplum.GreenplumImportBridge;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcGreenplum.MBI_JDBCGPLM;

/**
 * Bridge descriptor of the Greenplum import: its parameters and its bridge class. The Greenplum JDBC driver
 * is given by the Driver location parameter (it is no Maven artifact).
 */
public class GreenplumImportBridgeInterface extends AbstractJdbcBridgeInterface {

	public GreenplumImportBridgeInterface() {
		super(null);
	}

	@Override
	protected String getBridgeClass(boolean is64Bit, boolean isWindows) {
		return GreenplumImportBridge.class.getTypeName();
	}

	/**
	 * Besides the Greenplum jar, the PostgreSQL and generic JDBC jars are loaded with the bridge.
	 */
	@Override
	protected String[] getDependencies() {
		return new String[] { "JdbcGreenplum.jar", "JdbcPostgreSql.jar", "JdbcGeneric.jar" };
	}

	/**
	 * Parameters are added in the order shown, and all use the default open mode. Host, port and
	 * database are the only ones given true as the second argument. The password and table
	 * parameters come from the common JDBC messages, not the Greenplum ones.
	 */
	@Override
	public Parameters getParameters() {
		Parameters params = new Parameters();
		params.addParameter(MBI_JDBCGPLM.BP_DRIVER_LOCATION, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCGPLM.BP_HOST, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCGPLM.BP_PORT, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCGPLM.BP_DATABASE, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCGPLM.BP_USER, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCGPLM.BP_SCHEMA, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_TABLES, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCGPLM.BP_MISCELLANEOUS, false, null, OpenMode.DEFAULT, false);
		return params;
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeNameID) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeNameID, false, MBLST.BRIDGE_SPEC_JDBCGREENPLUM_IMPORT, MBI_JDBCGPLM.prefix(), getClass());
	}

	/**
	 * Looks up the raw value of the Driver location parameter by its parameter id and returns it
	 * as the path of the user's driver.
	 */
	@Override
	protected String getUserDriverLocationPath(MimbOptions mimbOptions) throws MIRException {
		return mimbOptions.getOptionValue(MBI_JDBCGPLM.BP_DRIVER_LOCATION.getParameterId(), false);
	}
}
