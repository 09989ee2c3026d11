package MITI.bridges.qliksense.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;
import MITI.bridges.qliksense.Import.ScriptParser.LogLine;
import MITI.bridges.qliksense.Import.ScriptParser.ScriptParser;
import MITI.bridges.qliksense.Import.Wrappers.QlikEngineAPIWrapper;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imports one Qlik Sense app into a store model (format qvf): an OLAP schema with a dimension per table of the
 * app and an attribute per field, typed by its tags; and a store connection per source that the app's last
 * reload log shows it loaded: files and QVDs (type 1) named as loaded ("Sales:DataFiles/orders.qvd"), apps
 * loaded by BINARY (type 1, property AppId), and the database connections that SQL statements read (type 0).
 * The app is read from the engine (see {@link QlikEngineAPIWrapper}); the reload log is the newest
 * APPID*.log file of the log folder.
 */
public class MIRQlikSenseAppImport extends JavaBridge implements ModelImport, ModelTest {

	/** How the engine is signed in to. */
	public enum WEBSOCKET_SECURITY_TYPE {
		TOKEN, CERTIFICATE
	}

	private static final Pattern LIB_CONNECT = Pattern.compile("^LIB\\s+CONNECT\\s+TO\\s+['\\[\"]?([^'\\]\"]+)", Pattern.CASE_INSENSITIVE);

	/** A bracketed or quoted path runs to its closing bracket or quote, blanks included; a bare one to a blank. */
	private static final Pattern FROM_LIB = Pattern.compile(
			"\\bFROM\\s+[\\['\"]?lib://((?<=\\[lib://)[^\\]]+|(?<='lib://)[^']+|(?<=\"lib://)[^\"]+|[^\\]'\"\\s]+)", Pattern.CASE_INSENSITIVE);

	private static final Pattern SQL = Pattern.compile("(?:^|:\\s*)SQL\\s", Pattern.CASE_INSENSITIVE);

	/** As FROM_LIB: an app id, or a lib:// path, runs to its closing bracket or quote; a bare one to a blank. */
	private static final Pattern BINARY = Pattern.compile(
			"^BINARY\\s+[\\['\"]?(?:lib://)?((?<=\\[|\\[lib://)[^\\]]+|(?<='|'lib://)[^']+|(?<=\"|\"lib://)[^\"]+|[^\\]'\"\\s]+)", Pattern.CASE_INSENSITIVE);

	protected MIRStoreModel theModel;

	protected String bo_qlikSenseEngineAPIUrl;

	protected String backup;

	protected String restore;

	protected boolean requireLog = true;

	protected String applicationVersion = "";

	protected MIRDataStoreVersion fieldDataStoreVersion = new MIRDataStoreVersion("QLIKVIEW", 11, 0, 0);

	protected MIRDataTypeConverter fieldDataTypeConverter;

	protected QlikEngineAPIWrapper qlikSenseApi;

	private String userDirectory;

	private String user;

	private String certificate;

	private String certificatePassword;

	private String logFolder;

	private MIRLogger log = MIRLogger.getLogger();

	@Override
	public MIRStoreModel run(BridgeOptions bo) throws MIRException {
		decodeOptions(bo);
		String appId = bo.getValue(MBI_QS.BP_APP_ID, true);
		String appName = bo.getValue(MBI_QS.BP_APP_NAME, true);
		theModel = new MIRStoreModel();
		try {
			MIRMetadataOrigin mgo = generateMetadataOrigin();
			theModel.addMetadataOrigin(mgo);
			fieldDataTypeConverter = new MIRDataTypeConverter(fieldDataStoreVersion, "QLIKVIEW");
			importQVF(null, appId, appName, bo.getValue(MBI_QS.BP_MODIFIED_DATE, true), null);
			mgo.setToolVersion(applicationVersion);
			mgo.setFormatVersion(applicationVersion);
			mgo.setFormatName("qvf");
			mgo.setProfileId(ProfileIds.QLIKSENSE__APP);
			cleanupStoreConnection();
			MIRTypeLib.factorizeTypes(theModel);
		} catch (MIRException e) {
			throw e;
		} catch (Exception e) {
			throw new MIRException(e);
		} finally {
			if (qlikSenseApi != null) {
				qlikSenseApi.close();
			}
		}
		return theModel;
	}

