/*
 * Imports the Python notebooks of a Databricks workspace, read over its REST API, as a directory
 * structure of DI models. Both test and run call processOptions first, which sets the instance,
 * token, user and encoding fields that list, export and get then read. run walks the workspace
 * depth first through importFolder. importFolder recurses into directories and repos, and for each
 * Python notebook it exports the source, analyses it into a model and saves the content through
 * the mix manager. Every REST call goes through get, which turns HTTP, connection and JSON
 * failures into MIRException.
 */
package MITI.bridges.spark.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.code.analyzer.PythonAnalyzer;
import MITI.code.astree.Node;
import MITI.code.astree.PythonParser;
import MITI.messages.MIRApacheSpark.MBI_SPRK;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;
import MITI.util.log.MIRLogger;
import MITI.util.rest.RestUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The Databricks notebooks import: lists the workspace of the instance (below /Users/&lt;User&gt; when a user
 * is given) through its REST API with the token, exports the source of each Python notebook, analyses it and
 * saves a DI model per notebook, in folders that mirror those of the workspace. Miscellaneous: -e &lt;encoding&gt;
 * of the notebooks' source (UTF-8 by default).
 */
public class MIRSparkServerImport extends JavaBridge implements MultiModelImport, ModelTest {

	/**
	 * Shared prefix of the workspace operations; get appends list or export to it.
	 */
	private static final String WORKSPACE_API = "/api/2.0/workspace/";

	/**
	 * Used for both the connect and the read timeout, in milliseconds: 60 000, one minute.
	 */
	private static final int TIMEOUT = 60 * 1000;

	private final MIRLogger logger = MIRLogger.getLogger();

	private String instance;

	private String token;

	private String user;

