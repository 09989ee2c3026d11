package MITI.bridges.qliksensecloud.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.CloudClient.ICloudClient;
import MITI.bridges.qliksense.Import.MIRQlikMultiModelCommon;
import MITI.bridges.qliksense.Import.MIRQlikSenseAppImport;
import MITI.bridges.qliksense.Import.MIRQlikSenseCloudAppImport;
import MITI.bridges.qliksense.Import.QVDImport;
import MITI.bridges.qliksense.Import.QlikSenseObject.BaseDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.QVDDataset;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Space;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Model Bridge for Qlik Sense Cloud, wrapping the common library MIRQlikMultiModelCommon
 */
public class MIRQlikSenseCloud extends MIRQlikMultiModelCommon {
	/**
	 * Set only by the full constructor; the other two constructors leave url, token, backup and
	 * restore null and requireLog false, and these values are passed unchanged to every app
	 * import.
	 */
	private String url;
	private String token;
	private boolean requireLog;
	private String backup;
	private String restore;
	
	/**
	 * The constructor.
	 * @param log The log.
	 * @param customization The bridge customization option
	 * @param qvdFolder The path to a folder with QVD files
	 */
	public MIRQlikSenseCloud(MIRLogger log, String customization, String qvdFolder) {
		//call the base constructor based on a customization and QVD folder
		super(log, customization, qvdFolder, "qvf", "QlikSense");
	}
	
	/**
	 * The constructor.
	 * @param log The log.
	 * @param docs Inital documents
	 * @param customization The bridge customization option
	 */
	public MIRQlikSenseCloud(MIRLogger log, List<BaseDocument> docs, String customization) {
		//call the base constructor based on initial documents and a customization
		super(log, docs, customization, "qvf", "QlikSense");
	}
	
	/**
	 * The constructor.
	 * @param log The log.
	 * @param docs Inital documents
	 * @param customization The bridge customization option
	 * @param url The URL of the Qlik Sense Cloud API
	 * @param token The API token
	 * @param requireLog Whether the app load log is required
	 * @param backup Backup location, if any
	 * @param restore Restore location, if any
	 */
	public MIRQlikSenseCloud(MIRLogger log, List<BaseDocument> docs, String customization, String url, String token, boolean requireLog, String backup, String restore) {
		super(log, docs, customization, "qvf", "QlikSense");	//call the base constructor based on initial documents and a customization
		this.url = url;
		this.token = token;
		this.requireLog = requireLog;		
		this.backup = backup;
		this.restore = restore;
	}

	//no import options are used for the cloud
	@Override
	protected HashMap<String, String> getImportOptions(File file, String nativeName, String appName, String modifiedDate) {
		// A new empty map on each call, so cloud documents get no per-file import options.
		return new HashMap<String, String>();
	}

	/**
	 * Import all applications and QVDs from the cloud repository
	 * @param importFolder Import folder
	 * @param manager Mix Manager to temporarily store the MIR file
	 * @param cache Cache of the files imported in each run
	 * @param model MIR model representing the directory structure of the Qlik Sense repository
	 * @param resultFile File to write the import results metamodel
	 * @param customization The bridge customization options
	 * @param client Client performing the import
	 * @param spaces Map of spaces in the Qlik Sense Cloud repository
	 * @throws MIRException
	 */
	public void importCloudApps(File importFolder, MIRMixManager manager, MIMBCache cache, MIRDirectoryStructureModel model, File resultFile, 
			String customization, ICloudClient client, Map<String, Space> spaces) throws MIRException {
		//process customization option
		processCustomizationOption();

		//set import date
		model.setImportDate(MIRDate.getCurrentDate());
		//set import type
		model.setType((byte) 1);

		//iterate through documents (apps and qvds)
		for (BaseDocument doc : (List<BaseDocument>) (List) docs) {
			// Every entry in docs must be a CloudDocument, or this cast throws before any document
			// is imported.
			CloudDocument cloudDocument = (CloudDocument)doc;

			String spaceName = lookupSpaceName(spaces, cloudDocument);			
		    
			// The space name is stored on the document because processOlapConnection later
			// rebuilds QVD references from it.
			cloudDocument.spaceName = spaceName;

		    // Only "app" and "dataset" are handled; items of any other type, including "qvapp",
		    // are skipped without a log entry.
		    if (cloudDocument.type.equals("app")) {
		    	importAppCloud(cloudDocument, model, getDocParentFolder(model, cloudDocument, spaceName, "Apps", cloudDocument.spaceId), cache, manager, cloudDocument.description, client, spaces);
		    } else if (cloudDocument.type.equals("dataset")) {
		    	// Datasets need a second request for their schema; one without a schema or field
		    	// list is skipped silently and never reaches the model or the documents list.
		    	QVDDataset dataset = (QVDDataset)client.doGetData("api/v1/data-sets/" + cloudDocument.getId(), QVDDataset.class, null);
	    		if (dataset != null && dataset.schema != null && dataset.schema.dataFields != null)
	    			importQVDModel(cloudDocument, model, getDocParentFolder(model, cloudDocument, spaceName, "QVDs", cloudDocument.spaceId), cache, manager, dataset);		    	
		    }
		}
		// Runs once, after every document has been imported and added to the documents list.
		postProcessRepository(manager, cache, model, resultFile, customization, null);
	}
	
