/*
 * Picks the entities manager for an export by testing the root profile's id, one `if` at a time,
 * against a fixed list of profile id constants drawn from two constant classes,
 * `BabylonProfileIds` and `ProfileIds`. The four collaborators are given once to the constructor
 * and kept in final fields. Each call to getEntitiesManager reads only the root profile's id and
 * hands the other three collaborators to a newly built manager. Most source kinds accept a
 * server-level and a container-level id that lead to the same manager. Any id outside the list
 * gets the generic base EntitiesManager.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.bridges.atlas.export.BabylonProfileIds;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.profiles.MIRProfile;
import MITI.sdk.profiles.Profiler;

/**
 * Has no setters, so the profile a factory dispatches on is fixed when it is built; a different
 * root profile needs a new factory.
 */
public class EntitiesManagerFactory {

    /**
     * Passed unchanged as the third argument to every manager the factory builds, including the
     * fallback.
     */
    private final AtlasExportApi api;
    /**
     * Passed unchanged as the first argument to every manager the factory builds.
     */
    private final TypesManager typesManager;
    /**
     * Passed unchanged as the second argument to every manager the factory builds.
     */
    private final Profiler currentProfiler;
    /**
     * Used only to read its profile id in getEntitiesManager; it is never passed on to a manager.
     */
    private final MIRProfile rootProfile;

    /**
     * Base constructor
     * @param typesManager : The TypesManager
     * @param currentProfiler : The current Babylon Profiler
     * @param api : The Atlas Export API
     * @param rootProfile : The current root profile
     */
    public EntitiesManagerFactory(final TypesManager typesManager,
                                  final Profiler currentProfiler,
                                  final AtlasExportApi api,
                                  final MIRProfile rootProfile) {

        // No argument is checked here. A null rootProfile surfaces only later, as a
        // NullPointerException on the first getProfileId call in getEntitiesManager, while null
        // collaborators are simply forwarded to the manager that gets built.
        this.currentProfiler = currentProfiler;
        this.typesManager = typesManager;
        this.api = api;
        this.rootProfile = rootProfile;

    }

    /**
     * Returns the right Entity manager depending on the profile
     * @return The right Entity manager
     */
    public EntitiesManager getEntitiesManager() {

        // The branches run top to bottom and the first equal id returns at once, so the order only
        // matters if two constants ever shared a value. getProfileId is called again for each
        // test, up to 56 times before the fallback. Each call to this method builds a fresh
        // manager and caches nothing.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__TERADATA_SERVER) {
            // The Teradata server and database ids both return a TeradataEntitiesManager. Every
            // branch passes the same three arguments in the same order: typesManager,
            // currentProfiler, api.
            return new TeradataEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__TERADATA_DATABASE) {
            return new TeradataEntitiesManager(typesManager, currentProfiler, api);
        }

        // This id comes from `ProfileIds`, not `BabylonProfileIds`, and it is the only id that
        // maps to SapErpEntitiesManager.
        if (rootProfile.getProfileId() == ProfileIds.SAP_ERP_CENTRAL_COMPONENT__SAP_ERP_CENTRAL_COMPONENT) {
            return new SapErpEntitiesManager(typesManager, currentProfiler, api);
        }

