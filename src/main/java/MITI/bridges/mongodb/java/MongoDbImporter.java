/*
 * Connects to a MongoDB server, lists the databases and collections the user can reach, and writes
 * a sample of each collection's documents to a PrintWriter as one JSON array. The constructor
 * opens the client unless -restore is given, in which case client stays null and the listing
 * methods return empty results. Database names come from getAllDatabasesNames.
 * getValidatedCollections builds and caches a per-database map of collections, dropping system and
 * capped ones. switchDatabase must set db before getAllCollectionsNames, saveJsonDocumentsToFile
 * or testConnection run. When the server reports Unauthorized, both listings fall back to the
 * privileges cached in authorizationMap.
 */
package MITI.bridges.mongodb.java;

import MITI.MIRException;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.bridges.json.database.common.nosql.JsonNoSqlDbDocumentsLoader;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRMongoDB.MBI_MONGODB;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.mongodb.MongoClientSettings;
import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;
import com.mongodb.connection.ServerDescription;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bson.BsonBoolean;
import org.bson.BsonDocument;
import org.bson.BsonDouble;
import org.bson.BsonInt32;
import org.bson.BsonString;
import org.bson.Document;
import org.bson.codecs.BsonTypeClassMap;
import org.bson.codecs.DocumentCodec;
import org.bson.codecs.configuration.CodecRegistries;
import org.bson.codecs.configuration.CodecRegistry;

public class MongoDbImporter extends JsonNoSqlDbDocumentsLoader {
    /**
     * The superclass options narrowed to the MongoDB subtype, so MongoDB-specific getters can be
     * called.
     */
    private MongoDbImportOptions options;
    private MongoClient client;
    private MongoDatabase db;
    /**
     * Cache keyed by database name, filled on the first successful getValidatedCollections call;
     * getAllCollectionsNames reads it.
     */
    private Map<String, Set<CollectionDetails>> validatedCollection = null;
    /**
     * Database name to the collection names the connected user holds privileges on; built once by
     * getAuthorizationMap.
     */
    private Map<String, Set<String>> authorizationMap = null;
    /**
     * When true, collections whose names contain "system.", capped collections and the "local" and
     * "config" databases are kept.
     */
    private boolean useSystem = false;

    /**
     * Substring looked for in exception messages to tell an authorization failure (server code 13)
     * from other errors.
     */
    private static final String UNAUTHORIZEDEXCEPTION = "\"code\": 13, \"codeName\": \"Unauthorized\"";
    /**
     * The key must hold no "$", quote or colon, and the pattern needs exactly one whitespace
     * character on each side of the colon. Groups 1 and 2 keep the key with its opening quote and
     * the closing quote, so only the text value between them is replaced.
     */
    private static String textualValues = "(\"[^$\":]*\"\\s:\\s\")[^\"]*(\")";
    private static String arrayTextualValues = "\\[\"[^\\[]*\\]";
    /**
     * Matches a 13-digit $date number so the digits can be replaced while the surrounding braces
     * are kept.
     */
    private static String dateValues = "(\\{\\s\"\\$date\"\\s:\\s)\\d{13}(\\s\\})";
    private static Pattern textualValuesPattern = Pattern.compile(textualValues);
    private static Pattern arrayTextualValuesPattern = Pattern.compile(arrayTextualValues);
    private static Pattern dateValuesPattern = Pattern.compile(dateValues);
    
    private static String maskJsonValues(String json) {
    	// Escaped quotes become "~" first, because the value patterns stop at the first quote and
    	// would otherwise cut a value short.
    	json = json.replace("\\\"", "~");
    	// For example "name" : "Bob" becomes "name" : ".".
    	json = textualValuesPattern.matcher(json).replaceAll("$1.$2");
    	// Replaces everything from [" to the next ] (with no [ in between) by [".""], so ["a",
    	// "b"] becomes [".""].
    	json = arrayTextualValuesPattern.matcher(json).replaceAll("[\".\"]");
    	// For example { "$date" : 1234567890123 } becomes { "$date" : "." }, turning the number
    	// into a masked string.
    	json = dateValuesPattern.matcher(json).replaceAll("$1\".\"$2");
    	return json;
    }

