package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;

/**
 * A delimited text file dataset.
 */
public class DelimitedText extends BasicFileDatasetTypeProperties {
}
