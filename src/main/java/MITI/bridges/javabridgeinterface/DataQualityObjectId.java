package MITI.bridges.javabridgeinterface;

/**
 * An object to profile, named by its path in the bridge's browse tree (as {"Account"}, or a model, its
 * folders and the object).
 */
public class DataQualityObjectId {

	private final String[] mimbObjectId;

	public DataQualityObjectId(String... mimbObjectId) {
		this.mimbObjectId = mimbObjectId;
	}

	public String[] getMimbObjectId() {
		return mimbObjectId;
	}
}