	private Charset encoding = StandardCharsets.UTF_8;

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		processOptions(options);
		// Listing the root checks that the instance answers and accepts the token; any failure is
		// thrown from get, so true is returned only on success.
		list("/");
		return true;
	}

	@Override
	public MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException {
		processOptions(options);
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		directory.setName(this.instance);
		// An empty user imports the whole workspace from the root; otherwise only that user's
		// folder is imported, e.g. user bob gives /Users/bob. A null parent puts top-level entries
		// straight into the directory.
		importFolder(this.user.isEmpty() ? "/" : "/Users/" + this.user, null, directory, manager);
		return directory;
	}

	private void processOptions(BridgeOptions options) throws MIRException {
		this.instance = options.getValue(MBI_SPRK.BP_INSTANCE, true);
		this.token = options.getValue(MBI_SPRK.BP_TOKEN, true);
		// Trimmed so that a user made only of spaces counts as empty in run.
		this.user = options.getValue(MBI_SPRK.BP_USER, false).trim();
		MiscParams misc = MiscParams.parse(options.getValue(MBI_SPRK.BP_MISCELLANEOUS, false));
		for (String option : misc.getNames()) {
			String value = misc.getValue(option);
			// Only -e is understood; an -e with an empty value falls to the else branch and is
			// logged as unsupported too.
			if ("-e".equals(option) && !value.isEmpty()) {
				String name = MIRBridgeLib.removeQuotes(value);
				try {
					// An unknown charset name keeps the current encoding and only logs a warning.
					this.encoding = Charset.forName(name);
				} catch (IllegalArgumentException e) {
					MBI_SPRK.WRN_UNSUPPORTED_ENCODING.log(this.logger, name);
				}
			} else {
				MBI_SPRK.WRN_UNSUPPORTED_MISC_PARAM.log(this.logger, option);
			}
		}
	}

	/**
	 * Imports the workspace folder at path into parent (the directory structure itself when null).
	 */
	private void importFolder(String path, MIRFolder parent, MIRDirectoryStructureModel directory, MIRMixManager manager) throws MIRException {
		MBI_SPRK.STS_PROCESSING_DIRECTORY.log(this.logger, path);
		for (JSONObject object : list(path)) {
			String objectPath = String.valueOf(object.get("path"));
			String objectType = String.valueOf(object.get("object_type"));
			// The last path segment becomes the name, e.g. /Users/bob/etl/load gives load; a path
			// with no slash stays whole, since lastIndexOf returns -1.
			String name = objectPath.substring(objectPath.lastIndexOf('/') + 1);
			MBI_SPRK.DBG_PROCESSING_ENTRY.log(this.logger, objectPath);
			// The folder is added to its parent before recursing, so that its children nest under
			// it.
			if ("DIRECTORY".equals(objectType) || "REPO".equals(objectType)) {
				MIRFolder folder = new MIRFolder();
				folder.setName(name);
				folder.setNativeId(objectPath);
				folder.setNativeType(objectType);
				add(folder, parent, directory);
				importFolder(objectPath, folder, directory, manager);
			} else if ("NOTEBOOK".equals(objectType) && "PYTHON".equals(object.get("language"))) {
				MIRDiDesignContent content = new MIRDiDesignContent();
				content.setName(name);
				content.setNativeId(objectPath);
				content.setNativeType("Notebook");
				add(content, parent, directory);
				// Each notebook costs one export request and is saved right after its analysis,
				// one save per notebook.
				content.addModel(analyze(objectPath, name, export(objectPath)));
				manager.saveModel(content);
			}
		}
	}

	private static void add(MIRFolderContent content, MIRFolder parent, MIRDirectoryStructureModel directory) {
		if (parent == null) {
			directory.addFolderContentUniqueName(content);
		} else {
			parent.addFolderContentUniqueName(content);
		}
	}

	/**
	 * @return the DI model of the Python notebook's source
	 */
	private MIRDiModel analyze(String path, String name, String source) {
		MBI_SPRK.STS_ANALYZING_FILE.log(this.logger, path);
		MIRDiModel model = new MIRDiModel();
		model.setName(name);
		model.setNativeId(path);
		model.setNativeType("Notebook");
		Node module = new PythonParser(source).parse();
		ParametersManager parameters = new ParametersManager(path, MBI_SPRK.BP_LANGUAGE_ENUM_PYTHON.getId());
		// The location is the notebook's folder with its trailing slash, e.g. /Users/bob/etl/ for
		// /Users/bob/etl/load.
		parameters.setLocation(path.substring(0, path.lastIndexOf('/') + 1), name);
		// The parsed module is both the namespace item under the notebook's name and the only
		// entry node the analyzer starts from.
		parameters.registerNamespaceItem(name, module);
		parameters.registerEntryNode(module);
		new PythonAnalyzer(model, this.logger).analyze(parameters.getEntryNodes());
		return model;
	}

	/** @return the objects of the workspace folder */
	private List<JSONObject> list(String path) throws MIRException {
		// The path is URL-encoded because it travels as a query parameter and may hold spaces or
		// reserved characters.
		JSONObject reply = get("list", "path=" + RestUtil.encodeUrlParameter(path));
		List<JSONObject> objects = new ArrayList<JSONObject>();
		// A reply without an objects array yields an empty list rather than an error.
		if (reply.get("objects") instanceof JSONArray) {
			for (Object object : (JSONArray) reply.get("objects")) {
				objects.add((JSONObject) object);
			}
		}
		return objects;
	}

	/** @return the source of the notebook */
	private String export(String path) throws MIRException {
		JSONObject reply = get("export", "path=" + RestUtil.encodeUrlParameter(path) + "&format=SOURCE");
		Object content = reply.get("content");
		// The MIME decoder ignores line breaks inside the Base64 text. The decoded bytes are read
		// in the -e encoding, and missing content gives an empty source.
		return content == null ? "" : new String(Base64.getMimeDecoder().decode(content.toString()), this.encoding);
	}

	private JSONObject get(String operation, String query) throws MIRException {
		// The query is appended after the question mark as given, so callers must encode it
		// beforehand.
		String url = RestUtil.appendURLPath(this.instance, WORKSPACE_API + operation) + "?" + query;
		try {
			HttpURLConnection connection = RestUtil.openConnection(new URL(url));
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestProperty("Authorization", "Bearer " + this.token);
			connection.setRequestProperty("Accept", "application/json");
			int code = connection.getResponseCode();
			// Any status other than 200 fails; the error body, when present, is read as UTF-8 and
			// reported with the code and reason.
			if (code != HttpURLConnection.HTTP_OK) {
				InputStream error = connection.getErrorStream();
				String body = error == null ? "" : RestUtil.readStream(error, "UTF-8");
				throw new MIRException(MBI_SPRK.ERROR_CONNECTING_TO_URL.getMessage(url, code, connection.getResponseMessage() + ": " + body));
			}
			// try-with-resources closes the stream whether parsing succeeds or throws.
			try (InputStream in = connection.getInputStream()) {
				Object reply = new JSONParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
				// An array or a bare value is rejected, because callers read fields of the reply
				// by key.
				if (!(reply instanceof JSONObject)) {
					throw new MIRException(MBI_SPRK.ERROR_PARSING_RESPONSE_FROM_URL.getMessage(url, String.valueOf(reply)));
				}
				return (JSONObject) reply;
			}
		} catch (ParseException e) {
			throw new MIRException(MBI_SPRK.ERROR_PARSING_RESPONSE_FROM_URL.getMessage(url, e.toString()), e);
		} catch (IOException | GeneralSecurityException e) {
			throw new MIRException(MBI_SPRK.ERROR_CONNECTING_TO_URL.getMessage(url, "", e.toString()), e);
		}
	}
}
