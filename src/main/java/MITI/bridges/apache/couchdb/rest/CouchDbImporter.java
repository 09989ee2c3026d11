/*
 * Fetches CouchDB documents over HTTP(S) through an AsyncHttpClient and writes each database as
 * one JSON array. Requests built by allDbs and getDoc first post the credentials to _session and
 * send the returned AuthSession value as a header. saveJsonDocumentsToFile lists document ids
 * through _all_docs, queues a GET for each one, and then waits on the chosen ones in order,
 * stripping the _id/_rev prefix before writing. Requests and responses are logged with session
 * headers masked; in backup mode they are also appended to the httpClient.txt file that
 * CouchDatabaseImportOptions reads back on restore.
 */
package MITI.bridges.apache.couchdb.rest;

import MITI.MIRException;
import MITI.bridges.apache.couchdb.rest.json.objects.DatabaseAllDocuments;
import MITI.bridges.apache.couchdb.rest.json.objects.DocumentDesign;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbDocumentsLoader;
import MITI.bridges.json.rest.http.AsyncHttpClient;
import MITI.bridges.json.rest.http.AsyncHttpClient.CallResult;
import MITI.messages.MIRModelBridge.BLIB;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.StringEntity;

public class CouchDbImporter extends JsonNoSqlDbDocumentsLoader
{

  /**
   * Replaced by handleException after it closes the old client; all requests go through it.
   */
  private AsyncHttpClient http;
  private CouchDatabaseImportOptions options;

  /**
   * Matches "_id":"<3 to 1000 chars>", then "_rev":"<value>", each followed by a comma and
   * optional whitespace, as in compact output with no space after colons. Removing it turns
   * {"_id":"abc","_rev":"1-x","name":"n"} into {"name":"n"}.
   */
  private static String noSystemAttributes = "\"_id\":\".{3,1000}\",\\s*\"_rev\":\"[^\"]+\",\\s*";
  private static Pattern noSystemAttributesPattern = Pattern.compile(noSystemAttributes);

  public CouchDbImporter(JsonDatabaseImportOptionsCommon options) throws MIRException
  {
    super(options);
    this.options = (CouchDatabaseImportOptions) options;

    // Built in the constructor, so the cookie policy and sslContext must be final in the options
    // before an importer is created.
    buildСonnection();
  }


  @Override
  protected void buildСonnection()
  {
    // Set the maximum number of concurrent HTTP(S) connections
    int maxTotalConnections = 4;
    // sslContext is null unless the bridge's SSL setup ran and succeeded.
    http = new AsyncHttpClient(maxTotalConnections, options.getCookieSpecs(), options.sslContext);
  }

  @Override
  protected void handleException(Exception e, String msg) throws MIRException
  {
    // On failure only the message is logged; the client is closed and rebuilt so later requests
    // start on new connections.
    BLIB.DBG_DEBUG.log(msg);
    http.close();
    buildСonnection();
  }

  @Override
  public Set<String> getAllDatabasesNames() throws MIRException
  {
    Set<String> retSet = new HashSet<String>();
    try
    {
      // allDbs itself sends a blocking login request before this listing is submitted.
      Future<CallResult> work = http.submit(allDbs());
      CallResult request = work.get();
      outputResponseLog(request);

      if (request.isFailed() || !request.isPositive())
      {
        throw new MIRException("Failed to load database list: " + request.getDiagnostics());
      }

      if (request.getBody().isPresent())
      {
        // The JSON array is parsed by hand: brackets and newlines are removed, the text is split
        // on commas, and the first and last character (the quotes) of each piece are dropped. So
        // ["_users","sales"] gives _users and sales, and blank pieces are skipped, so [] gives an
        // empty set.
        String dbs = request.getBody().get().replaceAll("\\[|\\]", "").replaceAll("\\n", "");
        for (String name : dbs.split(","))
        {
          if (!name.trim().isEmpty())
            retSet.add(name.substring(1, name.length() - 1));
        }
      }
    }
    catch (Exception e)
    {
      BLIB.DBG_DEBUG.log(e.getMessage());
      // MIRExceptions pass through unchanged; anything else is wrapped with its message.
      if (e instanceof MIRException)
        throw (MIRException) e;
      else
        throw new MIRException(e.getMessage(), e);
    }
    return retSet;
  }


