/*
 * Holds the CouchDB connection settings that come from the miscellaneous parameter string: the
 * cookie policy, the SSL flags and, in restore mode, the connection string and user read back from
 * a saved HTTP client log. setMiscellaneous is the entry point. After it runs,
 * isSSLInitializeRequired tells the bridge whether to build sslContext, which CouchDbImporter
 * later passes to its HTTP client. Backup and restore share one layout under the JSON samples
 * path: documents go in a Database subfolder and the client log goes in a metadata subfolder.
 */
package MITI.bridges.apache.couchdb.rest;

import MITI.MIRException;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbOptionsCommon;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.MiscParams;

import flexjson.JSONDeserializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.net.ssl.SSLContext;

public class CouchDatabaseImportOptions extends JsonNoSqlDbOptionsCommon
{
  private boolean sslCheck = false;
  private boolean sslValidate = false;
  private boolean sslTrustAll = false;
  /**
   * Temp file path taken from the saved log's metadata header; it is set only on restore, and only
   * when that log exists and parses.
   */
  private String oldPathToJsonTempDerictory;
  /**
   * Cookie policy name that CouchDbImporter passes to AsyncHttpClient; it stays "default" unless
   * -cookie.specs gives a known value.
   */
  private String cookieSpecs = "default";

  public static final String SECUREPROTOCOL = "https://";

  public static final String DATABASENAMEDIR = "Database";

  // SSLContext is configured in the bridge's initializeSSL method.
  public SSLContext sslContext = null;

  @Override
  public void setMiscellaneous(String miscellaneous) throws MIRException
  {
    super.setMiscellaneous(miscellaneous);
    // The parent class has already consumed the same string. Here -cookie.specs is mapped to a
    // policy name, and any unlisted value falls back to "default", so "-cookie.specs lax" gives
    // "default".
    MiscParams params = MiscParams.parse(miscellaneous);
    String value = params.getValue("-cookie.specs");
    if (value != null)
    {
      switch (value)
      {
      case "standard":
        this.cookieSpecs = "standard";
        break;
      case "standart.strict":
        this.cookieSpecs = "standard-strict";
        break;
      case "ignore":
        this.cookieSpecs = "ignoreCookies";
        break;
      case "default":
      default:
        this.cookieSpecs = "default";
        break;
      }
      BLIB.DBG_DEBUG.log("Set coockie specification: " + this.cookieSpecs);
    }
    // These are plain substring tests, so any text containing "-ssl.trustall" turns trust-all on;
    // when it is on, the check and validate options are not read at all.
    sslTrustAll = miscellaneous.contains("-ssl.trustall");
    if (!sslTrustAll)
    {
      sslCheck = miscellaneous.contains("-ssl.check");
      sslValidate = miscellaneous.contains("-ssl.validate");
    }
  
    // Restore scenario: connection settings come from the saved http client log
    if(isRestore())
    {
      // Runs after the URL and user from the bridge parameters were set, so values recorded during
      // backup replace them.
      setPropertyFromFile();
    }
  }

  private void setPropertyFromFile()
  {
    Path path = Paths.get(this.getMetadataJsonSamplePath(), "httpClient.txt");
    File file = path.toFile();
    if (!file.exists())
    {
      BLIB.DBG_DEBUG.log("File not found:" + file.getPath());
      return;
    }
    // The file starts with a JSON CouchDbMetadata header, written on the first backup write,
    // followed by log entries between lines of 80 '=' characters.
    try (BufferedReader reader = new BufferedReader(new FileReader(file)))
    {
      // Read the metadata header up to the first separator line
      String line = reader.readLine();
      StringBuilder result = new StringBuilder();
      while (line != null)
      {
        result.append(line);
        line = reader.readLine();
       
        // Ending the loop at the first separator means only the header lines, joined without
        // newlines, reach the deserializer.
        if (line != null && line.contains(new String(new char[80]).replace('\0', '='))) line = null;
      }

      // An empty file leaves the connection settings from the bridge parameters unchanged.
      if (result.toString().isEmpty()) return;
      CouchDbMetadata meta = new JSONDeserializer<CouchDbMetadata>().deserialize(result.toString(), CouchDbMetadata.class);

      if (meta != null)
      {
        this.setConnectionString(meta.getConnectionString());
        this.setUser(meta.getUser());
        this.oldPathToJsonTempDerictory = meta.getTempFile();
      }
    }
    catch (IOException e)
    {
      // Read errors are only logged, and the options keep the values they already had.
      BLIB.DBG_DEBUG.log(e.getMessage());
    }
  }

  public boolean isSSLInitializeRequired()
  {
    return isSslEnabled() || sslCheck || sslValidate || this.getConnectionString().contains(SECUREPROTOCOL);

  }

  public String getCookieSpecs()
  {
    return this.cookieSpecs;
  }

  public String getOldPathToJsonTempDerictory()
  {
    return oldPathToJsonTempDerictory;
  }

  @Override
  public String getDatabaseJsonSamplesPath()
  {
    String dbJsonSamplesPath = super.getDatabaseJsonSamplesPath();
    
    // -backup writes its JSON samples where -restore reads them
    if (dbJsonSamplesPath != null) 
    {
      // Backup and restore both use this subfolder, so a samples path of /x gives /x/Database, and
      // a null path is returned as null.
      return Paths.get(dbJsonSamplesPath, DATABASENAMEDIR).toString();
    }
    return dbJsonSamplesPath;
  }
  
  public String getMetadataJsonSamplePath()
  {
    // Built from the parent path rather than the overridden one, so /x gives /x/metadata, a
    // sibling of /x/Database.
    String dbJsonSamplesPath = super.getDatabaseJsonSamplesPath();
    
    if (dbJsonSamplesPath != null) 
    {
      return Paths.get(dbJsonSamplesPath, "metadata").toString();
    }
      return null;
  }

public boolean isSslTrustAll() {
	return sslTrustAll;
}

public boolean isSslCheck() {
	return sslCheck;
}

public boolean isSslValidate() {
	return sslValidate;
}

}