    public MongoDbImporter(JsonDatabaseImportOptionsCommon options) throws MIRException {
        super(options);
        this.options = (MongoDbImportOptions) super.options;
        // Sets the processing limit to 0 in both the parsed parameters and the raw misc string, so
        // readers of either form see the same value.
        this.options.getMiscParams().addValue("-json.processing.limit.kb", "0");
        this.options.setMiscellaneous(this.options.getMisc() + " -json.processing.limit.kb 0");

        // with -restore no connection to the database is opened
        String restoreValue = options.getMiscParams().getValue("-restore");
        if(restoreValue != null && !restoreValue.isEmpty()){
            // This host text is the label used in later log messages when no server address is
            // available.
            options.setHost("Mongo DB");
        }
        else {
            buildСonnection();
        }
        // Read after the connection is built; buildСonnection does not use useSystem.
        useSystem = options.getMisc().contains("-debug.usesystem");
    }

    /**
     * Creates client either from the override URL or from user, host, auth database and replica
     * set, then logs the server version. Any failure is logged and not thrown, so client may
     * remain null.
     */
    protected void buildСonnection() {
        String urlConnection = this.options.getOverrideUrl();
        String authDbName = this.options.getAuthenticationDatabaseName().trim();
        try {
            if (urlConnection != null && !urlConnection.isEmpty()) {
                // Only the first "*****" in the override URL is replaced with the configured
                // password, percent-encoded.
                client = MongoClients.create(urlConnection.replaceFirst("(\\*\\*\\*\\*\\*)", Matcher.quoteReplacement(encodeUserInfo(this.options.getPassword()))));

                // The host label becomes the address of the first server the driver already knows,
                // or "Mongo DB" when there is none.
                if (client.getClusterDescription() != null && client.getClusterDescription().getServerDescriptions() != null && client.getClusterDescription().getServerDescriptions().size() > 0){
                    ServerDescription ssrv1 = client.getClusterDescription().getServerDescriptions().get(0);
                    if (ssrv1 != null)
                        this.options.setHost(ssrv1.getAddress().toString());
                    else
                        this.options.setHost("Mongo DB");
                }
                else
                    this.options.setHost("Mongo DB");
            } else {
                StringBuilder url = new StringBuilder("mongodb://");

                if(!this.options.getUser().isEmpty()) {
                    url.append(encodeUserInfo(this.options.getUser()) + ":" + encodeUserInfo(this.options.getPassword()) + "@");
                }

                // With an empty host no client is created here.
                if(!this.options.getHost().isEmpty()) {
                    url.append(this.options.getHost());
                    url.append("/");

                    boolean urlHasParameter = false;
                    if (!this.options.getAuthDbName().isEmpty()) {
                        // authSource falls back to "admin" when the trimmed authentication
                        // database name is empty.
                        url.append(addParameterInURL("authSource=" + (authDbName.isEmpty() ? "admin" : authDbName), urlHasParameter));
                        urlHasParameter = true;
                    }

                    String repName = this.options.getReplicaName();
                    if (repName != null && !repName.isEmpty()) {
						url.append(addParameterInURL("replicaSet=" + this.options.getReplicaName(),
								urlHasParameter));
                        urlHasParameter = true;
                    }
                    client = MongoClients.create(url.toString());
                }
            }
            // Stays "0.0.0" when the buildInfo command fails; that failure is only logged at debug
            // level.
            String version = "0.0.0";
            try {
                version = String.valueOf(client.getDatabase(authDbName.isEmpty()? "admin" : authDbName).runCommand(new Document("buildInfo", 1)).get("version"));
            } catch (Exception ex) {
                BLIB.DBG_DEBUG.log(ex.getMessage());
            }
            MBI_MONGODB.DBG_CONNECTED.log(new Object[] {"version: " + version});

        } catch (Exception ex) {
            MBI_MONGODB.MSG_CONNECTION_FAILED.log(options.getHost(), ex.getMessage());
        }
    }

    /**
     * The first parameter opens the query with "?" and later ones join with "&", so callers must
     * pass true after the first append.
     */
    private String addParameterInURL(String parameterAuthSource, boolean urlHasParameter) {
        return (urlHasParameter? "&" : "?") + parameterAuthSource;        
    }