	/**
	 * Finds or creates the folder of a given type (Apps or QVDs) within the folder of a space
	 * @param model MIR model representing the directory structure of the Qlik Sense repository
	 * @param cloudDocument Document (app or qvd)
	 * @param spaceName Name of the space
	 * @param typeName App or QVD
	 * @param id ID of a space
	 * @return The type folder
	 */
	public static MIRFolder getDocParentFolder(MIRDirectoryStructureModel model, CloudDocument cloudDocument, String spaceName, String typeName, String id) {
		// Find-or-create by name, so repeated calls for the same space and type return one shared
		// folder.
		MIRFolder spaceFolder = createFoldersForSpaces(model, cloudDocument, spaceName, id);
		MIRFolder typeFolder = (MIRFolder) spaceFolder.getFolderContent(typeName);
		if (typeFolder == null) {
			typeFolder = new MIRFolder();
			typeFolder.setName(typeName);
			spaceFolder.addFolderContent(typeFolder);
		}
		return typeFolder;
	}

	/**
	 * Finds or creates the directory structure folder of a space
	 * @param model MIR model representing the directory structure of the Qlik Sense repository
	 * @param cloudDocument Document (app or qvd)
	 * @param spaceName Name of the space
	 * @param id ID of a space
	 * @return The space folder
	 */
	private static MIRFolder createFoldersForSpaces(MIRDirectoryStructureModel model, CloudDocument cloudDocument, String spaceName, String id) {
		MIRFolder spaceFolder;
		// Space folders are matched by name only, so two spaces with the same name share one
		// folder.
		if (model.getFolderContent(spaceName) == null) {
			spaceFolder = new MIRFolder();
			spaceFolder.setName(spaceName);
			spaceFolder.setNativeType("Space");
			if (id == null || id.isEmpty()) {
				spaceFolder.setNativeId(spaceName);
			} else {
				spaceFolder.setNativeId(id);				
			}
			model.addFolderContent(spaceFolder);
		} else {
			spaceFolder = (MIRFolder) model.getFolderContent(spaceName);
		}
		return spaceFolder;
	}

