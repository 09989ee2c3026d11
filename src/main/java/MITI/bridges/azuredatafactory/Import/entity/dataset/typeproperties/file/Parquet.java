package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;

/**
 * A Parquet file dataset.
 */
public class Parquet extends BasicFileDatasetTypeProperties {
}
