/*
 * Lists, tests and imports Qlik Sense Cloud apps and QVD datasets through a cloud client. Every
 * entry point calls decodeOptions before processCustomizationOption, because the second reads the
 * customization string that the first stores. browse only lists items into a directory model, test
 * only queries spaces, and run filters the items and hands them, with the cache, client and spaces
 * map, to MIRQlikSenseCloud.importCloudApps. The client is either a live REST client, which can
 * also write a backup, or a restore client that replays a saved backup.
 */
package MITI.bridges.qliksensecloud.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.CloudClient.ICloudClient;
import MITI.bridges.qliksense.Import.CloudClient.QliksenseRestClient;
import MITI.bridges.qliksense.Import.CloudClient.QliksenseRestoreClient;
import MITI.bridges.qliksense.Import.QlikSenseObject.BaseDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Space;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSenseCloud.MBI_QSC;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Import Bridge for Qlik Sense Cloud. 
 * <p>
 * Import apps and QVDs from a Qlik Sense Cloud repository.
 */
public class MIRQlikSenseCloudImport extends JavaBridge implements MultiModelImport, ModelTest, Browse{

	boolean foundQlikSenseFile = false;
	
	/** The Logger */	
	private MIRLogger log = MIRLogger.getLogger();
	
	/** The Manager. */
	MIRMixManager xmiManager = null;
	
	// Bridge Option Variables
	private boolean bo_incrementalImport;
	private String bo_customization;
	private String bo_apps;
	Set<String> bpSubset = new HashSet<>();
	Set<String> bpSpacesSubset = new HashSet<>();
	private String bo_qvdFolder;
	
	private String bo_qlikSenseEngineAPIUrl;
	private String hostName;
	/**
	 * Set by processCustomizationOption. It is false when the customization contains
	 * -log.notavailable, and it keeps its default of false when the customization is empty.
	 */
	private boolean requireLog;
	/**
	 * When restore is non-empty, getQlikSenseClient replays that saved file and ignores backup.
	 * Otherwise a non-empty backup path is given to the live client.
	 */
	private String backup = null;
	private String restore = null;
	private String bo_token;

