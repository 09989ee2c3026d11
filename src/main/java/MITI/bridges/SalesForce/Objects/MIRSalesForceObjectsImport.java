/*
 * Imports Salesforce object metadata over its REST API into a store model, and also tests the
 * connection, browses the object list and runs data profiling. Every entry point reads the same
 * connection options and falls back to the default login URL when the instance URL is blank. Each
 * then gets an access token through retrieveAccessToken, which may replace the instance URL with
 * the one the login returns. API calls first pick a version through retrieveAndCheckApiVersion.
 * doImport describes each matching object as a class with typed attributes, then adds Id primary
 * keys and referenceTo foreign keys in two later passes.
 */
package MITI.bridges.SalesForce.Objects;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.dataquality.DataQualityBridgeOptions;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.DataProfiler;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridgeinterface.DataQualityOptions;
import MITI.bridges.profiles.ProfileIds;
import MITI.dataquality.MIRDataQualityManager;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSalesForceObjects.MBC_SLFS;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDatabaseSchema;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIR_Object;
import MITI.util.MiscParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * No instance fields are kept, so each entry point builds its own REST client from the options it
 * is given, and calls do not depend on one another.
 */
public class MIRSalesForceObjectsImport extends JavaBridge implements ModelImport, ModelTest, Browse, DataProfiler
{
    /**
     * Used as the instance URL when the option is blank. It is also the URL given to the login
     * call.
     */
    protected static final String DEFAULT_LOGIN_URL = "https://login.salesforce.com";
    protected static final String ROOT_NODE_NAME = "salesforce.com";

    /**
     * Removed from the instance host to derive a store name. The host is lowercased before the
     * comparison, so this constant must stay lowercase; for example "acme.my.salesforce.com" gives
     * "acme".
     */
    protected static final String DOMAIN_SUFIX = ".my.salesforce.com";

    /**
     * The default API version
     */
    protected static final String DEFAULT_VERSION = "41.0";

    // Replaces the access token in log messages
    private static final String MASKED_TOKEN = "********";


