/*
 * Describes the RedShift JDBC import bridge to the bridge framework: the bridge class to run, the
 * jars loaded with it, the user-facing parameters, the repository specification, where a
 * user-supplied driver is read from and which driver artifact can be downloaded. The parameters
 * declared in getParameters are the same ones getUserDriverLocationPath reads back by id.
 */
package MITI.bridges.jdbc4.Import.database.redshift.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.jdbc4.Import.database.redshift.RedShiftImportBridge;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcRedShift.MBI_JDBCREDS;

/**
 * RedShift JDBC Import Bridge Interface implementation
 */
public class RedShiftImportBridgeInterface extends AbstractJdbcBridgeInterface
{
	@Override
	protected String
		getBridgeClass(boolean check, boolean importMode)
	{
		// Both flags are ignored, so checking and importing run the same bridge class.
		return RedShiftImportBridge.class.getTypeName();
	}

	@Override
	protected String[] getDependencies()
	{
		// The RedShift bridge is loaded together with the generic and PostgreSQL JDBC jars.
		return new String[]
		{ "JdbcRedShift.jar","JdbcGeneric.jar","JdbcPostgreSql.jar"};
	}

	// CONSTRUCTORS

	public RedShiftImportBridgeInterface()
	{
		super("redshift");
	}

	// PUBLIC METHODS

	@Override
	public Parameters getParameters()
	{
		// Parameters are added in display order. Host, port and database are the only ones added
		// with the second argument true. Password, tables and stored procedure details come from
		// the shared JDBC constants, and the rest come from the RedShift set.
		Parameters result = new Parameters();

		result.addParameter(MBI_JDBCREDS.BP_DRIVER_LOCATION, false,
				null,Parameter.OpenMode.DEFAULT,false);
		result.addParameter(MBI_JDBCREDS.BP_HOST,true,null,Parameter.OpenMode.DEFAULT,false);
		result.addParameter(MBI_JDBCREDS.BP_PORT, true, null, Parameter.OpenMode.DEFAULT,false);
		result.addParameter(MBI_JDBCREDS.BP_DATABASE,true, null, Parameter.OpenMode.DEFAULT,false);
		result.addParameter(MBI_JDBCREDS.BP_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBC4.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCREDS.BP_ACCESS_KEY_ID, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCREDS.BP_SECRET_ACCESS_KEY, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCREDS.BP_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBC4.BP_STORED_PROCEDURE_DETAILS, false, null, Parameter.OpenMode.DEFAULT, false);
		result.addParameter(MBI_JDBCREDS.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
		return(result);
	}

	/**
	 * Get the bridge initialization specification for configuration in the repository
	 * @return bridge specification
	 * @throws MIRException
	 */
	@Override
	public BridgeSpecification
			getSpecification(String bridgeName)
			throws MIRException
	{
		// The specification combines the given bridge name with the RedShift import spec constant
		// and the RedShift parameter prefix.
		return(MIRModelBridges.buildSpecification(bridgeName, false,
				MBLST.BRIDGE_SPEC_JDBCREDSHIFT_IMPORT, MBI_JDBCREDS.prefix(), this.getClass()));
	}

	@Override
	protected String getUserDriverLocationPath(MimbOptions options) throws MIRException
	{
		// Looks up the value under the same parameter id that getParameters declares for the
		// driver location.
		return options.getOptionValue(MBI_JDBCREDS.BP_DRIVER_LOCATION.getParameterId(),false);
	}

	@Override
	protected ArtifactId[] getDriverDownloadArtifacts() {
		// One Maven coordinate at a fixed version is offered as the downloadable driver.
		return new ArtifactId[] {
				new ArtifactId("com.amazon.redshift","redshift-jdbc42","2.1.0.9")
		};
	}

}