	/**
	 * Opens the app on the engine (or reads its backup).
	 */
	@Override
	public boolean test(BridgeOptions bo) throws MIRException {
		decodeOptions(bo);
		try {
			createWebsocketController(null, bo.getValue(MBI_QS.BP_APP_ID, true), bo.getValue(MBI_QS.BP_APP_NAME, true),
					bo.getValue(MBI_QS.BP_MODIFIED_DATE, true), null);
			qlikSenseApi.openDoc();
			return true;
		} catch (IOException | URISyntaxException e) {
			throw new MIRException(e);
		} finally {
			if (qlikSenseApi != null) {
				qlikSenseApi.close();
			}
		}
	}

	private void decodeOptions(BridgeOptions bo) throws MIRException {
		bo_qlikSenseEngineAPIUrl = bo.getValue(MBI_QS.BP_QLIKSENSE_ENGINE_API_URL, true);
		userDirectory = bo.getValue(MBI_QS.BP_USER_DIRECTORY);
		user = bo.getValue(MBI_QS.BP_USER);
		certificate = bo.getValue(MBI_QS.BP_QLIKSENSE_CERTIFICATE_LOCATION);
		certificatePassword = bo.getValue(MBI_QS.BP_CERTIFICATE_PASSWORD);
		logFolder = bo.getValue(MBI_QS.BP_QLIKSENSE_LOG_LOCATION);
		MiscParams misc = MiscParams.parse(bo.getValue(MBI_QS.BP_CUSTOMIZATION));
		requireLog = !misc.contains("-log.notavailable");
		backup = MIRBridgeLib.removeQuotes(misc.getValue("-backup"));
		restore = MIRBridgeLib.removeQuotes(misc.getValue("-restore"));
	}

	/**
	 * A metadata origin added to the model, for the models that the Qlik imports make beside the apps' (QVDs).
	 */
	public static MIRMetadataOrigin createMetadataOriginGeneric(MIRStoreModel model) {
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName(MIRQlikSenseAppImport.class.getSimpleName());
		origin.setToolVersion("");
		origin.setFormatVersion("");
		model.addMetadataOrigin(origin);
		return origin;
	}

	/**
	 * Imports the app into theModel: its tables and fields from the engine, then the sources its reload log
	 * shows.
	 */
	protected void importQVF(File localFile, String appId, String appName, String modified, List<String> customsJars)
			throws MIRException, IOException, URISyntaxException {
		MIRStoreModel model = theModel;
		model.setName(appName);
		model.setNativeType("QVF");
		MIRDataTypeLib.setDataStore(model, fieldDataStoreVersion);
		createWebsocketController(localFile, appId, appName, modified, customsJars);
		applicationVersion = qlikSenseApi.getEngineVersion();
		qlikSenseApi.openDoc();

		MIROlapSchema schema = new MIROlapSchema();
		schema.setName(appName);
		model.addDataPackage(schema);
		for (JsonElement table : qlikSenseApi.getTablesAndKeys()) {
			JsonObject t = table.getAsJsonObject();
			MIRDimension dimension = new MIRDimension();
			dimension.setName(t.get("qName").getAsString());
			dimension.setPhysicalName(t.get("qName").getAsString());
			schema.addNamespaceElement(dimension);
			if (t.has("qFields")) {
				for (JsonElement field : t.getAsJsonArray("qFields")) {
					importField(field.getAsJsonObject(), dimension);
				}
			}
		}

		ScriptParser scriptParser = new ScriptParser();
		List<LogLine> lines = proccessLogs(localFile, appId, appName, scriptParser);
		importSources(scriptParser.getStatements(lines), getConnections());
	}

	private void importField(JsonObject field, MIRDimension dimension) {
		List<String> tags = new ArrayList<String>();
		if (field.has("qTags")) {
			for (JsonElement tag : field.getAsJsonArray("qTags")) {
				tags.add(tag.getAsString());
			}
		}
		MIRStoreModel model = theModel;
		MIRType type = null;
		for (String name : new String[] { "timestamp", "date", "integer", "text", "numeric" }) {
			if (tags.contains("$" + name)) {
				MIRDerivedType derived = fieldDataTypeConverter.getImportType(name, 0, 0, "");
				MIRBaseType baseType = MIRQlikMultiModelCommon.getBaseType(MIRBaseTypeList.getLogicalName(derived.getDataType()), model);
				derived.addDerivedFromConcreteType(baseType);
				model.addType(derived);
				type = derived;
				break;
			}
		}
		if (type == null) {
			type = MIRQlikMultiModelCommon.getBaseType("undefined", model);
		}
		MIRDimensionAttribute attribute = new MIRDimensionAttribute();
		attribute.setName(field.get("qName").getAsString());
		attribute.setPosition((short) dimension.getFeatureCount());
		attribute.addType(type);
		dimension.addFeatureUniqueName(attribute);
	}

