/*
 * Entry point of the CouchDB bridge. createOptions turns bridge parameters into a
 * CouchDatabaseImportOptions, applies the miscellaneous settings and, when needed, builds the SSL
 * context; this has to happen before a CouchDbImporter is made, because the importer reads
 * sslContext in its constructor. browse lists database names either from the server or, in restore
 * mode, from file names left by an earlier backup. preProfileHook narrows the options to one
 * database and collection, then exports that JSON to a temp directory for profiling.
 */
package MITI.bridges.apache.couchdb.rest;

import MITI.MIRException;
import MITI.bridges.filesystem.ImportOptions;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridgeinterface.DataQualityObjectId;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbBridgeCommon;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbDocumentsLoader;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRCouchDb.MBI_COUCHDB;
import MITI.messages.MIRJsonCommon.MBI_JSONCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreContent;
import MITI.util.EscapedStringTokenizer;
import MITI.util.ssl.SSLUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.TrustStrategy;

public class CouchDbImportBridge extends JsonNoSqlDbBridgeCommon
{
  /**
   * Assigned by createOptions; every other method here reads it and assumes it is set.
   */
  private CouchDatabaseImportOptions options = null;

  private void initializeSSL()
  {
    try
    {
      String server = options.getConnectionString();

      // Connection string can be presented as IP or machine name (needed to generate string URL):
      if (!server.contains(CouchDatabaseImportOptions.SECUREPROTOCOL) &&
          !options.getHost().isEmpty())
      {
        server = CouchDatabaseImportOptions.SECUREPROTOCOL + options.getHost();
        if (options.getPort() > 0)
          server += ":" + options.getPort();
        server += "/";
        options.setConnectionString(server);
      }

      BLIB.DBG_DEBUG.log("Initializing default SSL context. URL: '" + server + "'");
      // Trust-all builds a context whose strategy accepts every certificate chain; otherwise
      // SSLUtil builds one for the URL using the validate and check flags.
      options.sslContext = options.isSslTrustAll() ? (
              new SSLContextBuilder()
                      .loadTrustMaterial(null, new TrustStrategy()
                      {
                        @Override
                        public boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException
                        {
                          return true; //trust all
                        }
                      })//end of override method for Trust Strategy
                      .build())//end of create SSLContextBuilder
              :
              SSLUtil.getSslContext(
                      new URL(server),
                      options.isSslValidate(),
                      options.isSslCheck()
              );
    }
    catch (IOException | GeneralSecurityException e)
    {
      // On failure sslContext keeps its prior value (null unless set before), and the importer's
      // client is built with that value.
      BLIB.DBG_DEBUG.log("Can't override default SSL context. " + e.getMessage());
    }
  }

  @Override
  protected void createOptions(BridgeOptions options) throws MIRException
  {
    String url = options.getValue(MBI_JSONCOM.BP_URL, true);
    String user = options.getValue(MBI_JSONCOM.BP_USER, true);
    String password = options.getValue(MBI_JSONCOM.BP_PASSWORD, false);
    String databaseName = options.getValue(MBI_COUCHDB.BP_DATABASE, false);

    if (!url.startsWith("http://"))
      BLIB.DBG_DEBUG.log("Undefined URL format ...");
    // Credentials go through escapeChar with the quote and backslash characters, because login()
    // places them inside quoted JSON strings with String.format.
    user = escapeChar(user);
    password = escapeChar(password);

    if (!url.endsWith("/"))
      url += "/";
    BLIB.DBG_DEBUG.log("URL: " + url);

    this.options = new CouchDatabaseImportOptions();
    this.options.setConnectionString(url);
    this.options.setUser(user);
    this.options.setPassword(password);
    this.options.setDatabasesFilter(databaseName);
    String misc = options.getValue(MBI_COUCHDB.BP_MISCELLANEOUS, false);

    createJsonOutputTempDirectory(this.options);
    // Runs after the URL and user are set, so restore mode can replace them from the saved log.
    this.options.setMiscellaneous(misc);
    // Checked only after the miscellaneous flags are applied, since those flags decide the answer.
    if (this.options.isSSLInitializeRequired())
      initializeSSL();

  }

  private String escapeChar(String in)
  {
    return EscapedStringTokenizer.escapeChar(in, '"', '\\');
  }


  @Override
  public String getSystemType()
  {
    return "FILE";
  }

  @Override
  protected JsonNoSqlDbDocumentsLoader createDocumentsLoader(JsonDatabaseImportOptionsCommon options) throws MIRException
  {
    return new CouchDbImporter(options);
  }

  @Override
  protected boolean testConnection()
  {
    try
    {
      // Each test builds a fresh importer with its own HTTP client.
      CouchDbImporter importer = new CouchDbImporter(options);

      // A failed or non-positive _all_dbs response, or an error while building the importer, gives
      // false.
      return importer.testConnection();

    }
    catch (MIRException e)
    {
      BLIB.DBG_DEBUG.log(e.getMessage());
      return false;
    }
  }

