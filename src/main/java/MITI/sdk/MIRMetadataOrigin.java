/*
 * Records where a model's metadata came from, in fields set one at a time or copied all at once by
 * setFrom. A model adopts its origins into a set sorted by creation id, so
 * MIRModel.getMetadataOrigin returns the origin created first, not the one added last.
 */
package MITI.sdk;

/**
 * Where the metadata of a model comes from: the bridge and profile that imported it, the source and its
 * format.
 */
public class MIRMetadataOrigin extends MIRObject {

	String bridgeName;

	int profileId;

	String source;

	String encoding;

	String formatName;

	String formatVersion;

	String toolVersion;

	@Override
	public short getElementType() {
		return METADATA_ORIGIN;
	}

	/** Copies all values of other. */
	public void setFrom(MIRMetadataOrigin other) {
		// Copies the name as well but not the id or parent, so the copy keeps its own owner and
		// sort place; a null other throws NullPointerException.
		name = other.name;
		bridgeName = other.bridgeName;
		profileId = other.profileId;
		source = other.source;
		encoding = other.encoding;
		formatName = other.formatName;
		formatVersion = other.formatVersion;
		toolVersion = other.toolVersion;
	}

	public String getBridgeName() {
		return bridgeName;
	}

	public void setBridgeName(String bridgeName) {
		this.bridgeName = bridgeName;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setFormatName(String formatName) {
		this.formatName = formatName;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public void setToolVersion(String toolVersion) {
		this.toolVersion = toolVersion;
	}
}
