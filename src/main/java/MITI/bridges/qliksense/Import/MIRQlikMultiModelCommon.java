/*
 * Builds a directory-structure model of Qlik apps and QVD files and links them to each other and
 * to their data connections. importApps sets up the Apps, Streams and QVDs folders, runs a child
 * bridge through a local MIMB driver for each app in docs, walks a directory for QVD files parsed
 * with QVDImport, and caches each result as an XMI file keyed by native id and modification date.
 * postProcessRepository then reads each cached model's store connections and creates MIRConnection
 * links. The documents list is the shared state: importApp and importFile append to it, and
 * lookupDocument and processOlapConnection search it, so linking only sees documents imported
 * before it runs. Subclasses supply the child bridge parameters through getImportOptions.
 */
package MITI.bridges.qliksense.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.mimb.MIRSetup;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.QlikSenseObject.BaseDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.CloudDocument;
import MITI.bridges.qliksense.Import.QlikSenseObject.Cloud.Space;
import MITI.bridges.qliksense.Import.QlikSenseObject.Document;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.mimb.executable.oem.OEM;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sf.client.axis.LoggerStreamLog;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.InterruptibleEnvironment;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

public abstract class MIRQlikMultiModelCommon {

	/**
	 * Set to true once the directory walk meets its first QVD file; nothing in this class reads
	 * it.
	 */
	boolean foundQlikViewFile = false;
	protected MIRLogger log = null;

	/**
	 * Every successfully imported app or QVD, in import order; failed imports return before being
	 * added.
	 */
	protected List<BaseDocument> documents = new ArrayList<BaseDocument>();
	/**
	 * Lowercased prefix stripped from QVD paths to build their native ids; when empty, the full
	 * lowercased path is kept.
	 */
	protected String bo_directoryPath = "";

	/**
	 * Filled from the "Timeout" customization entry; at its default 0 no StopEnvironment is
	 * installed on the driver.
	 */
	private int timeoutProcess;
	private String bo_customization;
	protected String fileExt = "qvw";
	private String childBridgeName = "QlikView";
	/**
	 * Apps handed to the second constructor and walked by importApps; with the first constructor
	 * it stays empty, so only directory QVDs are imported.
	 */
	protected List<BaseDocument> docs = new ArrayList<BaseDocument>();

	public MIRQlikMultiModelCommon(MIRLogger log, String direcotryPath, String bo_customization, String fileExt,
			String childBridgeName) {
		this.log = log;
		this.bo_directoryPath = direcotryPath;
		this.bo_customization = bo_customization;
		this.fileExt = fileExt;
		this.childBridgeName = childBridgeName;
	}

	/**
	 * bo_directoryPath stays empty here, so QVD native ids keep their whole lowercased path.
	 */
	public MIRQlikMultiModelCommon(MIRLogger log, List<BaseDocument> apps, String bo_customization, String fileExt,
			String childBridgeName) {
		this.log = log;
		this.docs = apps;
		this.bo_customization = bo_customization;
		this.fileExt = fileExt;
		this.childBridgeName = childBridgeName;
	}

	/**
	 * Counts down once per isAbortRequested poll and asks the driver to abort when the count runs
	 * out.
	 */
	public static class StopEnvironment implements InterruptibleEnvironment {

		private int seconds;

		public StopEnvironment(int seconds) {
			this.seconds = seconds;
		}

		@Override
		public boolean isAbortRequested() {
			// Decrementing before the test means a start of 3 answers false, false, true, and a
			// start of 1 aborts on the first poll.
			seconds--;
			return seconds < 1;
		}
	}

	/**
	 * Falls back to "Personal" when the document's spaceId has no entry in the map.
	 */
	public static String lookupSpaceName(Map<String, Space> spaces, CloudDocument doc) {
		String spaceName = "Personal";
		Space space = spaces.get(doc.spaceId);
		if (space != null) {
			spaceName = space.name;
		}

		return spaceName;
	}

