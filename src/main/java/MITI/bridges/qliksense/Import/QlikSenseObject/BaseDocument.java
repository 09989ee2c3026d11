package MITI.bridges.qliksense.Import.QlikSenseObject;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.sdk.MIRStoreContent;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * A document of a Qlik repository (an app or a QVD), and what its import made: the content in the directory
 * structure, the cache file of its model and, for a local file, the file.
 */
public class BaseDocument {

	public transient MIRStoreContent content;

	public transient MIMBCacheResourceFile resource;

	public transient File file;

	protected String name;

	@SerializedName(value = "resourceId", alternate = "id")
	protected String id;

	@SerializedName(value = "updatedAt", alternate = "modifiedDate")
	protected String modifiedDate;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	/**
	 * @return the date the document was last modified, as the repository writes it
	 */
	public String getModifiedDate() {
		return modifiedDate;
	}

	public String getDescription() {
		return null;
	}
}
