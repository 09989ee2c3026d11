package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixCache;
import MITI.util.rest.RestUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * The base of the Open IGC exporters. An exporter makes the asset documents of a multi-model (Open IGC
 * flow-doc XML: assets with their attributes and their references to other assets; by default bundle
 * assets of the source tool's family, the data store exporter the catalog's own classes); each document is
 * written into the backup folder when one is given, and posted to the catalog's bundles/assets when
 * requests are sent. The exporters of bundle classes register their bundle (its asset family and classes)
 * first.
 */
public abstract class IgcExporter {

	/** The namespace of the asset documents. */
	protected static final String FLOW_DOC = "http://www.ibm.com/iis/flow-doc";

	protected final String installDir;

	protected final String url;

	protected final String login;

	protected final String password;

	protected IgcExporter(String installDir, String url, String login, String password) {
		this.installDir = installDir;
		this.url = url;
		this.login = login;
		this.password = password;
	}

	/**
	 * A client of the catalog's REST service (basic authentication; paths under /ibm/iis/igc-rest/v1/).
	 */
	public static class IgcHttpClientJava {

		private final String baseUrl;

		private final String authorization;

		public IgcHttpClientJava(String url, String login, String password) {
			this.baseUrl = RestUtil.appendURLPath(url, "ibm/iis/igc-rest/v1/");
			this.authorization = "Basic " + Base64.getEncoder().encodeToString((login + ":" + password).getBytes(StandardCharsets.UTF_8));
		}

		/**
		 * GETs path; answer gets the body, details the status line.
		 *
		 * @throws MIRException when the server answers no 2xx status (err gets the status and the body)
		 */
		public void execGetRequest(String path, StringBuilder err, StringBuilder answer, StringBuilder details) throws MIRException {
			exec("GET", path, null, null, err, answer, details);
		}

		/** POSTs body (of the content type given) to path; as {@link #execGetRequest}. */
		public void execPostRequest(String path, String contentType, byte[] body, StringBuilder err, StringBuilder answer, StringBuilder details) throws MIRException {
			exec("POST", path, contentType, body, err, answer, details);
		}

