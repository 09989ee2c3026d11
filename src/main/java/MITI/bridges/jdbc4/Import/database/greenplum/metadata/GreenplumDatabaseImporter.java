/*
 * Reads a Greenplum database through the PostgreSQL importer and opens its connection environment
 * when it is created.
 */
package MITI.bridges.jdbc4.Import.database.greenplum.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.postgresql.metadata.PgDatabaseImporter;

/**
 * Reads a Greenplum database: its catalog is PostgreSQL's. It connects on creation.
 */
public class GreenplumDatabaseImporter extends PgDatabaseImporter {

	public GreenplumDatabaseImporter(ImportOptions options) throws MIRException {
		super(options, connectEnvironment(options));
	}

	/**
	 * Gives out a PostgreSQL importer on this importer's environment, so connectEnvironment is not
	 * called again.
	 */
	@Override
	protected DatabaseImporter newImporter() throws MIRException {
		return new PgDatabaseImporter(options, environment);
	}
}
