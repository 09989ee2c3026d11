/*
 * Imports a single JSON file as a store model. run resolves the configured path on a Hadoop file
 * system, opens a stream and hands it to a JsonMetadataLoader, whose load does the parsing and
 * builds the model. createOptions prepares the options that run later reads: it turns flattening
 * off and fixes a processing limit through applyOptions. A configuration given through
 * setHadoopConfiguration is reused, and otherwise a default one is built. Failures are logged
 * rather than thrown, so run can return null, except when its caller's frame comes from
 * JavaBridge, in which case an empty model is returned instead.
 */
package MITI.bridges.json.Import;

import MITI.MIRException;
import MITI.bridges.dataquality.MiscOptionHelper;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.file.common.bridge.ImportOptions;
import MITI.bridges.file.common.bridge.ModelNativeType;
import MITI.bridges.file.common.metadata.FileProcessorAbstract;
import MITI.bridges.file.common.metadata.FileSystemProcessorAbstract;
import MITI.bridges.file.common.metadata.MetadataReader;
import MITI.bridges.file.common.mimb.ImportBridgeCommon;
import MITI.bridges.file.common.utils.NativePlatform;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.json.Import.mimb.JsonImportOptions;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRStoreModel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class JsonImport extends ImportBridgeCommon {
	public int getModelProfileId() {
		return profileId;
	}

	public String getSystemType() {
		return "FILE";
	}

	public byte getStoreType() {
		return 2;
	}

	/**
	 * Directory paths are rejected, a missing file only logs a debug message, and IOException or
	 * any other Throwable is swallowed after logging. The result is non-null only when load
	 * succeeds or the JavaBridge fallback applies.
	 */
	public MIRStoreModel run() throws MIRException {
		JsonImportOptions options = (JsonImportOptions) this.options;
		MIRStoreModel rtnmdl = null;
		String fileName = options.getFilePath();
		Configuration conf = null;
		// Reuses the injected configuration when present; new Configuration(true) loads the
		// default Hadoop resources.
		if(this.hadoopConfiguration != null)
			conf = this.hadoopConfiguration;
		else
			conf = new Configuration(true);
		try {
			FileSystem fs = NativePlatform.getFileSystem(conf);
	
			Path path = NativePlatform.getPath(fileName);
			
			// Checked before the existence branch so that a directory never reaches
			// MetadataReader; the outer Throwable handler catches this exception and only logs it.
			if (fs.exists(path) && fs.getFileStatus(path).isDirectory())
				throw new IllegalStateException("Json bridge: import from a directory is not supported.");
			
			if (!fs.exists(path)) {
				BLIB.DBG_DEBUG.log("Target file '" + path + "' doesn't exist");
			} else {
				try {
					InputStream is = MetadataReader.getStream(fs, path);
					// The inner try makes sure the stream is closed even when the loader throws.
					try {
						JsonMetadataLoader loader = getMetadataLoader (this, path.toString(), options); 
						rtnmdl = loader.load(is);
					} finally {
						is.close();
					}
				} catch (IOException ex) {
					// The wrong-format message is reported only when no Hadoop configuration was
					// injected; with one, nothing is logged and run returns null.
					if(this.hadoopConfiguration == null) {
						BLIB.DBG_DEBUG.log(ex, "IO Exception");
						MBI_FILEMCOM.WRONG_FILE_FORMAT.log(path.toString(), "Json");
					}
				}
			} 
		} catch (Throwable t) {
			BLIB.DBG_DEBUG.log(t, "Exception");
		}
		// Looks at the immediate caller's stack frame: index 0 is run itself and index 1 is its
		// caller, whose source file name must start with the simple name of JavaBridge for the
		// empty-model fallback to apply.
		if(rtnmdl == null && new Throwable().fillInStackTrace().getStackTrace()[1].getFileName().startsWith(JavaBridge.class.getSimpleName()))  {
			//file or parsing error, run in stream, but it is imported as JavaBridge... create empty store.
			rtnmdl = FileSystemProcessorAbstract.createEmptyModel(fileName);
		}		
		return rtnmdl;
	}
	
	/**
	 * Subclasses can override this to give run a different loader.
	 */
	protected JsonMetadataLoader getMetadataLoader (JsonImport importBridge, String filePath, JsonImportOptions importOptions) {
		return new JsonMetadataLoader(this, filePath, importOptions);
	}

	public MIRDirectoryStructureModel browse(String root, BridgeOptions boptions) throws MIRException {
		return null;
	}

	public boolean test(BridgeOptions options) throws MIRException {
		return true;
	}
	
	protected ImportOptions createImportOptionsInstance() {
		return new JsonImportOptions();
	}
	
	@Override
	public ImportOptions createOptions (BridgeOptions bridgeOptions) throws MIRException {
		JsonImportOptions options = (JsonImportOptions) super.createOptions(bridgeOptions);
		options.setDisableFlattening(true); // disable flattening and always run in a streaming mode
		// The JsonMetadataLoader constructor calls applyOptions again; for the same misc params
		// both calls set the same limit.
		applyOptions (options);
		return options;
	}

	/**
	 * Reads PROCESSING_LIMIT from the misc params. For example, with no such parameter the limit
	 * is set to 128, and a value of 10 sets it to 10.
	 */
	static void applyOptions (JsonImportOptions importOptions ) {
		Integer limit = MiscOptionHelper.getIntegerOptionValue(importOptions.getMiscParams(), JsonImportOptions.PROCESSING_LIMIT);
		if (limit != null) {
			importOptions.setLimit(limit);
		} else {
			importOptions.setLimit(128); //always set profiling limit to some positive number - in this case nested depth is limited by this value 
		}
	}
	
    public void setHadoopConfiguration(Configuration hadoopConf) {
        this.hadoopConfiguration = hadoopConf;
    }

    /**
     * Sets the value that getModelProfileId returns.
     */
    public void setDefaultProfileId(int newProfileId) {
        profileId = newProfileId;
    }

	public ModelNativeType getModelNativeType() {
		return ModelNativeType.JSON;
	}

	protected MIRDataStoreVersion getMIRDataStoreVersion() {
		return new  MIRDataStoreVersion("JSON", 1, 0, 0);
	}

	/**
	 * No file processor is supplied; run streams the file through JsonMetadataLoader itself.
	 */
	protected FileProcessorAbstract getFileProcessor() throws MIRException {
		return null;
	}
}