    /** Percent-encodes a user name or password for a connection string; a space becomes %20, not "+". */
    private static String encodeUserInfo(String text) {
        // URLEncoder does form encoding, which turns a space into "+", while a literal "+" is
        // already %2B. Replacing "+" therefore touches only spaces: "a b+c" becomes "a%20b%2Bc".
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    public void switchDatabase(String databaseName) {
        // Later collection listing, sampling and testConnection all act on this database.
        db = client.getDatabase(databaseName);
        BLIB.DBG_DEBUG.log(new Object[] {String.format("Use database '%s'", databaseName)});
    }

    /**
     * Returns an empty set without a client. A listing error that is not Unauthorized is logged
     * and rethrown as MIRException. An Unauthorized error falls back to the databases in which the
     * user holds collection-level privileges.
     */
    public Set<String> getAllDatabasesNames() throws MIRException {
        if(client == null)
            return Collections.<String>emptySet();
        Set<String> dbNames = new HashSet<String>();
        Set<String> gottemDbNames = new HashSet<String>();
        try{
            MongoCursor<String> dbsCursor = client.listDatabaseNames().iterator();
            while(dbsCursor.hasNext()) {
                gottemDbNames.add(dbsCursor.next());
            }
        }catch(Exception e){
			if (!e.getMessage().contains(UNAUTHORIZEDEXCEPTION)) {
				MBI_MONGODB.WRN_DOWNLOAD_DB_FAILED.log(new Object[] {"Failed to get listDatabaseNames: ", e.getMessage()});
				throw new MIRException (e.getMessage(), e);
			}

            // Building the authorization map here also lets getValidatedCollections use it as a
            // fallback later.
            gottemDbNames = getAuthorizationMap().keySet();
        }
        
        for(String dbName: gottemDbNames) {
            // The databases named exactly "local" or "config" are skipped unless
            // -debug.usesystem is set.
            if(!useSystem && (dbName.equals("local") || dbName.equals("config"))) {
                continue;
            }

            dbNames.add(dbName);
        }
     
        return dbNames;
    }

    /**
     * Runs connectionStatus with showPrivileges on the authentication database. It keeps only
     * privileges whose resource names both a non-empty database and a non-empty collection,
     * skipping system collections. The map is assigned before the command runs, so a failing
     * command leaves an empty map that later calls return.
     */
    private Map<String, Set<String>> getAuthorizationMap()
	{
		if(authorizationMap == null){
            authorizationMap = new HashMap<String, Set<String>>();
            MongoDatabase authDB = client.getDatabase(options.getAuthenticationDatabaseName().trim());
            Document dbInfo = null;
            dbInfo = authDB.runCommand(new BsonDocument().append("connectionStatus", new BsonInt32(1)).append("showPrivileges", new BsonBoolean(true)));
            final List<Document> authorizedUserPrivileges = (List<Document>)((Document)dbInfo.get("authInfo")).get("authenticatedUserPrivileges");
            for(Document dc : authorizedUserPrivileges){
               Document resource = (Document) dc.get("resource");
               String database = resource != null? resource.getString("db") : null;
               String collection = resource != null? resource.getString("collection") : null;

                if(database != null && !database.isEmpty() && collection != null && !collection.isEmpty() && !checkSystemCollection(collection)){
                    if(!authorizationMap.containsKey(database)){
                        authorizationMap.put(database, new HashSet<>());
                    }
                    
                    authorizationMap.get(database).add(collection);
                }
            }
        }
        return authorizationMap;
    }

    /**
     * Needs both switchDatabase and a prior getValidatedCollections; otherwise it returns an empty
     * set. It returns the filtered names for the current database only.
     */
    public Set<String> getAllCollectionsNames(){

    if (db == null){
        BLIB.DBG_DEBUG.log("Database was not set.");
        return Collections.<String>emptySet();
        }
        
    if(validatedCollection == null || !validatedCollection.containsKey(db.getName())){
        return Collections.<String>emptySet();
        }

        Set<String> colNames = new HashSet<String>();
        for(CollectionDetails col : validatedCollection.get(db.getName())) {
            colNames.add(col.getName());
        }
        
        return colNames;
    }

    /**
     * One listed collection or view. def holds the view's pipeline text and is null for plain
     * collections.
     */
    class CollectionDetails {

        private String name = null;
        private String def = null;
        private boolean view = false;

        public CollectionDetails(String name, boolean view, String def) {
            this.name = name;
            this.view = view;
            this.def = def;
        }

        public String getName() {
            return name;
        }

        public boolean isView() {
            return view;
        }

        public String getDef() {
            return def;
        }
    }

	/**
	 * True means skip. The match is on "system." anywhere in the name, so "system.views" is
	 * skipped and so is "a.system.b".
	 */
	private boolean checkSystemCollection(String collName) {
		return (!useSystem && collName.contains("system."))
			;
	}

	/**
	 * Asks listCollections for full details of the single named collection and searches the
	 * options JSON text for "capped": true. Errors are logged and the collection counts as not
	 * capped, so it is kept.
	 */
	private boolean isCappedCollection(MongoDatabase db, String name) {
		try {
			BsonDocument command = new BsonDocument()
				.append("listCollections", new BsonDouble(1))
				.append("filter", new BsonDocument()
					.append("name", new BsonString(name)))
				.append("nameOnly", new BsonBoolean(false));
			final List<Document> batch =
				(List<Document>)((Document)db.runCommand(command).get("cursor")).get("firstBatch");
			for(Document ja : batch) {
				Document opt = (Document)ja.get("options");
				if(opt != null && opt.toJson().contains("\"capped\": true"))
					return true;
			}
		} catch(Exception err) {
			BLIB.DBG_DEBUG.log(err.getMessage());
		}
		return false;
	}

	/**
	 * Returns the pipeline's toString for a view. It returns "" when the name is not a view, has
	 * no options, or the command fails.
	 */
	private String getPipelineView(MongoDatabase db, String name) {
		try {
			Document viewsInfo = null;
			BsonDocument command = new BsonDocument()
				.append("listCollections", new BsonDouble(1))
				.append("filter", new BsonDocument()
					.append("name", new BsonString(name)))
				.append("authorizedCollections", new BsonBoolean(true))
				.append("nameOnly", new BsonBoolean(false));
			viewsInfo = db.runCommand(command);
			final List<Document> batch =
				(List<Document>)((Document)viewsInfo.get("cursor")).get("firstBatch");
			for(Document ja : batch) {
				if("view".equals(ja.get("type"))){
					Document options = (Document)ja.get("options");
					if(options != null)
						return options.get("pipeline").toString();
				}
			}
		} catch(Exception err) {
			BLIB.DBG_DEBUG.log(err.getMessage());
		}

		return "";
	}

	/**
	 * Lists each inherited validated database with listCollections, reading only the first batch
	 * of the cursor. System collections are dropped, views carry their pipeline, and capped plain
	 * collections are dropped unless useSystem is set. A database whose listing throws is logged
	 * and left out of the map.
	 */
	private Map<String, Set<CollectionDetails>> getCollectionsInfos()
	{
		Map<String, Set<CollectionDetails>> per_db = new HashMap<String, Set<CollectionDetails>>();
		for(String dbname : validatedDatabases){
				try {
					// Use all collections ..
					Set<CollectionDetails> cols = new HashSet<CollectionDetails>();
					MongoDatabase db = client.getDatabase(dbname);
					Document colsInfo = null;
					BsonDocument command = new BsonDocument()
						.append("listCollections", new BsonDouble(1))
						.append("authorizedCollections", new BsonBoolean(true))
						.append("nameOnly", new BsonBoolean(true));
					colsInfo = db.runCommand(command);
					final List<Document> batch = 
						(List<Document>)((Document)colsInfo.get("cursor")).get("firstBatch");
					for(Document ja : batch) {
						String collname = (String)ja.get("name");
						boolean view = "view".equals(ja.get("type"));
						String def = null;
						if(checkSystemCollection(collname))
							continue;
						if(view){
							def = getPipelineView(db, collname);
						}
						// The capped check needs one extra command per collection, so it is
						// skipped for views and when system collections are wanted.
						if(!useSystem && !view && isCappedCollection(db, collname))
							continue;

						cols.add(new CollectionDetails(collname, view, def));
					}
					per_db.put(dbname, cols);
				} catch(Exception err) {
					BLIB.DBG_DEBUG.log(err.getMessage());
				}
				
			}
		
		return per_db;
	}

    /**
     * With no client it returns an empty map and does not cache it, so a later call tries again.
     * An Unauthorized failure uses authorizationMap, but only if getAllDatabasesNames already
     * built it. Other failures become IllegalArgumentException.
     */
    public Map<String, Set<CollectionDetails>> getValidatedCollections() throws MIRException {
        if(validatedCollection == null) {
            if(client == null) {
                return Collections.<String, Set<CollectionDetails>>emptyMap();
            }
            try{
                validatedCollection = getCollectionsInfos();
            } catch (Exception e){
                if (!e.getMessage().contains(UNAUTHORIZEDEXCEPTION)) {
                    MBI_MONGODB.WRN_DOWNLOAD_COLLECTION_FAILED.log(new Object[] {"Failed to get listCollections: ", e.getMessage()});
                    throw new IllegalArgumentException (e.getMessage());
                }
                
                if(authorizationMap == null)
                    return Collections.<String, Set<CollectionDetails>>emptyMap();

                validatedCollection = new HashMap<String, Set<CollectionDetails>>();
                // Names from the privilege map become plain collections with no definition,
                // because their type is unknown here.
                validatedCollection.putAll(authorizationMap.entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue().stream().map(s -> new CollectionDetails(s, false, null)).collect(Collectors.toSet()))));
            }
        }
        