	@Override
	public MIRDirectoryStructureModel browse(String auxInfo, BridgeOptions bo) throws MIRException {
		MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();
		setMetadataOrigin(model);
		try {
			decodeOptions(bo);

			//process customization option
			processCustomizationOption();

			model.setName(hostName);

			QliksenseRestClient client = new QliksenseRestClient(bo_qlikSenseEngineAPIUrl, bo_token, null);

			List<CloudDocument> documents = new ArrayList<>();
			Map<String, Space> spaces = null;
			// Only the "Applications" value lists items. Any other value leaves documents empty,
			// so the model has only its name and metadata origin.
			if (auxInfo.equals("Applications")) {
				Map<String, String> qs = new HashMap<String, String>();
				qs.put("resourceType", "app,qvapp,dataset");
				documents = client.getItems("api/v1/items", qs);

				spaces = getSpaces(client);
			}
	
			for (CloudDocument doc : documents) {
				String spaceName = MIRQlikSenseCloud.lookupSpaceName(spaces, doc);
				
			    doc.spaceName = spaceName;
	
			    // Only "app" and "dataset" items get an entry, under the space's Apps or QVDs
			    // folder. Other listed types, such as qvapp, are skipped.
			    if (doc.type.equals("app")) {
					
					MIRFolder spaceFolder = MIRQlikSenseCloud.getDocParentFolder(model, doc, spaceName, "Apps", doc.spaceId);
					MIRStoreContent fileModel = new MIRStoreContent();	
					fileModel.setName(doc.getName());		//set file name
					// The native id is "space/name", the same form that getItemsToImport accepts
					// as a subset entry.
					fileModel.setNativeId(doc.spaceName + "/" + doc.getName());				//set internal ID
					fileModel.setNativeType("QVF");
					spaceFolder.addFolderContentUniqueName(fileModel);
			    } else if (doc.type.equals("dataset")) {
					MIRFolder spaceFolder = MIRQlikSenseCloud.getDocParentFolder(model, doc, spaceName, "QVDs", doc.spaceId);					
					MIRStoreContent qvd = new MIRStoreContent();
					qvd.setName(doc.getName());		//set file name
					qvd.setNativeId(doc.spaceName + "/" + doc.getName());				//set internal ID
					qvd.setNativeType("QVD");
					spaceFolder.addFolderContentUniqueName(qvd);
			    }
			}
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			BLIB.DBG_DEBUG.log(sw.toString());
			throw new MIRException(e);
		}

		return model;
	}	

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions bo, MIRMixManager manager) throws MIRException {	
		MIRDirectoryStructureModel model = null;
		try {
			decodeOptions(bo);
			//process customization option
			processCustomizationOption();
			
			// A non-incremental run resets both the XMI cache and the native cache, so every
			// document is imported again.
			if (!bo_incrementalImport) {
				MIMBCache.setResetXmiCache(true);
				MIMBCache.setResetNativeCache(true);
			}

			// Each ':' and '/' becomes '_', so the cache key, joined with the customization,
			// differs for each API URL and customization pair.
			String uniqueHub = bo_qlikSenseEngineAPIUrl.replaceAll(":", "_").replaceAll("/", "_");
			MIMBCache cache = new MIMBCache("QlikSenseCloud", uniqueHub + ";" + bo_customization, 1, 0 );			
			MIRMixManager mgr = manager;
			//create a new model
			model = new MIRDirectoryStructureModel();
			model.setName(hostName);
				
			setMetadataOrigin(model);
				
			ICloudClient client = getQlikSenseClient();
			Map<String, Space> spaces = getSpaces(client);
				
			List<BaseDocument> documents = new ArrayList<>();
			// With a leading "?", each entry is passed directly to the client's item query instead
			// of listing every item and filtering here.
			if (bo_apps.startsWith("?")) {
				for (String str : bpSubset) {
					List<CloudDocument> cloudDocs = getItems(client, str);
					documents.addAll(cloudDocs);
				}
			} else {
				List<CloudDocument> allCloudDocuments = getItems(client);
				documents = getItemsToImport(allCloudDocuments, spaces);
			}
			new MIRQlikSenseCloud(log, documents, bo_customization, bo_qlikSenseEngineAPIUrl, bo_token, requireLog, backup, restore).importCloudApps(null, mgr, cache, model, null, bo_qvdFolder, client, spaces);
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			BLIB.DBG_DEBUG.log(sw.toString());
			throw new MIRException(e);
		} catch (Error e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			BLIB.DBG_DEBUG.log(sw.toString());
			throw new MIRException(e);
		}
		return model;
	}

	private List<CloudDocument> getItems(ICloudClient client) {
		Map<String, String> qs = new HashMap<String, String>();
		qs.put("resourceType", "app,qvapp,dataset");
		List<CloudDocument> documents = client.getItems("api/v1/items", qs);
		return documents;
	}

	private List<CloudDocument> getItems(ICloudClient client, String id) {		
		List<CloudDocument> documents = client.getItems("api/v1/items", id);
		return documents;
	}
	
	/**
	 * An empty subset keeps every document. Otherwise exact matches on space name, "space/name" or
	 * "spaceId/id" are kept first. After that, the first pattern entry whose text matches the name
	 * decides the outcome: an inclusion keeps the document and an exclusion drops it. If no
	 * pattern matched, the document is kept only when some exclusion entry applied to its space.
	 */
	private List<BaseDocument> getItemsToImport(List<CloudDocument> allCloudDocuments, Map<String, Space> spaces) {
		List<BaseDocument> documents = new ArrayList<>();
		for (CloudDocument doc : allCloudDocuments) {
			if (bpSubset.size() == 0) {
				documents.add(doc);
			} else {
				String spaceName = MIRQlikSenseCloud.lookupSpaceName(spaces, doc);
				if (bpSubset.contains(spaceName)) {
					documents.add(doc);
					continue;
				}
				String spaceSubset = spaceName + "/" + doc.getName();
				String idSubset = doc.spaceId + "/" + doc.getId();
				if (bpSubset.contains(spaceSubset) || bpSubset.contains(idSubset)) {
					documents.add(doc);
					continue;
				}
				
				boolean in = false;
				for (String subset : bpSubset) {
					if (subset.contains("/*")) {
						String space = "";
						String name = "";
						String[] arr = subset.split("//*");
						if (arr.length == 2) {
							space = arr[0];
							name = arr[1].substring(1);
						} else if (arr.length == 1) {
							name = arr[0].substring(1);
						}
						if (space.equals(spaceName) || space.isEmpty()) {
							if (doc.getName().contains(name)) {
								in = true;
								break;
							}
						}
					} else if (subset.contains("/^*")) {
						String space = "";
						String name = "";
						String[] arr = subset.split("/^*");
						if (arr.length == 2) {
							space = arr[0];
							name = arr[1].substring(2);
						} else if (arr.length == 1) {
							name = arr[0].substring(2);
						}
						// An exclusion that applies to the document's space marks it as kept,
						// unless its name contains the excluded text, which drops it and ends the
						// loop.
						if (space.equals(spaceName) || space.isEmpty()) {
							//exclusion pattern: documents whose name contains it are left out, others are kept
							in = true;
							if (doc.getName().contains(name)) {
								in = false;
								break;
							}
						}
					}
				}
				if (in)
					documents.add(doc);
			}
		}
		return documents;
	}

	//set metadata origin
	private void setMetadataOrigin(MIRDirectoryStructureModel model) {
		MIRMetadataOrigin mo = generateMetadataOrigin();
		model.addMetadataOrigin (mo);
		mo.setToolVersion("");
		mo.setFormatName("QVF");
		mo.setFormatVersion("");
		mo.setSource("Hub");
		mo.setProfileId(ProfileIds.QLIKSENSE__HUB);				
	}

	/**
	 * Get the proper connection interface to Qlik Sense Repository
	 */
	private ICloudClient getQlikSenseClient() {
		ICloudClient client = null;
		// A restore path takes precedence, so a replayed run never contacts the live service.
		if (restore == null || restore.isEmpty()) {
			File backupFile = null;
			if (backup != null && !backup.isEmpty()) {
				backupFile = new File(backup);
			}
			client = new QliksenseRestClient(bo_qlikSenseEngineAPIUrl, bo_token, backupFile);
		} else {
			client = new QliksenseRestoreClient(bo_qlikSenseEngineAPIUrl, new File(restore));
		}
		return client;
	}

	/**
	 * Spaces are keyed by id, which is how MIRQlikSenseCloud.lookupSpaceName resolves a document's
	 * spaceId. If two spaces share an id, the later one wins.
	 */
	private Map<String, Space> getSpaces(ICloudClient client) {
		Map<String, Space> spaceNames = new HashMap<>();
		List<Space> spaces = (List<Space>) (List) client.getSpaces("api/v1/spaces", null);
		for (Space s : spaces) {
			spaceNames.put(s.id, s);
		}
		return spaceNames;
	}
	
	@Override
	public boolean test(BridgeOptions bo) throws MIRException {
		decodeOptions(bo);

		//process customization option
		processCustomizationOption();
		
		try {
			// The connection test only checks that the spaces endpoint answers (or, with -restore, its
			// saved reply); no items are read.
			getQlikSenseClient().getSpaces("api/v1/spaces", null);
			return true;
		} catch (Exception e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			BLIB.DBG_DEBUG.log(sw.toString());
			// A failed test logs the stack trace at debug level and returns false instead of
			// throwing.
			MBI_QSC.CANNOT_CONNECT.log(log);
			return false;
		}
	}

	/**
	 * This helper function is used by the browse, run and test methods in order 
	 * to decode necessary bridge options into local variables.
	 * 
	 * @param bo
	 *            	the Bridge Options.
	 */
	private void decodeOptions(BridgeOptions bo) throws MIRException {
		bo_qlikSenseEngineAPIUrl = bo.getValue(MBI_QSC.BP_QLIKSENSE_ENGINE_API_URL, true);
		bo_customization = bo.getValue(MBI_QSC.BP_CUSTOMIZATION);
		bo_token = bo.getValue(MBI_QSC.BP_TOKEN, false);
		bo_customization = bo.getValue(MBI_QSC.BP_CUSTOMIZATION);		
		bo_incrementalImport = bo.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
		bo_apps = bo.getValue(MBI_QSC.BP_APP);
		// An empty or absent app option leaves the subset empty, so run imports every listed item.
		if (bo_apps != null && bo_apps.length() > 0) {
			for (String el : bo_apps.split(";")) {
				bpSubset.add(el);
			}
		}
		// The host starts after the scheme's "://" and ends at the next "/", or at the end of the URL.
		int s = bo_qlikSenseEngineAPIUrl.indexOf("://");
		s = s < 0 ? 0 : s + 3;
		int i = bo_qlikSenseEngineAPIUrl.indexOf("/", s);
		hostName = bo_qlikSenseEngineAPIUrl.substring(s, i < 0 ? bo_qlikSenseEngineAPIUrl.length() : i);
	}
	
	private void processCustomizationOption() {
		// customization bridge option
		if (!bo_customization.isEmpty()) {
			MiscParams custParams = MiscParams.parse(bo_customization);
						
			requireLog = !custParams.contains("-log.notavailable");
			// Quotes are stripped so a quoted path can be used directly as a File.
			backup = MIRBridgeLib.removeQuotes(custParams.getValue("-backup"));
			restore = MIRBridgeLib.removeQuotes(custParams.getValue("-restore"));
		}
	}

}
