/*
 * Serves as the base of all file dataset locations. Its Gson deserializer reads the JSON "type"
 * field and hands the whole object to the subclass registered under that name in a static map.
 * Each subclass then supplies its own getLocationPath and usually its own getLocationType. The
 * shared folderPath and fileName fields are joined by the static getFilePath into a slash-prefixed
 * suffix that subclasses append to their host or container prefix. The base type returns "" as its
 * path and the raw type text as its location type.
 */
package MITI.bridges.azuredatafactory.Import.entity.dataset.location;

import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContentProcessorMarker;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@JsonAdapter(BasicFileLocation.Deserializer.class)
public class BasicFileLocation {
	public static class Deserializer implements JsonDeserializer<BasicFileLocation> {
		@Override
        public BasicFileLocation deserialize(final JsonElement json, 
        							 final Type typeOfT,
        							 JsonDeserializationContext context)
            throws JsonParseException{

        	BasicFileLocation aBFLocation = null;
        	JsonObject jsonObject = json.getAsJsonObject();
	        // Every location object must carry a "type" field; if it is missing, get returns null
	        // and getAsString throws a NullPointerException.
	        String tyPr = jsonObject.get("type").getAsString();
	        
          	// Picks the concrete class by the type string, so one JSON shape can become any of the
          	// registered subclasses.
          	aBFLocation = context.deserialize(jsonObject,map.get(tyPr));
          	return aBFLocation;
        }
	}
	/**
	 * Keyed by the JSON "type" value. It is filled once in the static initializer and only read
	 * afterwards.
	 */
	private static Map<String,Class<? extends BasicFileLocation>> map = new HashMap<>();
	static {
		
		map.put("FtpServerLocation", FtpServerLocation.class);
		map.put("AmazonS3Location", AmazonS3Location.class);
		map.put("AzureBlobStorageLocation", AzureBlobStorageLocation.class);
		map.put("AzureBlobFSLocation", AzureBlobFSLocation.class);
		map.put("AzureFileStorageLocation", AzureFileStorageLocation.class);
		map.put("FileServerLocation", FileServerLocation.class);
		map.put("HdfsLocation", HdfsLocation.class);
		map.put("GoogleCloudStorageLocation", GoogleCloudStorageLocation.class);
		// "SftpLocation" and "AzureDataLakeStoreLocation" both map to BasicServiceFileLocation
		// rather than to classes of their own.
		map.put("SftpLocation", BasicServiceFileLocation.class);
		map.put("HttpServerLocation", HttpServerLocation.class);
		map.put("AzureDataLakeStoreLocation", BasicServiceFileLocation.class);
	} 

	/**
	 * Holds the raw "type" string, which getLocationType returns when a subclass does not override
	 * it.
	 */
	@SerializedName("type")
    String typeText;
	public String getTypeText() {
		return typeText;
	};

	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("folderPath")
	DynamicContent folderPath = new DynamicContent();
	
	@DynamicContentProcessorMarker(parameterPfx = "dataset()", newPfx = "dataset")
	@SerializedName("fileName")
	DynamicContent fileName = new DynamicContent();

	public String getFolderPath() {return folderPath.toString();};
	public String getFileName() {return fileName.toString();};
    protected String getFilePath() {
    	return	BasicFileLocation.getFilePath(getFolderPath(), getFileName()); 
    }
    
    /**
     * For example, ("in", "a.csv") gives "/in/a.csv", ("in", "") gives "/in/", and ("", "") gives
     * "/". A null argument throws, because isEmpty is called on it.
     */
    public static String getFilePath(String folderPath, String fileName) {
    	String result ="";
    	if (!folderPath.isEmpty()) result +="/"+folderPath;
    	if (!fileName.isEmpty()) result +="/"+fileName;
    	else result +="/";
    	return	result;
    }
	/**
	 * The default for location types with no override, such as BasicServiceFileLocation; it yields
	 * an empty path.
	 */
	public String getLocationPath( LinkedServiceProperties linkedService, String databaseName) {
		return "";
	}
	
	public String getLocationType() {return getTypeText();}

}
