/*
 * Puts every schema in a model of its own, keyed and named by the schema name alone; the catalog
 * name is ignored.
 */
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
	public String getModelKey(String catalog, String schema) {
		return schema;
	}

	@Override
	public String getModelName(String catalog, String schema) {
		return schema;
	}

	@Override
	public String getModelNativeType() {
		return "SCHEMA";
	}

	@Override
	public boolean isCatalogModel() {
		// False, so importNode names each folder after the schema rather than after the node it
		// was given.
		return false;
	}
}
