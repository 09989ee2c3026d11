package MITI.bridges.qliksense.Import.QlikSenseObject.Cloud;

import com.google.gson.annotations.SerializedName;

/**
 * A reload of a cloud app: its id, and "true" when it succeeded.
 */
public class Reload {

	@SerializedName(value = "reloadId", alternate = "id")
	public String id;

	public String success;
}