	public void importApps(File importSource, MIRMixManager mmm, MIMBCache cache,
			MIRDirectoryStructureModel target, File importFolder, String mbSDKVersion) throws MIRException {
		// Runs first so timeoutProcess is known before importApp creates any driver.
		processCustomizationOption();

		target.setImportDate(MIRDate.getCurrentDate());
		target.setType((byte) 1);

		MIRFolder apps = new MIRFolder();
		apps.setName("Apps");
		target.addFolderContentUniqueName(apps);

		MIRFolder streamsFolder = new MIRFolder();
		streamsFolder.setName("Streams");
		streamsFolder.setNativeType("Streams");
		target.addFolderContentUniqueName(streamsFolder);

		// Each app's description is passed on and stored as the description of its store content.
		for (BaseDocument app : docs) {
			importApp(app, target, apps, cache, mmm, app.getDescription(), streamsFolder);
		}

		// Created after the apps; it is deleted at the end if neither the directory walk nor
		// linking put anything in it.
		MIRFolder qvds = new MIRFolder();
		qvds.setName("QVDs");
		target.addFolderContentUniqueName(qvds);

		importDirectory(importSource, target, qvds, cache, mmm, importFolder, mbSDKVersion);

		// Runs after both apps and directory QVDs are registered, so source lookups can find them;
		// QVDs imported during linking also land in qvds.
		postProcessRepository(mmm, cache, target, importFolder, mbSDKVersion, qvds);

		if (qvds.getFolderContentCount() == 0) {
			qvds.delete();
		}
	}

	protected void postProcessRepository(MIRMixManager mmm, MIMBCache cache, MIRDirectoryStructureModel target,
			File importFolder, String mbVersion, MIRFolder parentFolder) throws MIRException {
		// Models loaded only to read their connections are gathered here and deleted together
		// after the loop.
		List<MIRStoreModel> toForget = new ArrayList<MIRStoreModel>();
		// An index loop re-reads size on each pass, so documents appended by importFile during
		// linking are visited too; a for-each over the ArrayList would throw
		// ConcurrentModificationException on that append.
		for (int i = 0; i < documents.size(); i++) {

			BaseDocument app = documents.get(i);
			MIMBCacheResourceFile resource = app.resource;
			// Skips documents whose cache file was never written or that have no content.
			if (resource != null && resource.isWritten()) {
				if (app.content != null) {
					MIRStoreModel storeModel = (MIRStoreModel) mmm.loadModel(app.content);
					for (MIRStoreConnection connection : (SortedSet<MIRStoreConnection>) (SortedSet) storeModel
							.getStoreConnections()) {
						// Usage is read once per connection so either branch can stamp it on the
						// link.
						byte usage = getConnectionUsage(connection, storeModel);
						// Store types 0 and 2 link to a shared connection content, type 1 to
						// another Qlik document; any other type gets no link.
						if (connection.getStoreType() == 0 || connection.getStoreType() == 2) {
							processRelationConnection(mmm, target, app, connection, usage);

						} else if (connection.getStoreType() == 1) {

							processOlapConnection(mmm, cache, target, importFolder, mbVersion, parentFolder, app,
									connection, usage, storeModel);

						}
					}

					toForget.add(storeModel);
				}
			}
		}

		for (MIRStoreModel storeModel : toForget) {
			storeModel.delete();
		}

		// Folders are stripped and the structure saved before the summarizer runs over it.
		MIRBridgeLib.stripUnusedFolders(target);
		mmm.saveDirectoryStructure(target);

		MIRBiSummarizer summarizer = new MIRBiSummarizer();
		summarizer.run(target, mmm);
	}

