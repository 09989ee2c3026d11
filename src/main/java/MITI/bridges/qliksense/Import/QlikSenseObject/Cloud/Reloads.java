package MITI.bridges.qliksense.Import.QlikSenseObject.Cloud;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reload logs reply of a cloud app: its reloads, latest first.
 */
public class Reloads {

	@SerializedName(value = "data", alternate = "reloads")
	public List<Reload> reloads;
}