		private void exec(String method, String path, String contentType, byte[] body, StringBuilder err, StringBuilder answer, StringBuilder details) throws MIRException {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
				connection.setRequestMethod(method);
				connection.setRequestProperty("Authorization", authorization);
				if (body != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", contentType);
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body);
					}
				}
				int status = connection.getResponseCode();
				InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
				String text = in == null ? "" : RestUtil.readStream(in, "UTF-8");
				details.append(status).append(' ').append(connection.getResponseMessage());
				MBC_IBMOPNIGC.ST_REQUEST.log(method, path, details);
				if (status / 100 != 2) {
					err.append(details).append(": ").append(text);
					throw new MIRException(err.toString());
				}
				answer.append(text);
			} catch (IOException e) {
				err.append(e.getMessage());
				throw new MIRException(e);
			}
		}
	}

	/** One asset of a document: its class, its name, its attributes and its references (name -&gt; assets). */
	protected static class Asset {

		final String id;

		final String assetClass;

		final String name;

		final Map<String, String> attributes = new LinkedHashMap<String, String>();

		final Map<String, Asset> references = new LinkedHashMap<String, Asset>();

		Asset(String id, String assetClass, String name) {
			this.id = id;
			this.assetClass = assetClass;
			this.name = name;
		}

		/** Adds an attribute that has a value. */
		public Asset attribute(String attributeName, String value) {
			if (value != null && !value.isEmpty()) {
				attributes.put(attributeName, value);
			}
			return this;
		}
	}

	/** The assets of one document, in the order they are added, and the name of its file. */
	protected static class AssetDocument {

		final String name;

		final List<Asset> assets = new ArrayList<Asset>();

		AssetDocument(String name) {
			this.name = name;
		}

		/** Adds an asset of the class, under parent (by the reference parentReference) when given. */
		public Asset add(String assetClass, String assetName, String parentReference, Asset parent) {
			Asset asset = new Asset("a" + (assets.size() + 1), assetClass, assetName);
			asset.attributes.put("name", assetName);
			if (parent != null) {
				asset.references.put(parentReference, parent);
			}
			assets.add(asset);
			return asset;
		}

		/** @return the flow-doc XML; with complete, the import action marks all assets as complete */
		public byte[] toXml(boolean complete) throws XMLStreamException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
			xml.writeStartDocument("UTF-8", "1.0");
			xml.writeStartElement("doc");
			xml.writeDefaultNamespace(FLOW_DOC);
			xml.writeStartElement("assets");
			List<String> ids = new ArrayList<String>();
			for (Asset asset : assets) {
				ids.add(asset.id);
				xml.writeStartElement("asset");
				xml.writeAttribute("class", asset.assetClass);
				xml.writeAttribute("repr", asset.name);
				xml.writeAttribute("ID", asset.id);
				for (Map.Entry<String, String> attribute : asset.attributes.entrySet()) {
					xml.writeEmptyElement("attribute");
					xml.writeAttribute("name", attribute.getKey());
					xml.writeAttribute("value", attribute.getValue());
				}
				for (Map.Entry<String, Asset> reference : asset.references.entrySet()) {
					xml.writeEmptyElement("reference");
					xml.writeAttribute("name", reference.getKey());
					xml.writeAttribute("assetIDs", reference.getValue().id);
				}
				xml.writeEndElement();
			}
			xml.writeEndElement();
			xml.writeEmptyElement("importAction");
			xml.writeAttribute(complete ? "completeAssetIDs" : "partialAssetIDs", String.join(" ", ids));
			xml.writeEndElement();
			xml.writeEndDocument();
			xml.close();
			return out.toByteArray();
		}
	}

	/** The metatypes that make bundle assets, most specific first, and the bundle classes they make. */
	private static final short[] BUNDLE_TYPES = { MIR_Object.FOLDER, MIR_Object.CONTENT, MIR_Object.MODEL, MIR_Object.PACKAGE,
			MIR_Object.CLASSIFIER, MIR_Object.FEATURE, MIR_Object.TRANSFORMATION };

	private static final String[] BUNDLE_CLASSES = { "Folder", "Content", "Model", "Package", "Structure", "Field", "Transformation" };

	/**
	 * @return one document of bundle assets: the folders and contents of the multi-model and, under each
	 *         content, its model's packages, structures (classifiers), fields (features) and transformations,
	 *         each referring to its owner ($&lt;owner's class&gt;); an asset's class is
	 *         $&lt;bundle&gt;-&lt;class&gt;
	 */
	protected List<AssetDocument> getAssetDocuments(MIRDirectoryStructureModel model, MIRMixCache mixCache,
			HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMaps, MIRIbmOpenIgcExport.eSrcTool srcTool) throws MIRException {
		AssetDocument document = new AssetDocument(model.getName());
		addBundleAssets(document, "$" + MIRIbmOpenIgcExport.smvSrcToolShortNames[srcTool.ordinal()] + "-", model, null, null, mixCache);
		List<AssetDocument> documents = new ArrayList<AssetDocument>();
		documents.add(document);
		return documents;
	}

	private void addBundleAssets(AssetDocument document, String classPrefix, MIRObject object, Asset owner, String ownerClass,
			MIRMixCache mixCache) throws MIRException {
		for (MIRObject child : object.getChildren()) {
			int type = bundleType(child);
			if (type < 0 || (child instanceof MIRModel && child.getParent() == null)) {
				continue;
			}
			Asset asset = document.add(classPrefix + BUNDLE_CLASSES[type], child.getName(), ownerClass == null ? null : "$" + ownerClass, owner);
			if (child instanceof MIRElement) {
				asset.attribute("short_description", ((MIRElement) child).getDescription());
			}
			if (child instanceof MIRFeature && ((MIRFeature) child).getType() != null) {
				asset.attribute("$data_type", ((MIRFeature) child).getType().getName());
			}
			addBundleAssets(document, classPrefix, child, asset, BUNDLE_CLASSES[type], mixCache);
			if (child instanceof MIRContent && !(child.getParent() instanceof MIRDirectoryStructureModel
					&& child instanceof MIRStoreContent && ((MIRStoreContent) child).getConnectionOfDirectoryStructureModel() != null)) {
				MIRModel contentModel = mixCache.loadModel((MIRContent) child);
				if (contentModel != null) {
					Asset modelAsset = document.add(classPrefix + "Model", contentModel.getName(), "$Content", asset);
					addBundleAssets(document, classPrefix, contentModel, modelAsset, "Model", mixCache);
				}
			}
		}
	}

	private static int bundleType(MIRObject object) {
		for (int i = 0; i < BUNDLE_TYPES.length; i++) {
			if (object.isInstanceOf(BUNDLE_TYPES[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Registers the bundle of the source tool's asset family: its definition is written into the backup
	 * folder (when given) and posted to bundles.
	 */
	public void ensureBundleReg(IgcHttpClientJava client, MIRIbmOpenIgcExport.eSrcTool srcTool, String backupDir) throws Exception {
		String bundle = MIRIbmOpenIgcExport.smvSrcToolShortNames[srcTool.ordinal()];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLStreamWriter xml = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
		xml.writeStartDocument("UTF-8", "1.0");
		xml.writeStartElement("descriptor");
		xml.writeAttribute("bundleId", bundle);
		xml.writeStartElement("family");
		xml.writeAttribute("localId", MIRIbmOpenIgcExport.smvSrcToolFamilyNames[srcTool.ordinal()]);
		xml.writeAttribute("name", MIRIbmOpenIgcExport.smvSrcToolFullNames[srcTool.ordinal()]);
		for (String assetClass : getBundleClasses()) {
			xml.writeEmptyElement("class");
			xml.writeAttribute("localId", assetClass);
			xml.writeAttribute("name", assetClass);
		}
		xml.writeEndElement();
		xml.writeEndElement();
		xml.writeEndDocument();
		xml.close();
		write(backupDir, bundle + ".bundle.xml", out.toByteArray());
		client.execPostRequest("bundles", "application/xml", out.toByteArray(), new StringBuilder(), new StringBuilder(), new StringBuilder());
	}

	/** @return the classes of the bundle */
	protected List<String> getBundleClasses() {
		return List.of(BUNDLE_CLASSES);
	}

	/**
	 * Writes each asset document into backupDir (when given) and posts it to bundles/assets when
	 * sendRequests.
	 */
	public void doExport(MIRDirectoryStructureModel model, MIRMixCache mixCache, IgcHttpClientJava client,
			HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMaps, MIRIbmOpenIgcExport.eSrcTool srcTool,
			boolean exportControl, String backupDir, boolean sendRequests) throws Exception {
		for (AssetDocument document : getAssetDocuments(model, mixCache, connectionMaps, srcTool)) {
			byte[] xml = document.toXml(exportControl);
			String fileName = document.name.replaceAll("[^A-Za-z0-9._-]", "_") + ".xml";
			write(backupDir, fileName, xml);
			MBC_IBMOPNIGC.ST_ASSETS_WRITTEN.log(document.assets.size(), document.name, backupDir.isEmpty() ? url : backupDir);
			if (sendRequests) {
				client.execPostRequest("bundles/assets", "application/xml", xml, new StringBuilder(), new StringBuilder(), new StringBuilder());
			}
		}
	}

	private static void write(String backupDir, String fileName, byte[] content) throws IOException {
		if (backupDir != null && !backupDir.isEmpty()) {
			File dir = new File(MIRIbmOpenIgcExport.stripQuotes(backupDir));
			dir.mkdirs();
			Files.write(new File(dir, fileName).toPath(), content);
		}
	}
}
