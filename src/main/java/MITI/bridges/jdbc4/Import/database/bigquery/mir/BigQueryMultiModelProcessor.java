package MITI.bridges.jdbc4.Import.database.bigquery.mir;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;

/**
 * Builds a store model per BigQuery project, holding its datasets.
 */
public class BigQueryMultiModelProcessor extends ModelProcessor {

	public BigQueryMultiModelProcessor(ImportOptions options) {
		super(options);
	}

	@Override
	public String getModelNativeType() {
		return "PROJECT";
	}
}
