/*
 * Plugs PostgreSQL into the schema-based directory import by supplying the schema processor and
 * naming the directory host:port. It differs from the catalog-based variant only in the processor
 * it returns.
 */
package MITI.bridges.jdbc4.Import.database.postgresql;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.SchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.postgresql.mir.PgMultiModelSchemaProcessor;
import MITI.sdk.MIRDirectoryStructureModel;

public class PgSchemaBasedDirectoryImporter extends SchemaBasedDirectoryImporter {

	@Override
	protected ModelProcessor getMultiModelProcessor(ImportOptions options) {
		return new PgMultiModelSchemaProcessor(options);
	}

	@Override
	protected void setDirectoryName(MIRDirectoryStructureModel directory) {
		directory.setName(this.options.getHost() + ":" + this.options.getPort());
	}
}
