package MITI.bridges.qliksense.Import.QlikSenseObject.Cloud;

import MITI.bridges.qliksense.Import.QlikSenseObject.BaseDocument;

import com.google.gson.annotations.SerializedName;

/**
 * An item of a cloud tenant (an app, a dataset or a QlikView app), as the items reply holds it; spaceName is
 * set by the import from the spaces it read.
 */
public class CloudDocument extends BaseDocument {

	public transient String spaceName;

	public String spaceId;

	@SerializedName("resourceType")
	public String type;

	public String description;

	@Override
	public String getDescription() {
		return description;
	}
}