    /**
     * Any unparsable input gives 0 instead of an exception, including null, since Integer.parseInt
     * throws NumberFormatException for null: "12" gives 12, "abc" gives 0.
     */
    public static int parseInt (String intStr)
    {
        try
        {
            return Integer.parseInt(intStr);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }



    /**
     * Retrieves the complete list of objects from Salesforce.
     * <p>
     */
    protected List<String> retrieveListOfObjects (String instanceUrl, String apiKey) throws Exception
    {
        // Names are collected in the order the response lists them.
        List<String> objectArray = new ArrayList<>();

        final SalesForceRestClient client = new SalesForceRestClient(instanceUrl);

        // The version is negotiated before listing; if no usable version comes back,
        // retrieveAndCheckApiVersion throws a MIRException.
        final ApiVersion version = retrieveAndCheckApiVersion(client, DEFAULT_VERSION);


        // A null buffer means the request text is not captured.
        final String objects = client.getObjects(version, apiKey, null);

        final JSONParser parser = new JSONParser();
        final Object values = parser.parse(objects);

        // Each level of the response is checked with instanceof, so an unexpected shape gives an
        // empty list rather than an exception. Entries without a string "name" are skipped.
        if (values instanceof JSONObject)
        {
            JSONObject jsonObject = (JSONObject)values;
            Object sobjects = jsonObject.get("sobjects");

            if (sobjects instanceof JSONArray)
            {
                JSONArray array = (JSONArray)sobjects;
                for (Iterator<?> it = array.iterator(); it.hasNext();)
                {
                    Object value = it.next();
                    if (value instanceof JSONObject)
                    {
                        Object name = ((JSONObject)value).get("name");
                        if (name instanceof String)
                        {
                            objectArray.add((String)name);
                        }
                    }
                }
            }
        }

        return objectArray;
    }


    @SuppressWarnings("unchecked")
    static Object getJsonObj (Object json, String... names)
    {
        // Walks the path one name at a time: a JSONObject is indexed by key, and a JSONArray by
        // the name parsed as an integer. For example, ("compactLayouts", "0", "fieldItems") reads
        // the first layout's items. Once a step lands on anything else, the value becomes null and
        // stays null for the remaining names. A non-numeric name on an array throws
        // NumberFormatException, and an index past the end throws, because JSONArray is a list.
        // With no names the input itself is returned.
        Object value  = json;
        for (String name: names)
        {
            if (value instanceof JSONObject)
            {
                value = ((JSONObject)value).get(name);
            }
            else if (value instanceof JSONArray)
            {
                value = ((JSONArray)value).get(Integer.parseInt(name));
            }
            else
            {
                value = null;
            }
        }
        return value;
    }


    @SuppressWarnings("unchecked")
    static JSONArray getJsonArray (Object json, String... names)
    {
        JSONArray results = null;

        // Null when the path is missing or ends on something other than an array, so callers must
        // check before iterating.
        Object value = getJsonObj (json, names);
        if (value != null && value instanceof JSONArray)
        {
            results = (JSONArray)value;
        }
        return results;
    }

    static String getJsonStr (Object json, String... names)
    {
        String results = null;

        // A value of another type gives null rather than a ClassCastException.
        Object value = getJsonObj (json, names);
        if (value != null && value instanceof String)
        {
            results = (String)value;
        }
        return results;
    }

    static Boolean getJsonBool (Object json, String... names)
    {
        Boolean results = null;

        // Returns null both for a missing value and for a non-boolean value, so callers test for
        // null before unboxing.
        Object value = getJsonObj (json, names);
        if (value != null && value instanceof Boolean)
        {
            results = (Boolean)value;
        }
        return results;
    }


    static Long getJsonLong (Object json, String... names)
    {
        Long results = null;

        // json-simple parses whole numbers as Long and decimals as Double, so a decimal value here
        // gives null.
        Object value = getJsonObj (json, names);
        if (value != null && value instanceof Long)
        {
            results = (Long)value;
        }
        return results;
    }


    /**
     * Retrieves the available API version nearest to the requested one
     * @param client SalesForceRestClient
     * @param version String
     * @param buf StringBuilder (optional, receives the raw response)
     * @return ApiVersion (null if none found)
     * @throws IOException
     * @throws MIRException
     * @throws ParseException
     */
    @SuppressWarnings({ "unchecked" })
    protected static ApiVersion retrieveApiVersion (final SalesForceRestClient client, final String version, final StringBuilder buf) throws IOException, MIRException, ParseException
    {
        ApiVersion result = null;
        String response = "";

        // The raw response is kept so it can be appended to buf after the search. If parsing
        // throws, buf is left untouched.
        response =  client.getApiVersions();
        Object values = new JSONParser().parse (response);

        if (values instanceof JSONArray)
        {
            JSONArray array = (JSONArray)values;

            // Serves only as the comparison point; its empty url and label are never returned.
            ApiVersion defaultApiVersion = new ApiVersion(version, "", "");
            ApiVersion greaterApiVersion = null;
            ApiVersion lessApiVersion    = null;

            for (Iterator<?> it = array.iterator(); it.hasNext();)
            {
                final Object item = it.next();
                final String label = getJsonStr (item, "label");
                final String url = getJsonStr (item, "url");
                final String apiVersion = getJsonStr (item, "version");

                ApiVersion current = new ApiVersion(apiVersion,url, label);
                // Entries that ApiVersion reports as not valid, such as ones missing fields, take
                // no part in the search.
                if (!current.isValid())
                {
                    continue;
                }

                /**
                 * Try to found a greater version or, if not the least and the greater version nearest than the default version
                 */
                if (current.compareTo (defaultApiVersion) < 0 )
                {
                    if (lessApiVersion == null || current.compareTo(lessApiVersion) > 0)
                    {
                        lessApiVersion = current;
                    }
                }
                else if (current.compareTo (defaultApiVersion) <= 0)
                {
                    /**
                     * Found the right version
                     */
                    greaterApiVersion = current;
                    break;
                }
                else
                {
                    if (greaterApiVersion == null || current.compareTo(greaterApiVersion) < 0)
                    {
                        greaterApiVersion = current;
                    }
                }

            }

            if (greaterApiVersion != null)
            {
                result = greaterApiVersion;
            }
            else if (lessApiVersion != null)
            {
                result = lessApiVersion;
            }
        }



        // The raw response is appended even when no version was found, so the caller can show what
        // the server offered.
        if (buf != null)
        {
            buf.append (response);
        }
        return result;
    }


    /**
     * Convenient method to validate the API version and log the result
     * @param client SalesForceRestClient
     * @param version String
     * @return ApiVersion
     * @throws IOException
     * @throws MIRException
     * @throws ParseException
     */
    protected static ApiVersion retrieveAndCheckApiVersion (final SalesForceRestClient client, final String version) throws IOException, MIRException, ParseException
    {
        final StringBuilder response = new StringBuilder();
        final ApiVersion versionStr = retrieveApiVersion (client, version, response);

        if (versionStr == null)
        {
            // The raw version list from the server goes into the error message to help diagnose
            // why nothing matched.
            throw new MIRException(MBC_SLFS.SLFC_CANT_RETRIEVE_API_VERSION.getMessage(DEFAULT_VERSION, response.toString()));
        }
        else
        {
            BLIB.DBG_DEBUG.log(MBC_SLFS.SLFC_RETRIEVED_API_VERSION.getMessage(DEFAULT_VERSION, response.toString(), versionStr.getVersion(), versionStr.getUrl(), versionStr.getLabel()));
        }
        return versionStr;
    }



    protected MIRStoreModel doImport (String instance_url, String accessToken, MIRBridgeLib.GlobMatcher objects, String miscParams,  Path backupPath) throws Exception
    {
        // Shared request buffer that the client fills with the sent request for the backup files.
        // It is cleared before each describe and compact layout call, so every backup holds only
        // its own request.
        final StringBuilder request = new StringBuilder();
        // Numbers the backup files in call order, zero-padded to five digits: "00001-Sobjects",
        // then "00002-Describe-Account", and so on.
        int               idx = 0;


        final SalesForceRestClient client = new SalesForceRestClient(instance_url);
        // Retrieve the least or the greater api version from the default version with the salesforce API
        final ApiVersion version = retrieveAndCheckApiVersion(client, DEFAULT_VERSION);


        String store_name = "";
        String nativeId   = "";

        // Retrieve data package name from the organization

        final String query = client.query(version, "SELECT+id,Name+FROM+Organization", accessToken, null);
        final JSONParser parser = new JSONParser();
        final Object      values = parser.parse(query);
        for (Object obj: getJsonArray(values,"records"))
        {
            String name = getJsonStr (obj, "Name");
            if (name != null && !name.isEmpty())
            {
                store_name = name;
            }
            String id = getJsonStr (obj, "Id");
            if (id != null && !id.isEmpty())
            {
                nativeId = id;
            }
        }
        if (store_name.isEmpty())
        {
            // Use the host name of the instance  used in the instance url
            try
            {
                final URL    url  = new URL(instance_url);
                final String host = url.getHost();

                store_name = host;
                if (store_name.toLowerCase().endsWith(DOMAIN_SUFIX))
                {
                    store_name = store_name.substring(0, store_name.length() - DOMAIN_SUFIX.length());
                }
            }
            catch (Exception ignore){}
        }
        if (store_name.isEmpty())
        {
            // Use the instance url as a name
            store_name = instance_url;
        }

        final MIRStoreModel store = new MIRStoreModel();
        store.setName(store_name);
        store.setNativeId(nativeId);
        store.setSystemType("Salesforce");

        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__DATABASE);
        store.addMetadataOrigin(origin);



        // Generate the schema
        final MIRDatabaseSchema schema = new MIRDatabaseSchema();
        // All imported objects go into this one unnamed schema. The reference pass later looks up
        // referred classes by name here.
        schema.setName("");
        store.addDataPackage (schema);

        // The type converter maps Salesforce type names against the SALESFORCE data store version
        // 40.0.0.
        final MIRDataStoreVersion vsn  = new MIRDataStoreVersion ("SALESFORCE", 40, 0, 0);
        final MIRDataTypeConverter converter = new MIRDataTypeConverter(vsn, "SALESFORCE");

        // referenceTo lists are collected while fields are described and resolved only after every
        // object is in the schema. This lets a field point to an object that is described later in
        // the loop.
        final TreeMap<MIRAttribute, JSONArray> referenceTo = new TreeMap<>();


        // Retrieve the global sobjects

        final String sobjects  = client.getObjects(version, accessToken, request);
        BLIB.DBG_DEBUG.log ("Response:\n"+sobjects);

        if (backupPath != null)
        {
            String path = backupPath.toString();
            // The backup header records the default charset, because getBytes() without arguments
            // encodes with it.
            Files.write (Paths.get(path,String.format("%05d", ++idx) + "-" + "Sobjects"), ("DEFAULT_CHARSET (Charset.defaultCharset().displayName()):'"+Charset.defaultCharset().displayName()+"'\n\n"+"REQUEST:\n"+request.toString() + "\n\n" + "RESPONSE:\n" + sobjects.toString()).getBytes(), StandardOpenOption.CREATE);
        }


        final Object objs = parser.parse(sobjects);
        final JSONArray sobjectsArray = getJsonArray(objs, "sobjects");
        if (sobjectsArray != null)
        {
            for (Object obj: sobjectsArray)
            {
                final String name = getJsonStr (obj, "name");
                // Only objects whose API name matches the glob filter are imported; entries
                // without a name are skipped.
                if (name != null && objects.match(name))
                {
                    final MIRClass classe = new MIRClass();
                    classe.setName(name);

                    schema.addNamespaceElement(classe);

                    // Retrieve the describe for the object

                    request.setLength(0);
                    final String describe = client.describeObject(version, classe.getName(), accessToken, request);
                    Path backupDescribePath=null;
                    if (backupPath != null)
                    {
                        String path = backupPath.toString();
                        // The describe backup path is passed to the profiling processor below. It
                        // stays null when backups are off.
                        backupDescribePath = Paths.get(path,String.format("%05d", ++idx) + "-" + "Describe-"+classe.getName());
                        Files.write (backupDescribePath, ("REQUEST:\n"+request.toString() + "\n\n" + "RESPONSE:\n" + describe.toString()).getBytes(), StandardOpenOption.CREATE);
                    }

                    final Object describeObj = parser.parse(describe);
                    final JSONArray fields = getJsonArray(describeObj, "fields");
                    if (fields != null)
                    {
                        for (Object field: fields)
                        {
                            final String fieldName   = getJsonStr (field,  "name");
                            final String fieldLabel  = getJsonStr (field,  "label");
                            final String fieldType   = getJsonStr (field,  "type");
                            final String fieldSoap   = getJsonStr (field,  "soapType");
                            final Long   fieldScale  = getJsonLong (field, "scale");
                            final Long   fieldPrec   = getJsonLong (field, "precision");
                            final Boolean isNullable = getJsonBool (field, "nillable");
                            final Boolean isUnique   = getJsonBool (field, "unique");

                            // Generate the feature associated to the field


                            final MIRAttribute attribute = new MIRAttribute();

                            attribute.setName(fieldName);
                            // The "nillable" flag maps to optional, and the field label becomes
                            // the description. A compact layout label may replace this description
                            // later.
                            attribute.setOptional(isNullable);
                            attribute.setDescription(fieldLabel);

                            // The attribute must be added to the class before createUniqueKey,
                            // which reaches the class through the attribute's classifier to attach
                            // the key.
                            classe.addFeature(attribute);

                            if (isUnique != null && isUnique)
                            {
                                /**
                                 * Add unique constraint
                                 */
                                createUniqueKey(attribute);
                            }


                         // Convert the type to MIRDerivedType
                            final MIRDerivedType type = converter.getImportType (fieldType, fieldPrec.intValue(), fieldScale.intValue(), fieldType);

                            // The SOAP type name is kept as the physical name, while the converter
                            // works from the REST "type".
                            type.setPhysicalName(fieldSoap);

                            // Links the derived type to the store's base type, found by the
                            // logical name of the converted data type.
                            type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(store, MIRBaseTypeList.getLogicalName(type.getDataType())));

                         // Add the MIRDerivedType to the attribute
                            attribute.addType(type);

                         // Add the MIRDerivedType to the model
                            store.addType(type);

                            // Recorded for every field. Reference targets are resolved after all
                            // objects are built.
                            referenceTo.put(attribute, getJsonArray(field, "referenceTo"));
                        }
                    }

                    // Profiling

                    if (DataQualityBridgeOptions.hasProfilingOptions(miscParams))
                    {


                        MIRSalesForceObjectsDataQualityProcessor.process (miscParams,client, version, classe, name, accessToken, backupDescribePath);

                    }

                    // Compact Layout


                    String compactLayoutUrl = getJsonStr(describeObj, "urls", "compactLayouts");

                    if (compactLayoutUrl != null)
                    {
                        request.setLength(0);
                        final String compactLayoutObj = client.queryCompactLayout(compactLayoutUrl ,accessToken, request);

                        if (compactLayoutObj != null && !compactLayoutObj.isEmpty())
                        {
                            // Only the first compact layout is read. Each item's label replaces
                            // the description of the feature named at
                            // layoutComponents[0].details.name. For example, an item labelled
                            // "Account Name" whose detail name is "Name" sets the description of
                            // the Name attribute. Items naming no existing feature are ignored.
                            final JSONArray array = getJsonArray(parser.parse(compactLayoutObj), "compactLayouts", "0", "fieldItems");

                            if (array != null)
                            {
                                for (Object filedObj: array)
                                {
                                    String description = getJsonStr(filedObj, "label");

                                    String name3 = getJsonStr(filedObj, "layoutComponents","0","details","name");
                                    if (name3 != null && !name3.isEmpty() && description != null && !description.isEmpty())
                                    {

                                        MIRFeature feature = classe.getFeature(name3);
                                        if (feature != null)
                                        {
                                            feature.setDescription(description);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Try to create primary keys
         */
        for (MIRNamespaceElement elem: (SortedSet<MIRNamespaceElement>)(SortedSet)schema.getNamespaceElements())
        {
            if (elem.isInstanceOf(MIR_Object.CLASS))
            {
                final MIRClass c = (MIRClass) elem;

                final MIRAttribute idAttr = (MIRAttribute)c.getFeature("Id");

                if (idAttr != null && c.getPrimaryCandidateKey() == null)
                {
                    c.addPrimaryCandidateKey(createUniqueKey (idAttr));
                }
            }
        }


        /**
         * Try to link the table with the refered table
         */
        for (MIRAttribute attribute: referenceTo.keySet())
        {
            for (Object obj: referenceTo.get(attribute))
            {
                if (obj instanceof String)
                {
                    final String referedTable = (String)obj;

                    MIRClass referedClass = (MIRClass)schema.getNamespaceElement(referedTable);

                    if (referedClass != null)
                    {
                        // In this method a primary key is only ever set from Id in the pass above.
                        // So whenever imk is non-null, the referred class has an Id attribute.
                        MIRAttribute idAttr = (MIRAttribute)referedClass.getFeature("Id");

                        MIRCandidateKey imk = referedClass.getPrimaryCandidateKey();

                        if (imk != null)
                        {
                            final MIRClass classe = (MIRClass)(Object)attribute.getParent();

                            if (classe != null)
                            {
                                MIRAttribute idkfAttr = attribute;

                                MIRForeignKey fk = new MIRForeignKey();
                                fk.setName(attribute.getName()+"->"+referedClass.getName());
                                fk.addAttribute(idkfAttr);
                                fk.addCandidateKey(imk);

                                classe.addKey(fk);

                                MIRAssociationRoleNameMap arnm = new MIRAssociationRoleNameMap ();

                                arnm.addDestinationAttribute(idkfAttr);
                                arnm.addSourceAttribute(idAttr);
                                fk.addAssociationRoleNameMap(arnm);

                                // The referencing column drops its own converted type and takes
                                // the referred Id's type, so both ends of the key share one type.
                                idkfAttr.removeType();
                                idkfAttr.addType(idAttr.getType());

                            }
                        }

                    }
                }
            }
        }

        // Runs after every attribute's type is final, including the retyped foreign key columns.
        MIRTypeLib.factorizeTypes(store);
        return store;
    }




    /**
     * Reuses the first unique candidate key already on the attribute, so repeated calls return the
     * same key. Otherwise it creates a key named after the attribute, holding only that attribute,
     * and adds it to the attribute's classifier. Precondition: the attribute already belongs to a
     * MIRClass.
     */
    private MIRCandidateKey createUniqueKey (final MIRAttribute attribute)
    {
        final MIRClass classe = (MIRClass)attribute.getClassifier();

        MIRCandidateKey ck = null;

        for (MIRKey key: (SortedSet<MIRKey>)(SortedSet)attribute.getKeys())
        {
            if (key instanceof MIRCandidateKey)
            {
                MIRCandidateKey ck2 = (MIRCandidateKey)key;

                if (ck2.getUniqueKey())
                {
                    ck = ck2;
                    break;
                }
            }
        }

        if (ck == null)
        {
            ck = new MIRCandidateKey();
            ck.setUniqueKey(true);
            ck.setName(attribute.getName());

            ck.addAttribute(attribute);
            classe.addKey(ck);
        }

        return ck;
    }


    /**
     * Retrieves the access token, either from the miscellaneous options or by logging in
     *
     * @param loginUrl String
     * @param user String
     * @param password String
     * @param clientId String
     * @param clientSecret String
     * @param misc String (miscellaneous options, may contain -access_token)
     * @param instance_url StringBuilder (source: loginUrl, result: instance_url:login result)
     * @return String (accessToken)
     * @throws MIRException
     */
    private String retrieveAccessToken (String loginUrl, String user, String password, String clientId, String clientSecret, String misc, StringBuilder instance_url) throws MIRException
    {
        // An "-access_token" in the miscellaneous options takes precedence; login is attempted
        // only when it is absent or empty. A supplied token leaves instance_url as the caller set
        // it.
        String result = MiscParams.parse(misc).getValue("-access_token");

        if (result == null)
        {
            result = "";
        }

        if (!result.isEmpty())
        {
            // The token itself never reaches the log; MASKED_TOKEN is written in its place.
            MBC_SLFS.SLFC_FOUND_ACCESS_TOKEN_INSTANCE_URL.log (MASKED_TOKEN, instance_url.toString());
        }

        if (result.isEmpty())
        {
            MBC_SLFS.SLFC_ACCESS_TOKEN_IS_EMPTY.log();

            try
            {
                final SalesForceRestClient restClient = new SalesForceRestClient(loginUrl);

                // A login response is read for access_token and instance_url. The instance_url
                // value overwrites the builder's contents, so the caller continues against the
                // server the login returned.
                String loginResult = restClient.login(user, password, clientId, clientSecret);
                if (loginResult != null && !loginResult.isEmpty())
                {
                    final JSONParser parser = new JSONParser();
                    final Object values = parser.parse(loginResult);
                    if (values instanceof JSONObject)
                    {
                        JSONObject tokenObj = (JSONObject)values;
                        result = (String)tokenObj.get("access_token");
                        instance_url.replace(0, instance_url.length(), (String)tokenObj.get("instance_url"));
                    }
                    MBC_SLFS.SLFC_RETRIVIE_ACCESS_TOKEN.log (MASKED_TOKEN, instance_url.toString());
                }
            }
            catch (Exception e)
            {
                // Any failure during login or parsing is wrapped in a single "cannot retrieve
                // access token" error, with the cause attached.
                throw new MIRException (MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage(), e);
            }
        }

        if (result.isEmpty())
        {
            throw new MIRException (MBC_SLFS.SLFC_CAN_NOT_RETRIVIE_ACCESS_TOKEN.getMessage());
        }

        try
        {
            // The token is URL-decoded before use, so "%21" becomes "!" and, per URLDecoder, a
            // literal "+" becomes a space.
            result = URLDecoder.decode(result, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new MIRException (e.getMessage(),e);
        }

        MBC_SLFS.SLFC_USE_ACCESS_TOKEN.log (MASKED_TOKEN, instance_url);

        return (result);
    }

    @Override
    public MIRStoreModel run(BridgeOptions options) throws MIRException
    {
        // Retrieve the options from the configuration

        String instance_url = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
        String userName     = options.getValue(MBC_SLFS.SLFS_USER, false);
        String password     = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
        String clientId     = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
        String clientSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
        String objectsFilter= options.getValue(MBC_SLFS.SLFS_OBJECTS, false);
        String misc         = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);


        // A blank instance URL falls back to the public login endpoint, which then serves both for
        // login and as the API base if a token was supplied directly.
        if (instance_url.trim().isEmpty())
        {
            instance_url = DEFAULT_LOGIN_URL;
        }


        // An empty filter imports all objects.
        if (objectsFilter.isEmpty())
        {
            objectsFilter = "*";
        }

        final MIRBridgeLib.GlobMatcher objects = new MIRBridgeLib.GlobMatcher(objectsFilter);


        MBC_SLFS.SLFC_CONNECTING.log();


        /**
         * Backup process
         */


        String backup_root = MiscParams.parse(misc).getValue("-backup");
        if (backup_root == null)
        {
            backup_root = "";
        }

        if (backup_root.startsWith("\""))
        {
            backup_root = backup_root.substring(1);
        }
        if (backup_root.endsWith("\""))
        {
            backup_root = backup_root.substring(0, backup_root.length()-1);
        }

        Path backupPath = null;

        if (!backup_root.isEmpty())
        {
            backupPath = Paths.get(backup_root, "backup", "SalesForceObjects", new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()));

            try
            {
                // If the directory cannot be created, backup is disabled and only logged; the
                // import still runs.
                Files.createDirectories(backupPath);
            }
            catch (IOException e)
            {
                BLIB.DBG_DEBUG.log("Can't create backup directory: '"+backupPath+"' because: '"+e.getMessage()+"'");
                backupPath = null;
            }
        }


        // The builder carries the URL in and receives the login's instance URL, which is read back
        // into instance_url.
        final StringBuilder instance_urlS = new StringBuilder(instance_url);
        final String        accessToken   = retrieveAccessToken(instance_url, userName, password, clientId, clientSecret, misc, instance_urlS);

        instance_url = instance_urlS.toString();
        try
        {
            MBC_SLFS.SLFC_RETRIEVING_OBJECTS.log();

            final MIRStoreModel store = doImport (instance_url, accessToken, objects, misc, backupPath);

            return store;
        }
        catch (Exception e)
        {
            // Any import failure is wrapped in a MIRException. Token retrieval sits outside the
            // try, so its MIRException propagates unchanged.
            throw new MIRException (e);
        }
    }




    @Override
    public boolean test(BridgeOptions options) throws MIRException
    {
        // The method either returns true or throws; a failed connection reports its cause through
        // the exception, not through false.
        boolean result = false;

        // Retrieve the options from the configuration

        String instance_url = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
        String userName     = options.getValue(MBC_SLFS.SLFS_USER, false);
        String password     = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
        String clientId     = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
        String clientSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
        String misc         = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);



        if (instance_url.trim().isEmpty())
        {
            instance_url = DEFAULT_LOGIN_URL;
        }




        MBC_SLFS.SLFC_CONNECTING.log();



        final StringBuilder instance_urlS = new StringBuilder(instance_url);
        final String        accessToken   = retrieveAccessToken(instance_url, userName, password, clientId, clientSecret, misc, instance_urlS);

        instance_url = instance_urlS.toString();
        try
        {
            final SalesForceRestClient client = new SalesForceRestClient(instance_url);

            // Retrieve the least or the greater api version from the default version with the salesforce API
            final ApiVersion version = retrieveAndCheckApiVersion(client, DEFAULT_VERSION);

            // Retrieve the global sobjects

            client.getObjects(version, accessToken, null);

            result = true;
        }
        catch (Exception e)
        {
            throw new MIRException (e.getMessage(), e);
        }


        return result;
    }

    @Override
    public MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException
    {
        // Builds a flat listing: each object becomes one content entry directly under the root
        // named "salesforce.com". Its API name serves as both the name and the native id.
        MIRDirectoryStructureModel model = new MIRDirectoryStructureModel();

        MIRMetadataOrigin origin = generateMetadataOrigin();
        origin.setProfileId(ProfileIds.RDBMS_RELATIONAL_DATABASE__BROWSING);
        model.addMetadataOrigin(origin);

        // Retrieve the options from the configuration

        String instance_url = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
        String userName     = options.getValue(MBC_SLFS.SLFS_USER, false);
        String password     = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
        String clientId     = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
        String clientSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
        String misc         = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);

        if (instance_url.trim().isEmpty())
        {
            instance_url = DEFAULT_LOGIN_URL;
        }



        MBC_SLFS.SLFC_CONNECTING.log();


        final StringBuilder instance_urlS = new StringBuilder(instance_url);
        final String        accessToken   = retrieveAccessToken(instance_url, userName, password, clientId, clientSecret, misc, instance_urlS);

        instance_url = instance_urlS.toString();

        model.setImportDate(MIRDate.getCurrentDate());
        model.setName(ROOT_NODE_NAME);

        try
        {
            // Any failure while listing objects is rethrown as a MIRException with the original
            // message.
            final List<String> objects = retrieveListOfObjects(instance_url, accessToken);

            for (String object: objects)
            {
                final MIRStoreContent cs = new MIRStoreContent();
                cs.setName(object);
                cs.setNativeId(object);
                cs.setNativeType("Object");
                model.addFolderContent(cs);
            }
        }
        catch (Exception e)
        {
            throw new MIRException (e.getMessage(), e);
        }

        return model;
    }


    @Override
    public void profile(BridgeOptions options, final DataQualityOptions dataQualityOptions) throws MIRException
    {
        // Retrieve the options from the configuration (model name, import, authentication)

        String instance_url = options.getValue(MBC_SLFS.SLFS_INSTANCE_URL, false);
        String userName     = options.getValue(MBC_SLFS.SLFS_USER, false);
        String password     = options.getValue(MBC_SLFS.SLFS_PASSWORD, false);
        String clientId     = options.getValue(MBC_SLFS.SLFS_CONSUMER_KEY, false);
        String clientSecret = options.getValue(MBC_SLFS.SLFS_CONSUMER_SECRET, false);
        String misc         = options.getValue(MBC_SLFS.SLFS_MISCELLANEOUS, false);

        if (instance_url.trim().isEmpty())
        {
            instance_url = DEFAULT_LOGIN_URL;
        }


        // The token and final instance URL are resolved once, before profiling, and captured as
        // effectively final values by the factory below.
        final StringBuilder instance_urlS = new StringBuilder(instance_url);
        final String        apiKey        = retrieveAccessToken(instance_url, userName, password, clientId, clientSecret, misc, instance_urlS);

        final String        instanceUrl   = instance_urlS.toString();


        // The manager receives a factory rather than an instance, and each invocation builds a new
        // DataQualitySalesForceObjectsImport for the resolved instance and token.
        MIRDataQualityManager.profile(dataQualityOptions,
                                      0,
                                      () -> new DataQualitySalesForceObjectsImport(instanceUrl, apiKey));
    }
}
