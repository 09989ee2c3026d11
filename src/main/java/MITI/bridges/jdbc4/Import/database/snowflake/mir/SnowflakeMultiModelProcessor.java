package MITI.bridges.jdbc4.Import.database.snowflake.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;

/**
 * Builds a model per Snowflake database of a multi-model import, its schemas as packages.
 */
public class SnowflakeMultiModelProcessor extends ModelProcessor {

	public SnowflakeMultiModelProcessor(ImportOptions options) {
		super(options);
	}
}
