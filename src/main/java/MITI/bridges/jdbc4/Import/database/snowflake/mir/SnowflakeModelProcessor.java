package MITI.bridges.jdbc4.Import.database.snowflake.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;

/**
 * Builds the single model of a Snowflake import: the first database, its schemas as packages.
 */
public class SnowflakeModelProcessor extends ModelProcessor {

	public SnowflakeModelProcessor(ImportOptions options) {
		super(options);
	}
}