  /**
   * Restore mode rebuilds database names from the backup layout: each file in each subfolder of
   * the Database directory gives its name minus the last extension. For example,
   * Database/c1/sales.json gives "sales" and a.b.json gives "a.b"; repeated names in different
   * folders collapse into one set entry.
   */
  private Set<String> getRestoreDatabase()
  {
    Set<String> retSet = new HashSet<String>();
    File dbDir = new File(options.getDatabaseJsonSamplesPath());
    File[] listFiles = dbDir.listFiles();
    if (listFiles == null)
      return retSet;

    for (File cat : listFiles)
    {
      File[] catFiles = cat.listFiles();
      // Plain files have no listing, so entries that are not directories are skipped.
      if (catFiles == null)
        continue;
      for (File f : catFiles)
      {
        int lastIndex = f.getName().lastIndexOf('.');

        if (lastIndex == -1)
          retSet.add(f.getName());
        else
          retSet.add(f.getName().substring(0, lastIndex));
      }
    }
    return retSet;
  }
  
  
  /**
   * This method lists all databases for a given connection.
   */
  @Override
  public MIRDirectoryStructureModel browse(String rootFolderType, BridgeOptions options) throws MIRException
  {
    Set<String> databaseNames = new HashSet<String>();
    init(options);
    // Restore mode reads names from disk; otherwise the server is queried through a new importer.
    Set<String> databasesCollection = this.options.isRestore() ? getRestoreDatabase() : new CouchDbImporter(this.options).getValidatedDatabases();
    // An empty result logs a warning, but a model with no folders is still returned.
    if (databasesCollection == null || databasesCollection.isEmpty())
    {
      MBI_COUCHDB.WRN_EMPTY_DATASCHEMA.log("");
    }
    else
    {
      databaseNames.addAll(databasesCollection);
    }

    MIRDirectoryStructureModel dsm = new MIRDirectoryStructureModel();
    // The root is named after the host when one is known, otherwise after the full connection
    // string.
    String rootname = this.options.getHost().isEmpty() ?  this.options.getConnectionString() : this.options.getHost();
    dsm.setName(rootname);

    dsm.setImportDate(MIRDate.getCurrentDate());
    MIRMetadataOrigin mo = generateMetadataOrigin();
    mo.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING);
    dsm.addMetadataOrigin(mo);

    for (String database : databaseNames)
    {
      MIRStoreContent db = new MIRStoreContent();
      db.setName(database);
      db.setNativeId(database);
      // Every database entry gets the caller's rootFolderType as its native type.
      db.setNativeType(rootFolderType);
      dsm.addFolderContent(db);
    }
    return dsm;
  }

  @Override
  protected String getDirectoryStructureModelRootName()
  {
    // For a string this returns the same text; a null connection string becomes "null".
    return String.format("%s", options.getConnectionString());

  }

  @Override
  protected String getBridgeName()
  {
    return "CouchDb";
  }

  @Override
  protected ImportOptions getOptions()
  {
    return options;
  }

  @Override
  protected Map<String[], String> preProfileHook(DataQualityOptions profileOptions) throws MIRException
  {
    // Only the first object id is profiled.
    DataQualityObjectId objectId = (DataQualityObjectId) profileOptions.getObjectIds().get(0);
    final String[] mimbId = objectId.getMimbObjectId(); //get database/collection (source/table) names

    // Narrowing must happen before the export, so only that database and collection are written.
    reInitOptions(mimbId, profileOptions.getProfilingRowLimit());

    Map<String[], String> pathToDb = new HashMap<String[], String>();
    File jsonFold = getJsonTempDir(this.options);
    this.exportDatabaseJson(jsonFold, this.options);
    // The key is the same array instance as mimbId; arrays hash by identity, so a lookup has to
    // use that instance.
    pathToDb.put(mimbId, jsonFold.toString());

    return pathToDb;
  }//end preProfileHook

  private void reInitOptions(String[] mimbId, long lmt)
  {
    // The last two elements are the database and the collection, so ["srv","sales","orders"] gives
    // database "sales" and collection "orders"; at least two elements are needed.
    int collId = mimbId.length - 1;
    String databaseName = mimbId[mimbId.length - 2];
    String collName = mimbId[collId];

    options.setDatabasesFilter(databaseName);
    this.options.setCollections(collName);

    // The collection name is also parsed as a filter expression, and its schema-target printer is
    // installed as the collections printer.
    SqlFilterParser sqlFilterParser = new SqlFilterParser(collName);
    JdbcSqlFilterPrinter filterPrinter = new JdbcSqlFilterPrinter(sqlFilterParser, SqlFilterPrinter.TargetType.Schema);
    this.options.setCollectionsPrinter(filterPrinter);

  }
}