	/**
	 * Finds the supplier document by the connection's "AppId" property, or by file name when that
	 * property is empty, and links the app to it.
	 */
	protected void processOlapConnection(MIRMixManager mmm, MIMBCache cache, MIRDirectoryStructureModel target,
			File importFolder, String mbVersion, MIRFolder parentFolder, BaseDocument app,
			MIRStoreConnection connection, byte usage, MIRStoreModel storeModel) throws MIRException {
		String supplierIdentifier = connection.getName();
		BaseDocument document = null;

		String modelId = getSourceAppId(connection, storeModel);

		// Without an AppId only names ending in "." plus fileExt or ".qvd", in any case, are
		// handled; "Sales.QVD" qualifies, while "Sales.csv" is skipped without a log entry.
		if (modelId.isEmpty()) {

			if (supplierIdentifier.toLowerCase().endsWith("." + fileExt)
					|| supplierIdentifier.toLowerCase().endsWith(".qvd")) {

				// Logs the native id instead when the app has no name.
				if (app.getName() != null) {
					MBI_QS.PROCESSING_MODEL_SOURCE.log(log, new Object[] { app.getName(), supplierIdentifier });
				} else {
					MBI_QS.PROCESSING_MODEL_SOURCE.log(log,
							new Object[] { app.content.getNativeId(), supplierIdentifier });
				}

				File supplier = new File(supplierIdentifier);
				// An absolute path must exist and be readable; it is reused from documents when
				// already imported, else imported now into parentFolder, which appends it to
				// documents.
				if (supplier.isAbsolute()) {
					if (!supplier.exists() || !supplier.canRead()) {
						MBI_QS.MODEL_SOURCE_NOT_READABLE.log(log, new Object[] { supplierIdentifier });
					} else {
						document = lookupDocument(supplier);
						if (document == null) {
							document = importFile(supplier, target, parentFolder, cache, mmm, importFolder, mbVersion);
						}
					}
				} else {

					// A relative name is joined with a backslash to the directory of app.file, so
					// "data\s.qvd" under an app at C:\q\a.qvw becomes C:\q\data\s.qvd; it is only
					// looked up, never imported, and apps without a file get no match.
					if (app.file != null) {
						File modelFile = app.file;
						File modelDir = modelFile.getParentFile();
						supplier = new File(modelDir.getPath() + "\\" + supplierIdentifier);
						if (supplier.exists()) {
							document = lookupDocument(supplier);
						}
					}

				}

				if (document != null && document.content != null) {
					MIRConnection mirConnection = new MIRConnection();
					mirConnection.setName(connection.getName());
					mirConnection.setUsage(usage);
					mirConnection.addClientContent(app.content);
					mirConnection.addSupplierStoreContent(document.content);
				} else {
					MBI_QS.MODEL_SOURCE_MISSING.log(log, new Object[] { connection.getName() });
				}
			}
		} else {
			// The last document with a matching id wins; when none matches, no link is made and
			// nothing is logged.
			for (BaseDocument document1 : documents) {
				if (document1.getId() != null && document1.getId().equals(modelId)) {

					document = document1;
				}
			}

			if (document != null) {
				MIRConnection mirConnection = new MIRConnection();
				mirConnection.setName(connection.getName());
				mirConnection.setUsage(usage);
				mirConnection.addClientContent(app.content);
				mirConnection.addSupplierStoreContent(document.content);
			}
		}
	}

	/**
	 * Links the app as client to the shared connection content as supplier.
	 */
	private void processRelationConnection(MIRMixManager mmm, MIRDirectoryStructureModel target, BaseDocument app,
			MIRStoreConnection connection, byte usage) {
		MIRStoreContent connectionContent = createConnectionModel(connection, target, mmm);

		MIRConnection mirConnection = new MIRConnection();
		mirConnection.setName(connection.getName());
		mirConnection.setUsage(usage);
		mirConnection.addClientContent(app.content);
		mirConnection.addSupplierStoreContent(connectionContent);
	}

	/**
	 * Reuses the connection content whose name equals the connection's physical name; otherwise
	 * creates that content with a store model copying the connection's store type, system type and
	 * comment.
	 */
	private MIRStoreContent createConnectionModel(MIRStoreConnection connection, MIRDirectoryStructureModel target,
			MIRMixManager mmm) {
		MIRStoreContent result = null;
		for (MIRStoreContent storeContent : (SortedSet<MIRStoreContent>) (SortedSet) target
				.getConnectionStoreContents()) {
			if (storeContent.getName().equals(MIRBridgeLib.getPhysicalName(connection))) {
				result = storeContent;
				break;
			}
		}

		if (result == null) {
			result = new MIRStoreContent();
			result.setName(MIRBridgeLib.getPhysicalName(connection));
			result.setNativeType("Connection");
			result.setLastModificationTime(MIRDate.NONE);
			target.addConnectionStoreContent(result);

			MIRStoreModel storeModel = new MIRStoreModel();
			storeModel.setName(result.getName());
			storeModel.setStoreType(connection.getStoreType());
			storeModel.setSystemType(connection.getSystemType());
			storeModel.setComment(connection.getComment());

			result.addModel(storeModel);

			// The new model inherits the target's metadata origin, relabelled with the connection
			// profile id.
			MIRMetadataOrigin mo = target.getMetadataOrigin();
			if (mo != null) {
				MIRMetadataOrigin metadataOrigin = new MIRMetadataOrigin();
				metadataOrigin.setFrom(mo);
				metadataOrigin.setProfileId(ProfileIds.QLIKSENSE__CONNECTION);
				storeModel.addMetadataOrigin(metadataOrigin);
			}

			try {
				// A failed save is ignored; the content stays registered on the target either way.
				mmm.savePartialModel(result);
			} catch (MIRException e) {
			}
			// The model is deleted after saving, leaving only the content attached to the target.
			storeModel.delete();
		}
		return result;
	}

