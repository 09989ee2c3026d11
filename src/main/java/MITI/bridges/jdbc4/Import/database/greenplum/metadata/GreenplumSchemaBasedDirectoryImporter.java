package MITI.bridges.jdbc4.Import.database.greenplum.metadata;

import MITI.bridges.jdbc4.Import.database.postgresql.PgSchemaBasedDirectoryImporter;

/**
 * The directory of a Greenplum database: a model per schema, named host:port as PostgreSQL's.
 */
public class GreenplumSchemaBasedDirectoryImporter extends PgSchemaBasedDirectoryImporter {
}
