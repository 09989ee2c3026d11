package MITI.bridges.jdbc4.Import.database.jdbc;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.CatalogBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.multimodel.SchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The import of a database that only its driver's DatabaseMetaData describes: a model per schema, or a model
 * per database when several are given.
 */
public abstract class JdbcImportBridge extends ImportBridge {

	protected DatabaseImporter dbImporter = null;

	@Override
	public DatabaseImporter getDatabaseImporter(String miscellaneous) throws MIRException {
		if (dbImporter == null) {
			dbImporter = new JdbcDatabaseImporter(options, DatabaseImporter.connectEnvironment(options));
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

	/**
	 * Checks the schemas and catalogs asked for against the server before the import.
	 */
	@Override
	protected StreamingLoader getLoader() throws MIRException {
		if (options.getMiscFolder("-restore") == null) {
			DatabaseImporter importer = getDatabaseImporter(options.getCatalog());
			validateSchemas(importer);
			options.setCatalogs(String.join(";", validateCatalogs(options, importer)));
		}
		return super.getLoader();
	}

	/** Tells when none of the catalog's schemas passes the Schema filter. */
	protected void validateSchemas(DatabaseImporter importer) throws MIRException {
		if (importer.getSchemas().isEmpty()) {
			MBI_JDBC4.MSG_SCHEMAS_LIST_LOAD_FAILED.log();
		}
	}

	/**
	 * @return the catalogs of the options that the server has (all of them when none is given); the others
	 *         are named in an error
	 */
	public Set<String> validateCatalogs(ImportOptions options, DatabaseImporter importer) throws MIRException {
		Set<String> catalogs = new LinkedHashSet<String>(options.getCatalogs());
		if (!catalogs.isEmpty()) {
			List<String> names = importer.getCatalogNames();
			for (String catalog : options.getCatalogs()) {
				if (!names.contains(catalog)) {
					MBI_JDBC4.ERR_NO_SUCH_CATALOG.log(catalog);
					catalogs.remove(catalog);
				}
			}
		}
		return catalogs;
	}

	/** @return the name in double quotes when it holds more than letters, digits and _ */
	public static String quote(String name) {
		return name.matches("\\w+") ? name : "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