	/**
	 * Matches documents by lowercased canonical path, so C:\Q\..\q\A.qvd and c:\q\a.qvd are the
	 * same; returns null when the file does not exist, and wraps an IOException in MIRException.
	 */
	private BaseDocument lookupDocument(File supplier) throws MIRException {
		BaseDocument result = null;
		String supplierPath;
		try {
			supplierPath = supplier.getCanonicalPath().toLowerCase();
		} catch (IOException e) {
			throw new MIRException(e);
		}

		if (supplier.exists()) {
			for (BaseDocument nextResult : documents) {
				// Documents with no file, such as apps, never match.
				if (nextResult.file != null && canonicalLowerPath(nextResult.file).equals(supplierPath)) {

					result = nextResult;
					break;
				}
			}
		}

		return result;
	}

	private static String canonicalLowerPath(File file) throws MIRException {
		try {
			return file.getCanonicalPath().toLowerCase();
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Walks the tree depth first, mirroring each subdirectory as a folder under targetFolder and
	 * importing QVD files into it.
	 */
	private void importDirectory(File source, MIRDirectoryStructureModel target, MIRFolder targetFolder,
			MIMBCache cache, MIRMixManager mmm, File importFolder, String mbVersion) throws MIRException {
		if (source == null || !source.exists() || !source.isDirectory()) {
			return;
		}

		File[] files = source.listFiles();
		if (files == null) {
			return;
		}
		// Sorting by pathname makes folder and file order repeatable between runs.
		Arrays.sort(files);
		for (File file : files) {

			if (file.isDirectory()) {

				MIRFolder childFolderImported = new MIRFolder();
				childFolderImported.setName(file.getName());

				if (targetFolder != null) {
					targetFolder.addFolderContentUniqueName(childFolderImported);
				} else {
					target.addFolderContentUniqueName(childFolderImported);
				}

				importDirectory(file, target, childFolderImported, cache, mmm, importFolder, mbVersion);

			} else {
				String fileName = file.getName();

				// Without a dot the whole name becomes the extension, so the lastIndexOf test
				// rejects it; the endsWith test accepts "qvd" and any longer extension ending in
				// it.
				String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
				if ((fileName.lastIndexOf(".") != -1) && extension.endsWith("qvd")) {
					// The result is ignored; failures were logged and cleaned up inside
					// importFile.
					importFile(file, target, targetFolder, cache, mmm, importFolder, mbVersion);
					if (!foundQlikViewFile) {
						foundQlikViewFile = true;
					}
				}
			}
		}

	}

	private Document importFile(File file, MIRDirectoryStructureModel target, MIRFolder targetFolder, MIMBCache cache,
			MIRMixManager mmm, File importFolder, String mbVersion) throws MIRException {

		// With root "C:\Data" and file "C:\Data\sub\a.qvd", the key "c:\data\sub\a.qvd" loses 7
		// characters plus 1 for the missing separator, giving "sub\a.qvd"; root "C:\Data\" gives
		// the same offset of 8.
		String physicalKey = file.getPath().toLowerCase();
		String cmp = bo_directoryPath.toLowerCase();
		if (!cmp.isEmpty()) {
			if (physicalKey.startsWith(cmp)) {

				int offset = cmp.length();
				if (!cmp.endsWith("\\") && !cmp.endsWith("/")) {
					offset += 1;
				}
				physicalKey = physicalKey.substring(offset);
			}
		}

		MBI_QS.IMPORTING_FILE.log(log, new Object[] { file.getPath() });

		MIRStoreContent content = new MIRStoreContent();
		content.setName(file.getName());
		content.setNativeId(physicalKey);

		String fileName = file.getName();
		String extension = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
		// Only an exact "qvd" extension gets a native type; files arriving through fileExt get
		// none.
		if (extension.equals("qvd")) {
			content.setNativeType("QVD");
		}

		// When no modification time is available the current date is used instead, and it also
		// serves as the cache key date.
		MIRDate updated = new MIRDate(file.lastModified());
		if (updated.isNull()) {
			MBI_QS.MODIFICATION_TIME_MISSING.log(log, new Object[] { file.getPath() });
			updated = MIRDate.getCurrentDate();
		}

		content.setLastModificationTime(updated);

		if (targetFolder != null) {
			targetFolder.addFolderContentUniqueName(content);
		} else {
			target.addFolderContentUniqueName(content);
		}

		// The QVD is parsed only when no cache entry has been written for this key and date.
		MIMBCacheResourceFile cacheFile = cache.getXmiFile(physicalKey, updated);
		if (!cacheFile.isWritten()) {
			try {
				MIRStoreModel storeModel = new MIRStoreModel();
				MIRQlikSenseAppImport.createMetadataOriginGeneric(storeModel).setProfileId(ProfileIds.QLIKSENSE__QVD);

				QVDImport importer = new QVDImport(log, storeModel);
				importer.importQVD(file, importFolder, mbVersion);

				// The model is attached only long enough to write it to the cache file; copyModel
				// below reloads it from there for both fresh and cached entries.
				content.addModel(storeModel);
				mmm.saveModel(content, cacheFile.getFile());
				content.removeModel();

				cacheFile.setWritten();
			} catch (Exception e) {
				// On any failure the content is removed and null returned, so the file never
				// enters documents.
				MBI_QS.FILE_IMPORT_ERROR.log(e, new Object[] { log, file.getPath() });
				content.delete();
				return null;
			}

		}

		mmm.copyModel(content, cacheFile.getFile());

		Document document = new Document();
		document.content = content;
		document.resource = cacheFile;
		document.file = file;
		documents.add(document);
		return document;

	}

	private BaseDocument importApp(BaseDocument app, MIRDirectoryStructureModel target, MIRFolder targetFolder,
			MIMBCache cache, MIRMixManager mmm, String customBridgePath, MIRFolder streamsFolder)
			throws MIRException {
		String physicalKey = app.getId();
		MBI_QS.IMPORTING_FILE.log(log, new Object[] { app.getName() });
		MIRStoreContent content = new MIRStoreContent();
		content.setName(app.getName());
		content.setNativeId(physicalKey);
		content.setDescription(customBridgePath);
		content.setNativeType("QVF");

		MIRDate updated = new MIRDate(app.getModifiedDate());
		if (updated.isNull()) {
			MBI_QS.MODIFICATION_TIME_MISSING.log(log, new Object[] { app.getName() });
			updated = MIRDate.getCurrentDate();
		}

		content.setLastModificationTime(updated);
		// The model key is the date text, tying the content to that modification time.
		content.setModelKey(updated.toString());

		if (targetFolder != null) {
			targetFolder.addFolderContentUniqueName(content);
		} else {
			target.addFolderContentUniqueName(content);
		}

		if (app instanceof Document) {
			Document document = (Document) app;
			// The app is referenced from a stream folder, not moved, so it also stays under Apps;
			// one folder per stream name is created on first use, and streamName must not be null.
			if (!document.streamName.isEmpty()) {
				MIRFolder streamFolder = (MIRFolder) streamsFolder.getFolderContent(document.streamName);

				if (streamFolder == null) {
					streamFolder = new MIRFolder();
					streamFolder.setName(document.streamName);
					streamFolder.setNativeId(document.streamId);
					streamFolder.setNativeType("Stream");
					streamsFolder.addFolderContentUniqueName(streamFolder);
				}
				if (!streamFolder.containsReferencedFolderContent(content))
					streamFolder.addReferencedFolderContent(content);
			}
		}

		MIMBCacheResourceFile cacheFile = cache.getXmiFile(physicalKey, updated);
		if (!cacheFile.isWritten()) {
			boolean ok = false;
			// A fresh driver is built for each app whose cache entry is missing.
			String oemCode = OEM.getEnvOemCode().getCallerId();
			MimbDriver client = null;

			try {
				
				
				String exportBridge = childBridgeName;
				
				// Prepare the client
				client = new LocalMimbDriver(MIRSetup.getDefault().getHomeDirectory().getPath(), oemCode);

				if (timeoutProcess > 0) {
					client.setEnvironment(new StopEnvironment(timeoutProcess));
				}

				// load the import parameters
				HashMap importParameters = getImportOptions(null, app.getId(), app.getName(), app.getModifiedDate());

				// load the export parameters
				String exportFormat = "MetaIntegrationXml";
				HashMap exportParameters = new HashMap();
				exportParameters.put("File", cacheFile.getFile().getPath());

				// import the source model
				ok = client.executeImportExport(exportBridge,
						client.getBridgeInfo(exportBridge, DirectionType.IMPORT), importParameters, exportFormat,
						client.getBridgeInfo(exportFormat, DirectionType.EXPORT), exportParameters,
						ValidationLevelType.BASIC, new LoggerStreamLog(log, true), 0);

				// cleanup
				client.deinit();
				// Cleared so the catch block does not deinit the same driver twice.
				client = null;

			} catch (Exception e) {
				// On an exception ok stays false, so the check below logs again and returns null.
				if (client != null) {
					try {
						client.deinit();
					} catch (Exception ignored) {
					}
				}
				MBI_QS.FILE_IMPORT_ERROR.log(log, new Object[] { app.getName() });
				content.delete();
			}

			if (!ok) {
				MBI_QS.FILE_IMPORT_ERROR.log(log, new Object[] { app.getName() });
				content.delete();
				return null;
			}

			try {
				// The entry is marked written only after a successful run, so a failed app is
				// attempted again on the next import.
				cacheFile.setWritten();
			} catch (IOException e) {
				content.delete();
				throw new MIRException(e);
			}
		}

		// Both fresh and cached imports load the model from the cache file into the content.
		mmm.copyModel(content, cacheFile.getFile());
		app.content = content;
		app.resource = cacheFile;
		documents.add(app);

		return app;
	}

	/**
	 * Supplies the child bridge import parameters for one app; importApp always passes a null
	 * importFolder.
	 */
	protected abstract HashMap<String,String> getImportOptions(File importFolder, String id, String name,
			String modifiedDate);

	/**
	 * Reads the connection's "Usage" property, tries parseCppString and then parseString when that
	 * gives -1; returns 0 when the property or value is missing, and -1 if both parsers reject the
	 * text.
	 */
	private byte getConnectionUsage(MIRStoreConnection connection, MIRStoreModel storeModel) {
		byte ret = 0;
		MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(storeModel, (short) 216,
				"Usage", (byte) 0, "BI", "", "SQL_VARCHAR", false);

		if (propertyType != null) {
			MIRPropertyValue value = MIRUdpLib.getPropertyValue(propertyType, connection);
			if (value != null) {
				ret = MIRConnectionUsageType.parseCppString(value.getValue());
				if (ret == -1) {
					ret = MIRConnectionUsageType.parseString(value.getValue());
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the connection's "AppId" property, or "" when absent, which sends
	 * processOlapConnection down the path-based branch.
	 */
	private String getSourceAppId(MIRStoreConnection connection, MIRStoreModel storeModel) {
		String ret = "";
		MIRPropertyType propertyType = MIRUdpLib.fetchPropertyType(storeModel, (short) 216,
				"AppId", (byte) 0, "BI", "", "SQL_VARCHAR", false);

		if (propertyType != null) {
			MIRPropertyValue value = MIRUdpLib.getPropertyValue(propertyType, connection);
			if (value != null) {
				ret = value.getValue();
			}
		}
		return ret;
	}

	/**
	 * Returns the named type found in the model, or creates a base type with that name and adds it
	 * to the model.
	 */
	public static MIRBaseType getBaseType(String name, MIRStoreModel storeModel) {
		MIRBaseType result = null;
		MIRType mirType = MIRTypeLib.getType(storeModel, name, (short) 4);
		if (mirType == null) {
			result = MIRTypeLib.createBaseType(name);
			storeModel.addType(result);
		} else {
			result = (MIRBaseType) mirType;
		}
		return result;
	}

	/**
	 * Reads comma-separated key=value pairs; only a "Timeout" key, trimmed and in any case, is
	 * used, so "Timeout=30, Foo=1" sets 30. Pairs without exactly one "=" are skipped, and a
	 * non-numeric value throws NumberFormatException.
	 */
	protected void processCustomizationOption() {
		if (!bo_customization.isEmpty()) {
			String[] parts = bo_customization.split(",");
			for (String part : parts) {
				String[] keyVal = part.split("=");
				if (keyVal.length == 2) {
					if (keyVal[0].trim().equalsIgnoreCase("Timeout")) {
						timeoutProcess = Integer.parseInt(keyVal[1].trim());
					}
				}
			}
		}
	}
}
