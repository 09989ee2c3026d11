/*
 * Describes the PostgreSQL import bridge to the bridge framework. It names the bridge class to
 * load, the jars it needs and the parameters it shows. It also supplies the specification text,
 * the user-supplied driver location and the Maven artifact used to download a driver.
 */
package MITI.bridges.jdbc4.Import.database.postgresql.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter.OpenMode;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.jdbc4.Import.database.postgresql.PgSqlImportBridge;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcPostgreSql.MBI_JDBCPOST;

public class PgImportBridgeInterface extends AbstractJdbcBridgeInterface {

	@Override
	protected String getBridgeClass(boolean is64Bit, boolean isWindows) {
		// The same bridge class is returned whatever the 64-bit and Windows flags are.
		return PgSqlImportBridge.class.getTypeName();
	}

	@Override
	protected String[] getDependencies() {
		return  new String[] {"JdbcPostgreSql.jar", "JdbcGeneric.jar"};
	}

	public PgImportBridgeInterface() {
		super(null);
	}

	@Override
	public Parameters getParameters() {
		// Parameters are declared in this order. Host, port and database are the only ones passed
		// true as the second argument, and host and port are also the values createOptions reads
		// with true.
		Parameters params = new Parameters();
		params.addParameter(MBI_JDBCPOST.BP_DRIVER_LOCATION, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCPOST.BP_HOST, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCPOST.BP_PORT, true, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCPOST.BP_DATABASE, true, null, OpenMode.DEFAULT, false);
	    params.addParameter(MBI_JDBCPOST.BP_USER, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCPOST.BP_SCHEMA, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_TABLES, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_IMPORT_INDEXES, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, OpenMode.DEFAULT, false);
		params.addParameter(MBI_JDBCPOST.BP_MISCELLANEOUS, false, null, OpenMode.DEFAULT, false);
		return params;
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeNameID) throws MIRException {
		// The specification is built from the PostgreSQL spec literal and the parameter prefix of
		// the PostgreSQL message set.
		return MIRModelBridges.buildSpecification(bridgeNameID, false, MBLST.BRIDGE_SPEC_JDBCPOSTGRESQL_IMPORT, MBI_JDBCPOST.prefix(), getClass());
	}

	@Override
	protected String getUserDriverLocationPath(MimbOptions mimbOptions) throws MIRException {
		return mimbOptions.getOptionValue(MBI_JDBCPOST.BP_DRIVER_LOCATION.getParameterId(), false);
	}

	@Override
	protected ArtifactId[] getDriverDownloadArtifacts() {
		// Fixed Maven coordinates org.postgresql:postgresql at 42.5.0, whose driver class is the
		// org.postgresql.Driver that createOptions names.
		return new ArtifactId[] { new ArtifactId("org.postgresql", "postgresql", "42.5.0")};
	}
}