	/**
	 * Adds a store connection per source of the statements: a LIB CONNECT names the connection that the SQL
	 * statements after it read.
	 */
	private void importSources(List<String> statements, Map<String, Connection> connections) {
		String current = null;
		for (String statement : statements) {
			Matcher m;
			if ((m = LIB_CONNECT.matcher(statement)).find()) {
				current = m.group(1).trim();
			} else if ((m = BINARY.matcher(statement)).find()) {
				String source = m.group(1);
				addStoreConnection(source, (byte) 1, "QVF", null, source.contains("/") ? "" : source);
			} else if ((m = FROM_LIB.matcher(statement)).find()) {
				String source = m.group(1);
				addStoreConnection(source, (byte) 1, source.toLowerCase().endsWith(".qvd") ? "QVD" : "File", null, "");
			} else if (current != null && SQL.matcher(statement).find()) {
				Connection connection = connections.get(current);
				addStoreConnection(current, (byte) 0, connection == null ? "" : connection.type,
						connection == null ? null : connection.connectionString, "");
			}
		}
	}

	private void addStoreConnection(String name, byte storeType, String systemType, String connectionString, String appId) {
		MIRStoreModel model = theModel;
		for (MIRStoreConnection existing : model.getStoreConnections()) {
			if (existing.getName().equals(name)) {
				return;
			}
		}
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName(name);
		connection.setStoreType(storeType);
		connection.setSystemType(systemType);
		connection.setConnection(connectionString);
		model.addStoreConnection(connection);
		MIRPropertyType usage = MIRUdpLib.fetchPropertyType(model, (short) 216, "Usage", (byte) 0, "BI", "", "SQL_VARCHAR", true, "Usage");
		MIRUdpLib.setPropertyValue(usage, MIRConnectionUsageType.toString(MIRConnectionUsageType.QUERY), connection);
		if (!appId.isEmpty()) {
			MIRPropertyType id = MIRUdpLib.fetchPropertyType(model, (short) 216, "AppId", (byte) 0, "BI", "", "SQL_VARCHAR", true, "AppId");
			MIRUdpLib.setPropertyValue(id, appId, connection);
		}
	}

	/**
	 * Ends the session with the engine once the app is read.
	 */
	protected void cleanupStoreConnection() {
		if (qlikSenseApi != null) {
			qlikSenseApi.close();
		}
	}

	/**
	 * @return the lines of the app's last reload log: the newest file of the log folder whose name begins
	 *         with the app's id and ends with .log
	 * @throws MIRException when there is none and the log is required (else a warning is logged)
	 */
	protected List<LogLine> proccessLogs(File localFile, String appId, String appName, ScriptParser scriptParser) throws MIRException {
		List<LogLine> result = new ArrayList<LogLine>();
		File newest = null;
		File[] files = logFolder == null || logFolder.isEmpty() ? null : new File(logFolder).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().startsWith(appId) && file.getName().endsWith(".log")
						&& (newest == null || file.lastModified() > newest.lastModified())) {
					newest = file;
				}
			}
		}
		if (newest == null) {
			if (requireLog) {
				throw new MIRException(MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES.getMessage(appName, ""));
			}
			MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO.log(appName, "");
			return result;
		}
		try {
			for (String line : Files.readAllLines(newest.toPath(), StandardCharsets.UTF_8)) {
				ScriptParser.processLine(result, line);
			}
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(log, e, newest.getPath());
			throw new MIRException(MBI_QS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(newest.getPath()));
		}
		return result;
	}

	/**
	 * @return the app's data connections, by name
	 */
	protected Map<String, Connection> getConnections() throws IOException {
		Map<String, Connection> result = new HashMap<String, Connection>();
		try {
			Gson gson = new Gson();
			for (JsonElement element : qlikSenseApi.getConnections()) {
				Connection connection = gson.fromJson(element, Connection.class);
				result.put(connection.getName(), connection);
			}
		} catch (MIRException e) {
			throw new IOException(e);
		}
		return result;
	}

	/**
	 * Makes the engine client: signed in with the certificate as the user.
	 */
	protected void createWebsocketController(File localFile, String appId, String appName, String lastModified, List<String> customsJars)
			throws IOException, URISyntaxException, MIRException {
		if (theModel != null) {
			theModel.setModificationTime(new MIRDate(lastModified));
		}
		qlikSenseApi = new QlikEngineAPIWrapper(appId, bo_qlikSenseEngineAPIUrl, userDirectory, user, certificate,
				certificatePassword, backup, restore, customsJars, null, WEBSOCKET_SECURITY_TYPE.CERTIFICATE);
	}
}