        // The server and database ids are handled alike here. Either Hive id gives the same
        // HiveEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__APACHE_HIVE_SERVER) {
            return new HiveEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__APACHE_HIVE_DATABASE) {
            return new HiveEntitiesManager(typesManager, currentProfiler, api);
        }

        // Both SQL Server ids, for the database and the server, are routed to
        // AzureSqlEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__MICROSOFT_SQLSERVER_DATABASE) {
            return new AzureSqlEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__MICROSOFT_SQLSERVER_SERVER) {
            return new AzureSqlEntitiesManager(typesManager, currentProfiler, api);
        }

        // The script id and the repository id both lead to DMLEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DI__SCRIPT) {
            return new DMLEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DI__REPOSITORY) {
            return new DMLEntitiesManager(typesManager, currentProfiler, api);
        }

        // The schema and server ids map to one manager, as with the pairs above.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__ORACLE_SCHEMA) {
            return new OracleEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__ORACLE_SERVER) {
            return new OracleEntitiesManager(typesManager, currentProfiler, api);
        }

        // The dataset id and the project id both give BigQueryEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__GOOGLE_BIGQUERY_DATASET) {
            return new BigQueryEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__GOOGLE_BIGQUERY_PROJECT) {
            return new BigQueryEntitiesManager(typesManager, currentProfiler, api);
        }

        // The model id and the mart id share ErwinEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_ERWIN__ERWIN_MODEL) {
            return new ErwinEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_ERWIN__ERWIN_MART) {
            return new ErwinEntitiesManager(typesManager, currentProfiler, api);
        }

        // Both Looker ids come from `ProfileIds`; the server id and the model id each return
        // LookerEntitiesManager.
        if (rootProfile.getProfileId() == ProfileIds.LOOKER__SERVER) {
            return new LookerEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == ProfileIds.LOOKER__MODEL) {
            return new LookerEntitiesManager(typesManager, currentProfiler, api);
        }

        // The Cassandra id is also taken from `ProfileIds`, and it is the only id that yields
        // CassandraEntitiesManager.
        if (rootProfile.getProfileId() == ProfileIds.CASSANDRA__DATABASE) {
            return new CassandraEntitiesManager(typesManager, currentProfiler, api);
        }

        // One id leads to SalesforceEntitiesManager; no second variant is matched.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__SALESFORCE) {
            return new SalesforceEntitiesManager(typesManager, currentProfiler, api);
        }

        // The dataset id and the service id both give PowerBIEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_POWERBI__POWERBI_DATASET) {
            return new PowerBIEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_POWERBI__POWERBI_SERVICE) {
            return new PowerBIEntitiesManager(typesManager, currentProfiler, api);
        }

        // The server and database ids map to PostgreSqlEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__POSTGRESQL_SERVER) {
            return new PostgreSqlEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__POSTGRESQL_DATABASE) {
            return new PostgreSqlEntitiesManager(typesManager, currentProfiler, api);
        }

        // The server id and the schema id both return AmazonRedshiftEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_AMAZONREDSHIFT__AMAZON_REDSHIFT_SERVER) {
            return new AmazonRedshiftEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_AMAZONREDSHIFT__AMAZON_REDSHIFT_SCHEMA) {
            return new AmazonRedshiftEntitiesManager(typesManager, currentProfiler, api);
        }

        // The schema id and the server id share DB2EntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__IBM_DB2_UDB_SCHEMA) {
            return new DB2EntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__IBM_DB2_UDB_SERVER) {
            return new DB2EntitiesManager(typesManager, currentProfiler, api);
        }

        // The database and server ids both lead to MySqlEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__MYSQL_DATABASE) {
            return new MySqlEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_DATABASES__MYSQL_SERVER) {
            return new MySqlEntitiesManager(typesManager, currentProfiler, api);
        }

        // The database and server ids both give SnowflakeEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SNOWFLAKE__DATABASE) {
            return new SnowflakeEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SNOWFLAKE__SERVER) {
            return new SnowflakeEntitiesManager(typesManager, currentProfiler, api);
        }

        // The database and server ids map to SapHanaEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPHANA__DATABASE) {
            return new SapHanaEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPHANA__SERVER) {
            return new SapHanaEntitiesManager(typesManager, currentProfiler, api);
        }

        // This branch starts a run of twenty consecutive ids that all return SapBWEntitiesManager.
        // It ends with the open hub destination check. Supporting another object kind for this
        // source means adding one more equal branch here.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INSTANCE) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFOCUBE) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_AGGREGATE_CUBE) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_HYBRID_PROVIDER) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_COMPOSITE_PROVIDER) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_MULTIPROVIDER) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFOSOURCE) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        // The 3.x infosource id is a separate constant from the plain infosource id above. Both
        // must be listed, or one of them would fall through to the generic manager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFOSOURCE3X) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFOOBJECT) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFO_SPOKE) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        // The infoset, infoset query and classic infoset ids are each matched separately, and all
        // three reach SapBWEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFOSET) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_INFOSET_QUERY) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_CLASSIC_INFOSET) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_QUERY) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        // The query view id is tested apart from the query id above, though both produce the same
        // manager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_QUERY_VIEW) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_OPEN_ODS) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_DATA_STORE_OBJECT) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_ADVANCED_DATA_STORE_OBJECT) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_AGGREGATION_LEVEL) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_SAPBW__BW_OPEN_HUB_DESTINATION) {
            return new SapBWEntitiesManager(typesManager, currentProfiler, api);
        }

        // The server and collection ids both give MongoEntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_MONGODB__SERVER) {
            return new MongoEntitiesManager(typesManager, currentProfiler, api);
        }

        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_MONGODB__COLLECTION) {
            return new MongoEntitiesManager(typesManager, currentProfiler, api);
        }

        // This is the last specific test. Only the server id maps to TableauServerEntitiesManager,
        // and any id not matched up to here, including every constant not listed, goes to the base
        // EntitiesManager.
        if (rootProfile.getProfileId() == BabylonProfileIds.MICROSOFT_BABYLON_TABLEAU__SERVER) {
            return new TableauServerEntitiesManager(typesManager, currentProfiler, api);
        }

        // Nothing fit => generic entities manager
        return new EntitiesManager(typesManager, currentProfiler, api);

    }

}
