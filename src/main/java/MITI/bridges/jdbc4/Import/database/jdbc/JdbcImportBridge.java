package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.CatalogBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.multimodel.SchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.sql.SQLException;

/**
 * The import of a database that only its driver's DatabaseMetaData describes: a model per schema, or a model
 * per database when several are given.
 */
public abstract class JdbcImportBridge extends ImportBridge {

	protected DatabaseImporter dbImporter = null;

	@Override
	public DatabaseImporter getDatabaseImporter(String miscellaneous) throws MIRException {
		if (dbImporter == null) {
			try {
				dbImporter = new JdbcDatabaseImporter(options, new DatabaseEnvironmentImporter(options, DatabaseImporter.isRequireDatabaseConnection));
			} catch (SQLException e) {
				throw new MIRException(MBI_JDBC4.MSG_CONNECTION_FAILED.getMessage(options.getConnectionString(), e.getMessage()), e);
			}
		}
		return dbImporter;
	}

	@Override
	protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions bridgeOptions, StreamingLoader loader) throws MIRException {
		if (options.getCatalogs().size() > 1) {
			return new CatalogBasedDirectoryImporter() {
				@Override
				protected ModelProcessor getMultiModelProcessor(ImportOptions o) {
					return new ModelProcessor(o);
				}
			};
		}
		return new SchemaBasedDirectoryImporter() {
			@Override
			protected ModelProcessor getMultiModelProcessor(ImportOptions o) {
				return new SchemaBasedModelProcessor(o);
			}
		};
	}
}