	/**
	 * Import and adds a QVD
	 * @param cloudDocument QVD document
	 * @param model MIR model representing the directory structure of the Qlik Sense repository
	 * @param folder Folder in the model to insert the content
	 * @param cache Cache of the files imported in each run
	 * @param manager Mix Manager to temporarily store the MIR file
	 * @param dataset Cloud QVD object
	 * @return Imported document
	 * @throws MIRException
	 */
	private BaseDocument importQVDModel(CloudDocument cloudDocument, MIRDirectoryStructureModel model, MIRFolder folder, MIMBCache cache, 
			MIRMixManager manager, QVDDataset dataset) throws MIRException {
		// The cloud item ID serves as both the native ID and the cache key.
		String nativeId = cloudDocument.getId();

		//write information to the log
		MBI_QS.IMPORTING_FILE.log(log, cloudDocument.getName());

		//create StoreContent for the parent folder in the model
		MIRStoreContent fileModel = new MIRStoreContent();	
		fileModel.setName(cloudDocument.getName());		//set file name
		fileModel.setNativeId(nativeId);				//set internal ID
		//set supplier file connection type based on the extension
		String ext = cloudDocument.getName();
		// With no dot, lastIndexOf returns -1 and the whole name is compared; "orders.QVD" gives
		// "QVD", which matches because case is ignored. Other extensions leave the native type
		// unset.
		ext = ext.substring(ext.lastIndexOf(".") + 1);
		if (ext.toLowerCase().equals("qvd"))
			fileModel.setNativeType("QVD");

		//get last modification time and set it, write an error to the log if it is missing
		MIRDate lastModificationTime = new MIRDate(cloudDocument.getModifiedDate());
		// A missing modification time is logged and replaced with the current time, so the model
		// and the cache lookup always get a date.
		if (lastModificationTime.isNull()) {
			MBI_QS.MODIFICATION_TIME_MISSING.log(log, cloudDocument.getName());
			lastModificationTime = MIRDate.getCurrentDate();
		}
		fileModel.setLastModificationTime(lastModificationTime);		
		// A null folder puts the entry at the model root; addFolderContentUniqueName is used so
		// that duplicate names within one folder can coexist.
		if (folder != null)
			folder.addFolderContentUniqueName(fileModel);
		else
			model.addFolderContentUniqueName(fileModel);
		
		// The cache entry is looked up by item ID and modification time.
		MIMBCacheResourceFile cacheFile = cache.getXmiFile(nativeId, lastModificationTime);
		//already in cache?
		if (!cacheFile.isWritten()) {
			try {
				MIRStoreModel fileContent = new MIRStoreModel();
				//set metadata origin
				MIRQlikSenseAppImport.createMetadataOriginGeneric(fileContent).setProfileId(ProfileIds.QLIKSENSE__QVD);
				new QVDImport(log, fileContent).importQVDCloud(cloudDocument, dataset);
				fileModel.addModel(fileContent);
				// The imported model is written to the cache file and then detached, so copyModel
				// below serves both freshly written and previously cached entries the same way.
				manager.saveModel(fileModel, cacheFile.getFile());
				fileModel.removeModel();
				//mark the cache file as written
				cacheFile.setWritten();
			} catch (Exception e) {
				//print message to the log
				MBI_QS.FILE_IMPORT_ERROR.log(e, cloudDocument.getName());
				// On failure the entry is removed from the model and the document is not added to
				// the documents list, so no QVD reference can be resolved to it.
				fileModel.delete();
				return null;
			}
		}
		manager.copyModel(fileModel, cacheFile.getFile());
		//add the document to the list
		cloudDocument.content = fileModel;
		cloudDocument.resource = cacheFile;
		documents.add(cloudDocument);
		return cloudDocument;
	}

	//imports an app
	/**
	 * Import and adds a QVF application
	 * @param cloudDocument Document to import
	 * @param model MIR model representing the directory structure of the Qlik Sense repository
	 * @param folder Folder in the model to insert the content
	 * @param cache Cache of the files imported in each run
	 * @param manager Mix Manager to temporarily store the MIR file
	 * @param info Description of the document
	 * @param client Client performing the import
	 * @param spaces Map of spaces
	 * @return Imported document
	 * @throws MIRException
	 */
	protected BaseDocument importAppCloud(CloudDocument cloudDocument, MIRDirectoryStructureModel model, MIRFolder folder, MIMBCache cache, 
			MIRMixManager manager, String info, ICloudClient client, Map<String, Space> spaces) throws MIRException {
		String nativeId = cloudDocument.getId();

		//write information to the log
		MBI_QS.IMPORTING_FILE.log(log, cloudDocument.getName());

		//create StoreContent for the parent folder in the model
		MIRStoreContent fileModel = new MIRStoreContent();	
		fileModel.setName(cloudDocument.getName());		//set file name
		fileModel.setNativeId(nativeId);				//set internal ID
		fileModel.setDescription(info);
		fileModel.setNativeType("QVF");

		MIRDate lastModificationTime = new MIRDate(cloudDocument.getModifiedDate());
		if (lastModificationTime.isNull()) {
			MBI_QS.MODIFICATION_TIME_MISSING.log(log, cloudDocument.getName());
			lastModificationTime = MIRDate.getCurrentDate();
		}
		fileModel.setLastModificationTime(lastModificationTime);		
		// Apps carry their modification time as the model key as well; QVDs do not.
		fileModel.setModelKey(lastModificationTime.toString());
		if (folder != null)
			folder.addFolderContentUniqueName(fileModel);
		else
			model.addFolderContentUniqueName(fileModel);
		
		MIMBCacheResourceFile cacheFile = cache.getXmiFile(nativeId, lastModificationTime);
		//already in cache?
		if (!cacheFile.isWritten()) {
			try {
				// The connection settings from the full constructor are used here; with the
				// shorter constructors they are null.
				fileModel.addModel(new MIRQlikSenseCloudAppImport(client).importQVFCloud(cloudDocument, null, url, token, spaces, requireLog, backup, restore));
				manager.saveModel(fileModel);
				fileModel.removeModel();
				File targetFile = cacheFile.getFile();
				// The app model is saved through the manager first, then its file is copied into
				// the cache; a failed copy is raised as an IOException so the entry is not marked
				// written.
				File sourceFile = manager.getFile(fileModel);
				if (!MIRBridgeLib.copyFile(sourceFile, targetFile)) {
					throw new IOException(BLIB.DBG_ERROR_COPYING_FILE.getMessage(sourceFile.getAbsolutePath(), targetFile.getAbsolutePath()));
				}
				cacheFile.setWritten();	//mark the cache file as written
			} catch (Exception e) {
				//print message to the log
				MBI_QS.FILE_IMPORT_ERROR.log(e, cloudDocument.getName());
				// Removes the entry from the model; as in the QVD path, the document is not
				// recorded in the list below.
				fileModel.delete();
				return null;
			}
		} else {
			// Only a cached entry is loaded here; a freshly imported app is not reloaded from the
			// cache file.
			manager.copyModel(fileModel, cacheFile.getFile());
		}

		//add the document to the list
		cloudDocument.content = fileModel;
		cloudDocument.resource = cacheFile;
		documents.add(cloudDocument);
		return cloudDocument;
	}
	