  private HttpGet allDbs() throws URISyntaxException, InterruptedException, ExecutionException, UnsupportedEncodingException
  {
    String authSession = login();
    // The connection string already ends with '/', so "_all_dbs" is appended directly.
    URIBuilder uriBuilder = new URIBuilder(this.options.getConnectionString() + "_all_dbs");
    HttpGet getFirstPage = new HttpGet(uriBuilder.build());
    getFirstPage.setHeader("AuthSession", authSession);
    outputRequestLog(getFirstPage);
    return getFirstPage;
  }

  private HttpUriRequest getDoc(String document) throws URISyntaxException, InterruptedException, ExecutionException, UnsupportedEncodingException
  {
    String authSession = login();
    URIBuilder uriBuilder = new URIBuilder(options.getConnectionString() + "/" + document);
    HttpGet getDocRequest = new HttpGet(uriBuilder.build());
    getDocRequest.setHeader("AuthSession", authSession);

    outputRequestLog(getDocRequest);
    return getDocRequest;
  }

  // Session tokens are not written to the logs
  private static String headerLogValue(Header header)
  {
    String name = header.getName();
    // Matched case-insensitively, so any casing of these names is masked as "***".
    if (name.equalsIgnoreCase("AuthSession") || name.equalsIgnoreCase("Set-Cookie"))
      return "***";
    return header.getValue();
  }

  private void outputRequestLog(HttpRequestBase request)
  {
    StringBuilder clientLog = new StringBuilder();
    clientLog.append(String.format("\nRequest:\nURI:%s\nHeaders : [%s\n]",
            request.getURI().toString(),
            Arrays.stream(request.getAllHeaders()).map(header -> ("\n  " + header.getName() + " = " + headerLogValue(header))).collect(Collectors.joining())));
    BLIB.DBG_DEBUG.log(clientLog.toString());

    // In backup mode the same text, plus a timestamp, is also appended to the client log file.
    if (options.isBackup() && !options.getMetadataJsonSamplePath().isEmpty())
    {
      clientLog.append("\nData : " + ZonedDateTime.now());
      outputHttpClientInFile(clientLog.toString());
    }
  }

  private void outputResponseLog(CallResult result)
  {
    StringBuilder clientLog = new StringBuilder();
    try
    {
      // A response object gives the full status, headers and body; without one, only the exception
      // text and URI are logged.
      if (result.getCloseableHttpResponse() != null)
      {
        clientLog.append(String.format("\nResponse:\nStatus:%s\nLocale:%s\nURI:%s\nHeaders : [%s\n]\nBody : [\n  %s\n]",
                result.getCloseableHttpResponse().getStatusLine().toString(),
                result.getCloseableHttpResponse().getLocale().toString(),
                result.getRequest().getURI().toString(),
                Arrays.stream(result.getHeaders()).map(header -> ("\n  " + header.getName() + " = " + headerLogValue(header))).collect(Collectors.joining()),
                result.getBody().get().replaceAll("\n", "\n  ")));
      }
      else
      {
        clientLog.append(String.format("\nResponse:\nStatus:%s\nURI:%s",
                (result.getException() != null) ? result.getException().toString() : "",
                result.getRequest().getURI().toString()));
      }
    }
    catch (Exception e)
    {
      // If formatting fails, for example because the body Optional is empty, the error is logged
      // and the builder stays empty, so an empty entry is still logged and written.
      BLIB.DBG_DEBUG.log(e, e.getMessage());
    }

    BLIB.DBG_DEBUG.log(clientLog.toString());

    if (options.isBackup() && !options.getMetadataJsonSamplePath().isEmpty())
    {
      clientLog.append("\nData : " + ZonedDateTime.now());
      outputHttpClientInFile(clientLog.toString());
    }
  }

