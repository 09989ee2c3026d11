/*
 * Describes the SQL Server import to the bridge framework: the class that runs it, the jars it
 * needs, its parameters and its specification. The parameter ids are the same ones
 * SqlServerImportBridge reads, so renaming one here must be matched there.
 */
package MITI.bridges.jdbc4.Import.database.sqlserver.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter.OpenMode;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.jdbc4.Import.database.sqlserver.SqlServerImportBridge;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcMicrosoftSqlServer.MBI_JDBCMSSQL;

/**
 * Bridge descriptor of the SQL Server import: Host, Port, Database (browsed among the server's databases),
 * User, Password and Schema (browsed among the database's schemas).
 */
public class SqlServerImportBridgeInterface extends AbstractJdbcBridgeInterface {

	public SqlServerImportBridgeInterface() {
		super(null);
	}

	@Override
	protected String getBridgeClass(boolean is64Bit, boolean isWindows) {
		// The same bridge class is used whatever the platform flags.
		return SqlServerImportBridge.class.getTypeName();
	}

	@Override
	protected String[] getDependencies() {
		return new String[] { "JdbcMicrosoftSqlServer.jar", "JdbcGeneric.jar" };
	}

	@Override
	public Parameters getParameters() {
		Parameters params = new Parameters();
		// Host and Port are added with true, matching the true that createOptions passes when it
		// reads them, and parameters are listed in the order they are added.
		params.addParameter(MBI_JDBCMSSQL.BP_HOST, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSSQL.BP_PORT, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSSQL.BP_DATABASE, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSSQL.BP_USER, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCMSSQL.BP_SCHEMA, false, null, OpenMode.DEFAULT, false);
		return params;
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeNameID) throws MIRException {
		// The specification comes from the bridge name, the SQL Server spec constant and the
		// MBI_JDBCMSSQL option prefix.
		return MIRModelBridges.buildSpecification(bridgeNameID, false, MBLST.BRIDGE_SPEC_JDBCMICROSOFTSQLSERVER_IMPORT, MBI_JDBCMSSQL.prefix(), getClass());
	}

	@Override
	protected String getUserDriverLocationPath(MimbOptions mimbOptions) {
		// Always empty, whatever mimbOptions holds.
		return "";
	}
}