	/**
	 * process olap connection. generate MIRConnection for olap connection (internal connection generated by MIR for model dependencies)
	 * @param manager The common Manager
	 * @param cache The cache
	 * @param model MIR model representing the directory structure of the Qlik Sense repository
	 * @param importFolder The import folder
	 * @param appName The application name
	 * @param currentFolder The current folder
	 * @param currentDoc The document using the connection
	 * @param libConnection The connection to resolve
	 * @param usage Connection usage (query, lookup or join)
	 * @param fileContent The model of the current document
	 * @throws MIRException
	 */
	protected void processOlapConnection(MIRMixManager manager, MIMBCache cache, MIRDirectoryStructureModel model, File importFolder, String appName, MIRFolder currentFolder, 
			BaseDocument currentDoc, MIRStoreConnection libConnection, byte usage, MIRStoreModel fileContent) throws MIRException {
		String name = libConnection.getName();
		//QVD?
		if (name.toLowerCase().endsWith("." + fileExt) || name.toLowerCase().endsWith(".qvd")) {
			BaseDocument storeDoc = null;
			//write information to the log
			if (currentDoc.getName() != null)
				MBI_QS.PROCESSING_MODEL_SOURCE.log(log, currentDoc.getName(), name);
			else
				MBI_QS.PROCESSING_MODEL_SOURCE.log(log, currentDoc.content.getNativeId(), name);

			// Only documents already added to the documents list can match, so QVDs that failed to
			// import or were skipped are reported as missing.
			for (BaseDocument doc : (List<BaseDocument>) (List) documents) {
				if (!(doc instanceof CloudDocument))
					continue;
				CloudDocument cloudDocument = (CloudDocument)doc;
				// Personal space files are referenced as "DataFiles/<name>", other spaces as
				// "<space>:DataFiles/<name>"; for space "Sales" and "orders.qvd" the expected name
				// is "Sales:DataFiles/orders.qvd".
				String spaceName = "DataFiles/";
				if (!cloudDocument.spaceName.equals("Personal"))
					spaceName = cloudDocument.spaceName + ":DataFiles/";
				if (name.equals(spaceName + doc.getName())) {
					storeDoc = doc;
					break;
				}
			}
			
			if (storeDoc != null && storeDoc.content != null) {
				MIRConnection conn = new MIRConnection();
				conn.setName(libConnection.getName());
				conn.setUsage(usage);
				conn.addClientContent(currentDoc.content);
				conn.addSupplierStoreContent(storeDoc.content);				
			} else {
				MBI_QS.MODEL_SOURCE_MISSING.log(log, libConnection.getName());
			}
			
			return;
		}
	}

}