  private void outputHttpClientInFile(String httpClientOutput)
  {
    Path path = Paths.get(options.getMetadataJsonSamplePath(), "httpClient.txt");
    File file = path.toFile();
    try
    {
      Files.createDirectories(Paths.get(options.getMetadataJsonSamplePath()));
      file.createNewFile();

      try (FileWriter writer = new FileWriter(file, true))
      {
        // The metadata header is written only while the file is empty, that is, on the first
        // write; setPropertyFromFile reads it back up to the first separator.
        if (file.length() == 0)
          writer.write(new JSONSerializer().prettyPrint(true).serialize(
                  new CouchDbMetadata(this.options.getConnectionString(), this.options.getUser(), this.options.getRootFolderPath())));

        // Each entry sits between separator lines of 80 '=' characters, so the restore reader
        // stops before any log text.
        writer.write("\n" + new String(new char[80]).replace('\0', '='));
        writer.write(httpClientOutput);
        writer.write("\n" + new String(new char[80]).replace('\0', '='));
        writer.flush();

      }
    }
    catch (IOException e)
    {
      BLIB.DBG_DEBUG.log(e, "IOException");
    }
  }

  private String login() throws ExecutionException, InterruptedException, UnsupportedEncodingException
  {
    // Create the session login request
    HttpPost requsetLogin = new HttpPost(options.getConnectionString() + "/_session");
    // Credentials are formatted straight into the JSON body; createOptions escapes them first.
    StringEntity sEntity = new StringEntity(String.format("{\"username\":\"%1$s\", \"password\":\"%2$s\"}", options.getUser(), options.getPassword()));
    requsetLogin.setEntity(sEntity);
    requsetLogin.setHeader("Accept", "application/json");
    requsetLogin.setHeader("Content-type", "application/json");
    outputRequestLog(requsetLogin);

    // Issue the login and check the response:
    Future<CallResult> work = http.submit(requsetLogin);
    CallResult requestLogin = work.get();
    outputResponseLog(requestLogin);

    // On a failed login an empty token is returned, and the caller still sends its request with an
    // empty AuthSession header.
    if (requestLogin.isFailed() || !requestLogin.isPositive())
    {
      BLIB.DBG_DEBUG.log("Login failed '" + requestLogin.getDiagnostics() + "'");
      return "";
    }

    // Find token for next requests:
    Optional<Header> header = Arrays.stream(requestLogin.getHeaders()).filter(x -> x.getName().equals("Set-Cookie")).findFirst();
    if(header.isPresent())
    {
      for (HeaderElement element : header.get().getElements())
      {
        if (element.getName().equals("AuthSession"))
          return element.getValue();
      }
    }
    return "";
  }