        return validatedCollection;
    }

    public Set<String> getDbCollectionsNames(String dbName) {
        // switch to this DB, then return the collections relative to that name
        switchDatabase(dbName);
        return getAllCollectionsNames();
    }
    
	/**
	 * Writes the collection as a JSON array. If the configured sample size is below the document
	 * count, it fetches one document per random offset from getSampleRandomNumbers. Otherwise it
	 * streams the first rowLimit documents. Errors are logged, not thrown, and whatever was
	 * already printed stays in out.
	 */
	public void saveJsonDocumentsToFile(String tablename, PrintWriter out) {
		try {
				// Already connected to the DB, we need to switch to the collection ...
				MongoCollection<Document> collection = db.getCollection(tablename);
				long countCollectionRows = collection.countDocuments();
				int rowLimit = options.getSampleDocumentsNumber();

				out.println("[");

				if (rowLimit < countCollectionRows) {
					BLIB.DBG_DEBUG.log("Analysing " + rowLimit + " documents from " + countCollectionRows + " documents ... ");
					Set<Integer> skips = getSampleRandomNumbers(countCollectionRows);
					int documentNumber = 0;
					// documentNumber counts every sampled document, including one written as "{}".
					int n = skips.size() - 1; //for writing comma after every element except the last one
					for(int skip : skips){
						// Each sampled document costs a separate query that skips that many
						// documents.
						Document firstDocument = collection.find().limit(1).skip(skip).first();
						saveToJson(out,firstDocument);
						if(documentNumber != n) {
							out.println(", ");
						}
						documentNumber++;
					}
					BLIB.DBG_DEBUG.log("Completed");
				}
				else {
					for (MongoCursor<Document> cursor = collection.find().limit(rowLimit).iterator(); cursor.hasNext(); ) {
					saveToJson(out,cursor.next());
						// A comma is written only when another document follows, so the last
						// element has none.
						if(cursor.hasNext()) {
							out.println(", ");
						}
					}
				}
				out.println();
				out.println("]");

		} catch (Exception ex) {
			MBI_MONGODB.WRN_DOWNLOAD_COLLECTION_FAILED.log(tablename, ex.getMessage());
			BLIB.DBG_DEBUG.log(ex, "MongoDb exception: " + ex.getMessage());
		}
	}

	/**
	 * Shared Jackson factory used by validateJson to create a fresh parser for each document.
	 */
	private JsonFactory   jsonFactory	= new JsonFactory();

	/**
	 * Converts the document with a DocumentCodec over the driver's default codec registry, masks
	 * values if asked, and optionally checks the result parses. An invalid document is written as
	 * "{}" so the surrounding array stays well formed, and the method then returns false.
	 */
	private boolean saveToJson(PrintWriter out, Document doc) {
		boolean returnStatus = true;
		CodecRegistry pojoCodecRegistry = CodecRegistries.fromRegistries(MongoClientSettings.getDefaultCodecRegistry());
		String json = doc.toJson(new DocumentCodec(pojoCodecRegistry, new BsonTypeClassMap()));

		if(options.isMaskJsonValues()){
			json = maskJsonValues(json);
		}

		if(options.isJsonDocValidate()) {
			if(validateJson(json))
				out.print(json);
			else {
				BLIB.DBG_DEBUG.log(String.format("Failed to parse a JSON object started with '%s' ...", json.substring(0, Math.min(50, json.length()))));
				out.print("{}");
				returnStatus = false;
			}
		}
		else
			out.print(json);
		return returnStatus;
	}
	
	/**
	 * Walks every token to the end of the input. A parse error surfaces as an IOException and
	 * yields false.
	 */
	private boolean validateJson(String json) {
		
		try {
			JsonParser parser = jsonFactory.createParser(json);
			while (parser.nextToken() != null) {
			}
		}
		catch (IOException exp) {
			return false;
		}
		
		return true;
 	}

	public boolean testConnection() {
		// Dereferences db, so switchDatabase must have run first; true when the current database
		// has a non-empty name.
		return db.getName() != null && !db.getName().isEmpty();
	}
}
