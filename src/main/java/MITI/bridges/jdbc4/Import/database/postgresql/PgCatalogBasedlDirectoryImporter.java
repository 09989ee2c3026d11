/*
 * Plugs PostgreSQL into the catalog-based directory import: the base importer gets its multi-model
 * processor from here and names the directory after the database server.
 */
package MITI.bridges.jdbc4.Import.database.postgresql;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.CatalogBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.postgresql.mir.PgMultiModelCatalogProcessor;
import MITI.sdk.MIRDirectoryStructureModel;

public class PgCatalogBasedlDirectoryImporter extends CatalogBasedDirectoryImporter {

	@Override
	protected ModelProcessor getMultiModelProcessor(ImportOptions options) {
		return new PgMultiModelCatalogProcessor(options);
	}

	@Override
	protected void setDirectoryName(MIRDirectoryStructureModel directory) {
		// With host "db1" and port "5432" the directory is named "db1:5432".
		directory.setName(this.options.getHost() + ":" + this.options.getPort());
	}
}
