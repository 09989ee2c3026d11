/*
 * Exports a directory-structure model to an IGC server reached over HTTP with the given URL, login
 * and password. run parses the free-form miscellaneous and connection-mapping options, cleans up
 * the model name, and calls detectSrcTool to decide which kind of content the model holds. That
 * result picks one exporter: data store, BI, file system, data integration or Open API. For data
 * store and data integration, processConnectionMaps first fills the shared imvConnectMaps field,
 * which is then handed to doExport. The test method only checks that a GET request to the server
 * succeeds.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MIRIbmOpenIgcExport extends JavaBridge implements MultiModelExport, ModelTest {

  /**
   * One user-supplied mapping from a source connection name to a quoted host, database and schema
   * triple, keyed in imvConnectMaps by imvSrcConnectName.
   */
  protected static class ConnectionMapEntry {
    public enum eConnectionType {
      ectUndefined,
      ectDataBase,
      ectVirtual
    }

    public eConnectionType imvCnnectType;
    public String imvSrcConnectName;
    public String imvHostName;
    public String imvDbName;
    public String imvSchemaName;
    public String imvVirtConnectStr;

    public ConnectionMapEntry(eConnectionType vCnnectType, String vSrcConnectName, String vHostName, String vDbName,
        String vSchemaName, String vVirtConnectStr) {
      super();
      imvCnnectType = vCnnectType;
      imvSrcConnectName = vSrcConnectName;
      imvHostName = vHostName;
      imvDbName = vDbName;
      imvSchemaName = vSchemaName;
      imvVirtConnectStr = vVirtConnectStr;
    }

    /**
     * Renders the entry back in its input syntax, for example "conn1"="h"."db"."s". Undefined
     * types get a marker string instead.
     */
    public String format() {
      switch (imvCnnectType) {
        case ectDataBase:
          return "\"" + imvSrcConnectName + "\"=" + "\"" + imvHostName + "\"." + "\"" +
              imvDbName + "\"." + "\"" + imvSchemaName + "\"";
        case ectVirtual:
          return "\"" + imvSrcConnectName + "\"=" + "\"" + imvHostName + "\"." + "\"" +
              imvDbName + "\"." + "\"" + imvSchemaName + "\"";
      }

      return "!!! WRONG CONNECTION MAP ENTRY!!!";
    }
  }

  /**
   * Filled by processConnectionMaps and passed unchanged to doExport. Because it is an instance
   * field, mappings from earlier calls stay in it, and a later mapping with the same source name
   * replaces the earlier one.
   */
  private HashMap<String, ConnectionMapEntry> imvConnectMaps = new HashMap<>();

  /**
   * Splits option text into tokens at whitespace. A double-quoted run or a {...} block stays
   * inside one token, including its quotes or braces.
   */
  protected static final Pattern IGC_MISC_PARSE_PATTERN = Pattern.compile("(?:[^\\s\"\\{]|\"[^\"]*\"|\\{[^\\{\\}]*\\})+");
  /**
   * Matches either a whole double-quoted field or a run of characters that are neither commas nor
   * quotes.
   */
  protected static final Pattern IGC_CSV_PARSE_PATTERN = Pattern.compile("((?:\".*?\")|[^,\"]*)");
  /**
   * Group 1 is the quoted source name; group 2 is one or more quoted parts joined by dots, as in
   * "c1" = "host"."db"."schema".
   */
  protected static final Pattern IGC_CONNECT_PARSE_PATTERN =
    Pattern.compile("(\"(?:[^\"]|\\\\.)*\")\\s*=\\s*(\"(?:[^\"]|\\\\.)*\"(?:\\s*\\.\\s*\"(?:[^\"]|\\\\.)*\")*)");

  /**
   * Groups tokens under the most recent token that starts with '-'. For example, -backup /tmp
   * -igcnr gives {-backup:[/tmp], -igcnr:[]}. Tokens before the first dash key are dropped, and a
   * repeated key appends to its existing list.
   */
  protected static Map<String, ArrayList<String>> retrParameters(String vValue) {
    Map<String, ArrayList<String>> retrResult = new HashMap<>();

    ArrayList<String> curParamValues = null;
    Matcher m = IGC_MISC_PARSE_PATTERN.matcher(vValue);
    while (m.find()) {
      String curParamValue = m.group();
      if (curParamValue.startsWith("-")) {
        curParamValues = retrResult.get(curParamValue);
        if (curParamValues == null) {
          retrResult.put(curParamValue, curParamValues = new ArrayList<String>());
        }
      }
      else if (curParamValues != null) {
        curParamValues.add(curParamValue);
      }
    }

    return retrResult;
  }

  protected static ArrayList<String> retrConnectionsParameters(String vValue) {
    ArrayList<String> retrResult = new ArrayList<>();

    Matcher m = IGC_CONNECT_PARSE_PATTERN.matcher(vValue);
    while (m.find()) {
      retrResult.add(m.group());
    }

    return retrResult;
  }

  /**
   * Returns null when the key is absent, and "" when the key is present but has no value at vIdx.
   * Callers test for null to detect a bare flag such as -igcnr.
   */
  private static String getParameterValue(Map<String, ArrayList<String>> vParamMap, String vKey, int vIdx) {
    String retrResult = null;

    ArrayList<String> paramValues = vParamMap.get(vKey);
    if (paramValues != null) {
      retrResult = "";
      if (paramValues.size() > vIdx && vIdx >= 0) {
        retrResult = paramValues.get(vIdx);
      }
    }

    return retrResult;
  }

  /**
   * groupCount reports the pattern's groups, not whether it matched. The caller must already have
   * a successful find, or group() throws. Strips only one leading and one trailing quote from the
   * value.
   */
  protected static boolean retrKeyValue(Map<String, String> vKeyMap, Matcher m) {
    boolean retrResult = false;

    if (m.groupCount() == 2) {
      String key = m.group(1);
      String value = m.group(2);

      if (value.startsWith("\"")) {
        value = value.substring(1);
      }

      if (value.endsWith("\"")) {
        value = value.substring(0, value.length() - 1);
      }

      vKeyMap.put(key, value);
      retrResult = true;

    }

    return retrResult;
  }

  /**
   * Removes one surrounding quote on each side, then unescapes \" to ". For example, "a\"b"
   * becomes a"b.
   */
  protected static String stripQuotes(String vText) {
    String retrResult = vText;
    if (retrResult.startsWith("\"")) {
      retrResult = retrResult.substring(1);
    }

    if (retrResult.endsWith("\"")) {
      retrResult = retrResult.substring(0, retrResult.length() - 1);
    }

    retrResult = retrResult.replace("\\\"", "\"");

    return retrResult;
  }

  /**
   * Matches one double-quoted segment in which backslash escapes are allowed.
   */
  protected static final Pattern IGC_MISC_PARSE_MAPPED_CONNECTION = Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"");

  /**
   * Calls find itself, so only the first mapping in the matcher's text is read. Quoted segments of
   * group 2 fill host, database and schema in that order, and missing ones stay "". Returns null
   * when nothing matches or the host is empty.
   */
  protected static ConnectionMapEntry retrConnectionMap(Matcher m) {
    ConnectionMapEntry retrResult = null;

    if (m.find() && m.groupCount() == 2) {
      String srcConnectName = stripQuotes(m.group(1));

      String srcConnectMap = m.group(2);
      String hostName = "";
      String dbName = "";
      String schemaName = "";
      String virtualConnect = "";

      Matcher mm = IGC_MISC_PARSE_MAPPED_CONNECTION.matcher(srcConnectMap);
      if (mm.find()) {
        hostName = stripQuotes(mm.group(0));
      }
      if (mm.find()) {
        dbName = stripQuotes(mm.group(0));
      }
      if (mm.find()) {
        schemaName = stripQuotes(mm.group(0));
      }

      if (!hostName.isEmpty()) {
        retrResult =
          new ConnectionMapEntry(ConnectionMapEntry.eConnectionType.ectDataBase, srcConnectName, hostName, dbName, schemaName,
            virtualConnect);
      }
    }

    return retrResult;
  }

  protected static final Pattern IGC_MISC_PARSE_CONNECTION_MAPS =
      Pattern.compile("(\"(?:[^\"]|\\\\.)*\")\\s*=\\s*(\"(?:[^\"]|\\\\.)*\"(?:\\s*\\.\\s*\"(?:[^\"]|\\\\.)*\")*)");

  /**
   * Each text must hold a valid mapping. Otherwise a MIRException quoting the text is thrown,
   * which stops the whole export.
   */
  protected static Map<String, ConnectionMapEntry> retrConnectionMaps(Map<String, ConnectionMapEntry> vRetrResult, String vText)
      throws MIRException {
    Matcher m = IGC_MISC_PARSE_CONNECTION_MAPS.matcher(vText);
    ConnectionMapEntry curMapEntry = retrConnectionMap(m);
    if (curMapEntry != null) {
      vRetrResult.put(curMapEntry.imvSrcConnectName, curMapEntry);
    }
    else {
      throw new MIRException(MBC_IBMOPNIGC.WRONG_CONNECTION_MAP_SPEC.getMessage(vText));
    }

    return vRetrResult;
  }

  /**
   * Adds the parsed mappings to imvConnectMaps, then only logs. It first reports, for each
   * connection store content in the model, whether a mapping exists. It then reports each mapping
   * whose key names an existing connection; mappings for unknown names are counted but not listed.
   */
  protected boolean processConnectionMaps(MIRDirectoryStructureModel vModel, ArrayList<String> vConnectionsParameters)
      throws MIRException {
    boolean retrResult = true;

    if (vConnectionsParameters != null) {
      for (String curConnectionMapText : vConnectionsParameters) {
        retrConnectionMaps(imvConnectMaps, curConnectionMapText);
      }
    }

    MBC_IBMOPNIGC.FOUND_CONNECTIONS.log(Integer.toString(vModel.getConnectionStoreContentCount()));
    for (MIRStoreContent scondition : vModel.<MIRStoreContent> getConnectionStoreContents()) {
      ConnectionMapEntry curConnectionMapEntry = imvConnectMaps.get(scondition.getName());
      if (curConnectionMapEntry != null) {
        MBC_IBMOPNIGC.STORE_CONNECTION_MAPPED_TO.log(scondition.getName(), curConnectionMapEntry.format());
      }
      else {
        MBC_IBMOPNIGC.STORE_CONNECTION__NOT_MAPPED.log(scondition.getName());
      }
    }

    MBC_IBMOPNIGC.FOUND_CONNECTION_MAPPINGS.log(Integer.toString(imvConnectMaps.entrySet().size()));
    for (Map.Entry<String, ConnectionMapEntry> curConnectionMapEntry : imvConnectMaps.entrySet()) {
      MIRStoreContent curConnection = vModel.getConnectionStoreContent(curConnectionMapEntry.getKey());
      if (curConnection != null) {
        MBC_IBMOPNIGC.CONNECTION_MAPPING_FOR.log(curConnectionMapEntry.getValue().format(), curConnection.getName());
      }
    }

    return retrResult;
  }

  /**
   * Ordinals index smvSrcToolFullNames, smvSrcToolShortNames and smvSrcToolFamilyNames, so the
   * enum and all three arrays must keep the same order and length.
   */
  public enum eSrcTool {
    estUnknown,
    estMitiDataIntegration,
    estMitiDataStore,
    estMitiBi,
    estMitiFileSystem,
    estAscentialDataStage,
    estInformaticaPowerCenter,
    estTalend,
    estMicrosoftSqlServerIs,
    estAlteryx,
    estOpenApi
  }

  public static final String[] smvSrcToolFullNames = {
    "Unknown",
    "Open IGC Data Integration 2.0",
    "Open IGC Data Store 1.0",
    "Open IGC Business Intelligence 1.0",
    "Open IGC File System 1.0",
    "IBM InfoSphere DataStage",
    "Informatica PowerCenter",
    "Talend Data Integration",
    "Microsoft SQL Server Integration Services (SSIS)",
    "Alteryx",
    "Open IGC Open API 1.0"
  };

  public static final String[] smvSrcToolShortNames = {
    "Unknown",
    "MitiDataIntegration_v_2_0",
    "MitiDataStore_v_1_0",
    "MitiBusinessIntelligence_v_1_0",
    "MitiFileSystem_v_1_0",
    "AscentialDataStage",
    "InformaticaPowerCenter",
    "Talend",
    "MicrosoftSqlServerIs",
    "Alteryx",
    "MitiOpenApi_v_1_0"
  };

  public static final String[] smvSrcToolFamilyNames = {
    "Unknown",
    "MitiDataIntegration",
    "MitiDataStore",
    "MitiBusinessIntelligence",
    "MitiFileSystem",
    "AscentialDataStage",
    "InformaticaPowerCenter",
    "Talend",
    "MicrosoftSqlServerIs",
    "Alteryx",
    "MitiOpenApi"
  };

  /**
   * Checks run in a fixed order, and the first to set a tool wins. A file-system bridge origin or
   * a "Fake Root" folder gives file system. A single stored store model gives Open API or data
   * store. A model with none of the three collected object types gives BI. Anything else falls
   * back to data integration.
   */
  protected eSrcTool detectSrcTool(MIRDirectoryStructureModel vModel, StringBuilder vErrorMessage, MIRMixManager vMixManager)
      throws MIRException {
    eSrcTool retrResult = eSrcTool.estUnknown;

    MIRMetadataOrigin mo = vModel.getMetadataOrigin();

    if (retrResult == eSrcTool.estUnknown) {
      // The origin's bridge name must equal this exact string; any other origin falls through to
      // the "Fake Root" folder test.
      if (mo != null && mo.getBridgeName().equals("FileSystemImport; JAR FileSystem")) {
        retrResult = eSrcTool.estMitiFileSystem;
      }
      else {
        MIRFolderContent vFakeRootFolder = vModel.getFolderContent("Fake Root");
        if (vFakeRootFolder != null) {
          retrResult = eSrcTool.estMitiFileSystem;
        }
      }
    }

    // A single stored model: a data store, or an Open API model when its origin profile says so
    if (retrResult == eSrcTool.estUnknown && vModel.getFolderContentCount() == 1) {
      MIRFolderContent curFolderContent = vModel.<MIRFolderContent> getFolderContents().first();
      if (curFolderContent.isInstanceOf(MIR_Object.STORE_CONTENT)) {
        // Loads the referenced model through the mix manager so its type and origin profile can be
        // inspected.
        MIRModel curModel = vMixManager.loadModel(curFolderContent.<MIRStoreContent> asType());
        if (curModel.isInstanceOf(MIR_Object.STORE_MODEL)) {
          MIRMetadataOrigin curMetadataOrigin = curModel.getMetadataOrigin();
          if (curMetadataOrigin != null && curMetadataOrigin.getProfileId() == ProfileIds.OPENAPI__API) {
            retrResult = eSrcTool.estOpenApi;
          }
          else {
            retrResult = eSrcTool.estMitiDataStore;
          }
        }
      }
    }

    if (retrResult == eSrcTool.estUnknown) {
      // Each collector gathers objects of one type code during a full depth traversal of the
      // model.
      ObjectCollector vDatastageJobsCollector = new ObjectCollector(new short[]{MIR_Object.DI_DESIGN_CONTENT});
      ObjectCollector vSSISPackagesCollector = new ObjectCollector(new short[]{MIR_Object.DI_RUNTIME_CONTENT});
      ObjectCollector vPowerCenterWorkflowsCollector = new ObjectCollector(new short[]{354});
      vModel.depthTraversal(vDatastageJobsCollector);
      vModel.depthTraversal(vSSISPackagesCollector);
      vModel.depthTraversal(vPowerCenterWorkflowsCollector);

      // The model is taken as BI only when all three collections are empty; one match of any kind
      // leaves it as data integration.
      if ((vDatastageJobsCollector.getObjects().size() == 0) && (vSSISPackagesCollector.getObjects().size() == 0)
          && (vPowerCenterWorkflowsCollector.getObjects().size() == 0)) {
        retrResult = eSrcTool.estMitiBi;
      }
    }

    if (retrResult == eSrcTool.estUnknown) {
      retrResult = eSrcTool.estMitiDataIntegration;
    }

    return retrResult;
  }

  /**
   * Dash-prefixed keys looked up in the token map built by retrParameters from the miscellaneous
   * option.
   */
  protected static final String IGC_MISC_OUTPUT_DIR_KEY = "-backup";
  protected static final String IGC_MISC_NO_REQUEST = "-igcnr";
  protected static final String IGC_MISC_CONNECTION_MAPPING = "-c";
  protected static final String IGC_MISC_EXPORT_CONTROL = "-control.export";

  /**
   * Reports success when the client can be built and the "metadata" GET call returns without
   * throwing. Any exception is rethrown wrapped in a MIRException, so test returns true or throws.
   */
  @Override
  public boolean test(BridgeOptions vTestBridgeOptions) throws MIRException {
    boolean retrResult = false;

    String url = vTestBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_URL, true);
    String login = vTestBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_LOGIN, true);
    String pass = vTestBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_PASSWORD, true);

    try {
      IgcExporter.IgcHttpClientJava vIgcClient = new IgcExporter.IgcHttpClientJava(url, login, pass);
      StringBuilder errorMessage = new StringBuilder();
      StringBuilder answer = new StringBuilder();
      StringBuilder answerDetails = new StringBuilder();

      vIgcClient.execGetRequest("metadata", errorMessage, answer, answerDetails);

      retrResult = true;
    }
    catch (Exception ex) {
      throw new MIRException(ex);
    }

    return retrResult;
  }

  /**
   * Validates options, detects the source tool, and then either logs a mapping template (when the
   * connections option is "?") or builds and runs the matching exporter.
   */
  @Override
  public void run(MIRDirectoryStructureModel vBridgeStoredModel, BridgeOptions vBridgeOptions, MIRMixManager vMixManager)
      throws MIRException {

    String url = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_URL, true);
    String login = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_LOGIN, true);
    String pass = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_PASSWORD, true);

    String iServInstallDir = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_INFORMATION_SERVER_INSTALL_DIRECTORY, false);
    String directoryStructureName = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_DIRECTORY_STRUCTURE_NAME, false);
    String specifiedHostName = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_HOST_SYSTEM_NAME, false);
    String dataBaseName = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_DATABASE_NAME, false);
    String schemaName = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_SCHEMA_NAME, false);
    String igcConnectionMapping = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_CONNECTIONS, false);
    String igcMiscellaneouos = vBridgeOptions.getValue(MBC_IBMOPNIGC.IGC_MISCELLANEOUS, false);

    // A missing port or a malformed URL is only logged, and the run continues with the same URL
    // string.
    try {
      URL urlParser = new URL(url);
      int port = urlParser.getPort();
      if (port == -1) {
        MBC_IBMOPNIGC.CAN_NOT_GET_PORT.log(url);
      }
    }
    catch (MalformedURLException e) {
      MBC_IBMOPNIGC.CAN_NOT_PARSE_URL.log(url, e.getMessage());
    }

    Map<String, ArrayList<String>> misc = retrParameters(igcMiscellaneouos);

    // A missing -backup value becomes "", so exporters always receive a non-null directory string.
    String specifiedJobMiscellaneousOutputDirectory = getParameterValue(misc, IGC_MISC_OUTPUT_DIR_KEY, 0);
    if (specifiedJobMiscellaneousOutputDirectory == null) {
      specifiedJobMiscellaneousOutputDirectory = "";
    }

    if (!directoryStructureName.isEmpty()) {
      vBridgeStoredModel.setName(directoryStructureName);
    }
    // Characters other than letters, digits, '.', '-', ':' and '/' become '_'. For example, My
    // Model#1 becomes My_Model_1.
    String wrongCharReg = "[^a-zA-Z0-9\\.\\-\\:\\/]";
    vBridgeStoredModel.setName(vBridgeStoredModel.getName().replaceAll(wrongCharReg, "_"));

    StringBuilder errorMessage = new StringBuilder();
    eSrcTool srcTool = detectSrcTool(vBridgeStoredModel, errorMessage, vMixManager);
    if (srcTool != eSrcTool.estUnknown) {
      // srcTool.ordinal() indexes the full-name array, which relies on the matching order
      // described for eSrcTool.
      MBC_IBMOPNIGC.DETECT_SRC_TOOL.log(smvSrcToolFullNames[srcTool.ordinal()]);

      // True when -igcnr is absent from the miscellaneous option, and false when it is given, even
      // without a value.
      boolean isIgcNoRequest = (getParameterValue(misc, IGC_MISC_NO_REQUEST, 0) == null);

      BLIB.DBG_DEBUG.log("-igcnr: '" + (!isIgcNoRequest) + "'");

      // Any occurrence of -control.export, with or without a value, turns this on.
      boolean isIgcExportControl = (getParameterValue(misc, IGC_MISC_EXPORT_CONTROL, 0) != null);

      BLIB.DBG_DEBUG.log("-control.export: '" + isIgcExportControl + "'");

      // A single cache serves both template generation and the export, so models loaded here can
      // be reused by doExport.
      MIRMixCache vMixCache = new MIRMixCache(vMixManager);

      // "?" only logs a connection mapping template for the model's connections
      if (igcConnectionMapping.trim().equals("?")) {
        switch (srcTool) {
          case estMitiDataStore: {
            // Detection already found exactly one folder content for a data store, so first()
            // returns that stored model.
            MIRFolderContent curStoredModel = vBridgeStoredModel.<MIRFolderContent> getFolderContents().first();
            MIRStoreModel curStoredModelLoaded = null;
            if (curStoredModel.isInstanceOf(MIR_Object.STORE_CONTENT)) {
              MIRModel curModel = vMixCache.loadModel(curStoredModel.<MIRStoreContent> asType());
              if (curModel.isInstanceOf(MIR_Object.STORE_MODEL)) {
                curStoredModelLoaded = (MIRStoreModel) curModel;
              }
            }
            if (curStoredModelLoaded != null) {
              MBC_IBMOPNIGC.CONNECTION_MAPPING_HELP.log(Integer.toString(curStoredModelLoaded.getStoreConnectionCount()));

              String dataStoreMapping = "";

              for (MIRStoreConnection curConnection : curStoredModelLoaded.<MIRStoreConnection> getStoreConnections()) {
                // Builds one template line per connection, such as
                // "c1"="HostName"."DatabaseName"."SchemaName". The first line is preceded by a
                // newline and tab, and later lines by a comma, newline and tab.
                dataStoreMapping +=
                  (dataStoreMapping.isEmpty() ? "\n\t" : ",\n\t") + "\"" + curConnection.getName()
                      + "\"=\"HostName\".\"DatabaseName\".\"SchemaName\"";
              }

              MBC_IBMOPNIGC.CONNECTION_MAPPING_ENTRY.log(dataStoreMapping);
            }
          }
            break;

          default: {
            MBC_IBMOPNIGC.CONNECTION_MAPPING_HELP.log(Integer.toString(vBridgeStoredModel.getConnectionStoreContentCount()));

            String vExternalMapping = "";

            // Outside the data store case, the template lists the directory model's own connection
            // store contents.
            for (MIRStoreContent curConnection : vBridgeStoredModel.<MIRStoreContent> getConnectionStoreContents()) {
              vExternalMapping +=
                (vExternalMapping.isEmpty() ? "\n\t" : ",\n\t") + "\"" + curConnection.getName()
                    + "\"=\"HostName\".\"DatabaseName\".\"SchemaName\"";
            }

            MBC_IBMOPNIGC.CONNECTION_MAPPING_ENTRY.log(vExternalMapping);

          }
            break;

        }
      }
      else {
        // Only text matching name="part"."part"... is kept; anything else in the option is ignored
        // here.
        ArrayList<String> connections = retrConnectionsParameters(igcConnectionMapping);
        IgcExporter curBridge = null;

        MBC_IBMOPNIGC.PROCESS_SUMMARY.log(vBridgeStoredModel.getName());

        try {
          // Any exception in this block, including a MIRException thrown inside it, reaches the
          // catch below and is rethrown wrapped in a new MIRException.
          IgcExporter.IgcHttpClientJava vIgcClient = new IgcExporter.IgcHttpClientJava(url, login, pass);

          switch (srcTool) {
            case estMitiDataStore: {
              // The data store and BI exporters require the install directory; it is checked
              // before any exporter is created.
              if (iServInstallDir.isEmpty()) {
                throw new MIRException(MBC_IBMOPNIGC.EMPTY_IS_INSTALL_DIRECTORY.getMessage());
              }

              // Mappings must be parsed before the exporter runs, because doExport receives
              // imvConnectMaps.
              if (!processConnectionMaps(vBridgeStoredModel, connections)) {
                return;
              }

              curBridge =
                new IgcDataStoreExporter(iServInstallDir, url, login, pass, specifiedHostName, dataBaseName, schemaName);
            }
              break;

            case estMitiBi: {
              if (iServInstallDir.isEmpty()) {
                throw new MIRException(MBC_IBMOPNIGC.EMPTY_IS_INSTALL_DIRECTORY.getMessage());
              }

              curBridge =
                new IgcDataStoreExporter(iServInstallDir, url, login, pass, specifiedHostName, dataBaseName, schemaName);
            }
              break;

            case estMitiFileSystem: {
              MIRFolderContent vFakeRootFolder = vBridgeStoredModel.getFolderContent("Fake Root");
              if (vFakeRootFolder != null) {
                // Clears the placeholder root name, then names it after the specified host when
                // one is given, and otherwise "/".
                vFakeRootFolder.setName("");

                if (vFakeRootFolder.getName().isEmpty()) {
                  if (specifiedHostName != null && !specifiedHostName.isEmpty()) {
                    vFakeRootFolder.setName(specifiedHostName);
                  }
                }

                if (vFakeRootFolder.getName().isEmpty()) {
                  vFakeRootFolder.setName("/");
                }
              }

              curBridge = new IgcFileSystemExporter(iServInstallDir, url, login, pass);
            }
              break;

            case estMitiDataIntegration: {
              if (!processConnectionMaps(vBridgeStoredModel, connections)) {
                return;
              }

              curBridge = new IgcDataIntegrationExporter(iServInstallDir, url, login, pass);
            }
              break;

            case estOpenApi: {
              curBridge = new IgcOpenApiExporter(iServInstallDir, url, login, pass);
            }
              break;

            // Reached for estUnknown, which run has already turned into an exception.
            default:
              throw new MIRException(MBC_IBMOPNIGC.CAN_NOT_DETECT_SRC_MODEL_FAMILY.getMessage(srcTool.toString()));
          }

          // Bundle registration runs only when -igcnr is absent, and only for file system, data
          // integration and Open API. Data store and BI skip this step.
          if (isIgcNoRequest) {
            switch (srcTool) {
              case estMitiDataStore:
                break;
              case estMitiBi:
                break;
              case estMitiFileSystem:
              case estMitiDataIntegration:
              case estOpenApi:

                curBridge.ensureBundleReg(vIgcClient, srcTool, specifiedJobMiscellaneousOutputDirectory);
                break;
            }
          }

          // The export receives the cleaned model, the shared cache, the client, the connection
          // mappings and the flags parsed from the miscellaneous option.
          curBridge.doExport(vBridgeStoredModel, vMixCache, vIgcClient, imvConnectMaps, srcTool, isIgcExportControl,
            specifiedJobMiscellaneousOutputDirectory, isIgcNoRequest);
        }
        catch (Exception e) {
          throw new MIRException(e);
        }
      }
    }
    else {
      // Reached only if detection returns estUnknown. The message carries whatever text was
      // gathered in errorMessage.
      throw new MIRException(MBC_IBMOPNIGC.CAN_NOT_DETECT_SRC_TOOL.getMessage(errorMessage.toString()));
    }
  }
}