  @Override
  public void saveJsonDocumentsToFile(String databaseName, PrintWriter out) throws IllegalArgumentException
  {
    try
    {
      // Unlike allDbs and getDoc, this listing is sent without a login step.
      URIBuilder uriBuilder = new URIBuilder(this.options.getConnectionString() + "/" + databaseName + "/_all_docs");
      HttpGet getCollectionDocs = new HttpGet(uriBuilder.build());
      outputRequestLog(getCollectionDocs);

      // This ia execution request - do it:
      Future<CallResult> work = http.submit(getCollectionDocs);
      CallResult request = work.get();
      outputResponseLog(request);

      if (request.isFailed() || !request.isPositive())
      {
        // After the client is rebuilt, nothing at all is written to out for this database, not
        // even brackets.
        handleException(request.getException(), "Failed to load documents from database " + databaseName + ": " + request.getDiagnostics());
        return;
      }

      List<Future<CallResult>> futures = new ArrayList<Future<CallResult>>();

      JSONDeserializer<DatabaseAllDocuments> deserializer = new JSONDeserializer<DatabaseAllDocuments>();
      DatabaseAllDocuments docs;

      String dataString = request.getBody().get();
      docs = deserializer.deserialize(dataString, DatabaseAllDocuments.class);
      // An empty database is only logged, and processing goes on.
      if (docs.total_rows == 0)
      {
        BLIB.DBG_DEBUG.log("Skipped empty database '" + databaseName + "'");
      }

      // Load documents into connection queue. No actual processing here, just filling the http queue:
      List<DocumentDesign> docsRows = docs.getRows();
      for (DocumentDesign doc : docsRows)
      {
        // Every GET is queued before any is awaited, so fetches overlap up to the client's
        // connection limit. Ids are URL-encoded, so "_design/x" becomes "_design%2Fx", and each
        // getDoc call runs its own blocking login.
        work = http.submit(getDoc(databaseName + "/" + URLEncoder.encode(doc.id, "UTF-8")));
        futures.add(work);
      }

      // Do actual importing:
      int random = options.getSampleDocumentsNumber();
      Set<Integer> randoms = null;
      String pendingDoc = null; // written once the next document has loaded, so only the last one has no ','
      out.println("[");

      // Build doc number (index) needed for sampling:
      if (random < futures.size())
        randoms = getSampleRandomNumbers(futures.size());

      // Now send requests  and process results consequently:
      for (int index = 0; index < futures.size(); index++)
      {
        // Documents outside the sample set are never awaited or written.
        if (randoms != null && !randoms.contains(index))
          continue;
        
        work = futures.get(index);
        request = work.get();
        outputResponseLog(request);

        if (request.isFailed() || !request.isPositive())
        {
          BLIB.DBG_DEBUG.log("Filed to load a document id=" + request.getRequest() + " from '" + databaseName + "'");
          continue;
        }
        // A document is written with a trailing comma only once a later one has loaded, so
        // failures cause no dangling comma: if A loads, B fails and C loads, the output is "A, "
        // then "C".
        if (pendingDoc != null)
          saveToJson(out, pendingDoc, true);
        pendingDoc = request.getBody().get();
      }
      // The last loaded document is written without a comma, which closes a valid array.
      if (pendingDoc != null)
        saveToJson(out, pendingDoc, false);
      out.println("]");

      BLIB.DBG_DEBUG.log("Completed");
    }
    catch (IOException e)
    {
      BLIB.DBG_DEBUG.log(e, "IO Exception");
      // IO errors and other errors are both rethrown as IllegalArgumentException with the same
      // message.
      throw new IllegalArgumentException("Failed to fetch collection contents.", e);
    }
    catch (Exception e)
    {
      BLIB.DBG_DEBUG.log(e, "Failed to fetch collection contents.");
      throw new IllegalArgumentException("Failed to fetch collection contents.", e);
    }
  }


  private boolean saveToJson(PrintWriter out, String docJson, boolean notTail)
  {
    boolean bRet = true;

    // The whitespace-free copy is used only to spot a markup response starting with '<'; such a
    // body is replaced by {} so the array stays valid JSON.
    String str = docJson.replaceAll("\\s+", "");
    if (str.startsWith("<"))
    {
      BLIB.DBG_DEBUG.log("Invalid json object:\n" + docJson);
      out.println("{}" + (notTail ? ", " : ""));
      bRet = true;
    }
    else
    {
      // The system attributes and all newlines are removed, so each document lands on one line.
      out.println(noSystemAttributesPattern.matcher(docJson).replaceAll("").replaceAll("\n", "") + (notTail ? ", " : ""));
    }

    return bRet;
  }

  /**
   * Unlike getAllDatabasesNames, this writes no response log and reports errors as false instead
   * of throwing.
   */
  public boolean testConnection()
  {
    CallResult request = null;
    try
    {
      final Future<CallResult> work = http.submit(allDbs());
      request = work.get();
    }
    catch (InterruptedException | URISyntaxException | ExecutionException | UnsupportedEncodingException e)
    {
      BLIB.DBG_DEBUG.log(e.getMessage());
      return false;
    }

    if (request.isFailed() || !request.isPositive())
    {
      return false;
    }
    else
    {
      return true;
    }
  }
}
