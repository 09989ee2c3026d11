package MITI.bridges.jdbc4.Import.database.greenplum.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.postgresql.metadata.PgDatabaseImporter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.sql.SQLException;

/**
 * Reads a Greenplum database: its catalog is PostgreSQL's. It connects on creation.
 */
public class GreenplumDatabaseImporter extends PgDatabaseImporter {

	public GreenplumDatabaseImporter(ImportOptions options) throws MIRException {
		super(options, connect(options));
	}

	private static DatabaseEnvironmentImporter connect(ImportOptions options) throws MIRException {
		try {
			return new DatabaseEnvironmentImporter(options, DatabaseImporter.isRequireDatabaseConnection);
		} catch (SQLException e) {
			throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(options.getConnectionString(), e.getMessage()), e);
		}
	}

	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		return new PgDatabaseImporter(options, environment);
	}
}
