package MITI.bridges.jdbc4.Import.database.postgresql.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;

/**
 * The model of one database of several (its schemas as packages); stored procedures go through
 * onProcedureCreated, as in the single model.
 */
public class PgMultiModelCatalogProcessor extends PgModelProcessor {

	public PgMultiModelCatalogProcessor(ImportOptions options) {
		super(options);
	}
}
