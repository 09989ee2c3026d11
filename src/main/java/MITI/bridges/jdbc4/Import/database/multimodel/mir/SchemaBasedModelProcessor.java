package MITI.bridges.jdbc4.Import.database.multimodel.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;

/**
 * Builds a store model per schema, named after the schema.
 */
public class SchemaBasedModelProcessor extends ModelProcessor {

	public SchemaBasedModelProcessor(ImportOptions options) {
		super(options);
	}

	@Override
	protected String getModelKey(String catalog, String schema) {
		return schema;
	}

	@Override
	protected String getModelName(String catalog, String schema) {
		return schema;
	}
}
