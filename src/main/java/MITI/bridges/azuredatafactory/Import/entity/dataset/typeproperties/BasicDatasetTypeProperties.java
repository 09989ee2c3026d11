package MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties;

/**
 * The type properties of a dataset of a type this bridge reads no properties of.
 */
public class BasicDatasetTypeProperties {

	public BasicDatasetTypeProperties() {
	}

	/** @return the store type the dataset lies in; "" when the dataset's own type names it */
	public String getType() {
		return "";
	}
}
