/*
 * Exports SQL script lineage by treating each query as an Atlas process between source and target
 * entities. postProcessEntity names entities by their parent path and registers each query entity
 * under its MIR query object. It also creates a fake external output table, taken from the query's
 * Output property, and links it from the query. createLineageRelations later finds the query
 * entity through that registry using a link's transformation. Entities must therefore be
 * post-processed before lineage is created, or those links are skipped.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.entities.AtlasRelationshipEntity;
import MITI.bridges.atlas.export.types.AtlasModelType;
import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DMLEntitiesManager extends EntitiesManager {

    public String QUERY_REFERENCE = AtlasModelType.AZURE_SQL.getPrefix() + "_query_";

    public DMLEntitiesManager(TypesManager typesManager, Profiler profiler, AtlasExportApi apiInstance) {
        super(typesManager, profiler, apiInstance);
    }

    public static final String QUERY_OUTPUT_PROPERTY_NAME = "Output";
    /**
     * Keyed by the MIR object that lineage links name as their transformation, and filled only for
     * entities of the query type.
     */
    final HashMap<MIRTransformation, AtlasEntity> queriesToTransformation = new HashMap<>();

    /**
     * Counts fake output entities for this manager, so their identities are fake_external_table1,
     * fake_external_table2, and so on.
     */
    int externalFakeOutputEntitiesCounter = 0;

    private void createQueryOutputTableLineageLink(MIRSqlQuery outputTableQuery, AtlasEntity QueryEntity) throws MIRException {
        String outputResultTableFullNameStr=null;
        //Parse the Output property of the query and create a fake external table entity for it.
        MIRPropertyType prop = MIRUdpLib.fetchPropertyType(outputTableQuery.getRootModel(), outputTableQuery.getElementType(), QUERY_OUTPUT_PROPERTY_NAME,
                (byte) 0, "","", "SQL_VARCHAR", true);
        if  (prop!=null) {
            outputResultTableFullNameStr=MIRUdpLib.getPropertyValueValue(prop, outputTableQuery);
        }
        // Without an Output value the query gets no output entity and no link.
        if (outputResultTableFullNameStr==null || outputResultTableFullNameStr.isEmpty()) {
            return;
        }
        // the Output value holds the path parts separated by U+2028, in reverse order
        String[] splitOutputResultTableName = outputResultTableFullNameStr.split("\u2028");
        List<String> tablePathChain = Arrays.asList(splitOutputResultTableName);
        // Arrays.asList is backed by the split array, so reversing it in place works. For example,
        // a value a, b, c separated by U+2028 becomes [c, b, a], which names the entity c and
        // gives the path c/b/a.
        Collections.reverse(tablePathChain);
        String tableName = typesManager.removeServiceType(TypesManager.TABLE).toLowerCase();
        String viewName = typesManager.removeServiceType(TypesManager.VIEW).toLowerCase();
        String storedProcName = typesManager.removeServiceType(TypesManager.STORED_PROCEDURE).toLowerCase();
        // Table is the default for both the entity type and the link-type suffix. A query whose
        // name contains the view type name changes only the entity type. A name containing "stored
        // procedure" changes both and takes precedence over view.
        String outputType = tableName;
        String outputSubName = tableName;
        if (outputTableQuery.getName().toLowerCase().contains(viewName)) {
            outputType = viewName;
        }
        if (outputTableQuery.getName().toLowerCase().contains("stored procedure")) {
            outputType = storedProcName;
            outputSubName = storedProcName;
        }
        String serverPathPart = "";
        // The server comes from the model's first store connection. Without a store connection or a
        // Server property, the path has no server part.
        MIRStoreConnection mirStoreConnection = outputTableQuery.getRootModel().getStoreConnectionCount() == 0 ? null
                : (MIRStoreConnection) outputTableQuery.getRootModel().getStoreConnections().first();
        MIRPropertyType serverProp = mirStoreConnection == null ? null : MIRUdpLib.fetchPropertyType(mirStoreConnection.getModel(), mirStoreConnection.getElementType(),
                "Server", (byte) 0, "Connection","", "SQL_VARCHAR", true, "");
        if (serverProp != null) {
            String server = MIRUdpLib.getPropertyValueValue(serverProp, mirStoreConnection);
            serverPathPart = server + "/";
        }
        // The entity type uses the Azure SQL prefix, while its qualified name uses the MSSQL
        // prefix followed by ://, the server part and the joined path chain.
        AtlasEntity outputEntity = new AtlasEntity("fake_external_table"+ ++externalFakeOutputEntitiesCounter,AtlasModelType.AZURE_SQL.getPrefix()+ "_" + outputType,
                tablePathChain.get(0), false, false);
        String outputEntityQualifiedName =
                AtlasModelType.MSSQL.getPrefix() + "://"+
                        serverPathPart + String.join("/", tablePathChain);
        outputEntity.setQualifiedName(outputEntityQualifiedName);
        String linkType = QueryEntity.getTypeName() + ">" + typesManager.getCurrentServiceType().toLowerCase()+"_"+outputSubName + ":" + ProfileLink.LINK_TYPE.DATA_LINEAGE;
        // The relationship guid joins both qualified names with the link type, so the query's
        // qualified name must already be final when this runs.
        String guid = QueryEntity.getQualifiedName() + ":" + outputEntity.getQualifiedName() + ":" + linkType;
        // The query is passed before the output entity, with the process-outputs relation name,
        // and the relation goes into the shared entity store.
        AtlasRelationshipEntity relation = new AtlasRelationshipEntity(guid, typesManager.getProcessOutputsRelationName(), null, QueryEntity, outputEntity);
        entitiesStore.addRelationshipEntity(relation);
    }

    @Override
    protected void addNonLeafAttributes(AtlasEntity entity, AtlasEntity parentEntity, AtlasTypeDef typeDef) {
        // Under a script parent, the entity-level method is called directly with false for
        // addLeafAttributesAgain; other parents use the base behavior.
        if (parentEntity != null && parentEntity.getTypeName().equals(TypesManager.SCRIPT)) {
            entity.addNonLeafAttributes(parentEntity, typeDef, false);
        } else {
            super.addNonLeafAttributes(entity, parentEntity, typeDef);
        }
    }


    @Override
    protected void postProcessEntity(AtlasEntity child, AtlasEntity parent, ProfiledObject entityProfiledObject) throws MIRException {
        var castToMirSqlQuery = false;
        MIRSqlQuery outputQuery = null;
        // Query entities are registered before naming, so roots are registered too. Only a
        // MIRSqlQuery object later gets an output link.
        if (child.getTypeName().equals(TypesManager.QUERY)) {
            MIRObject mirObject = currentProfiler.getMIRObject(entityProfiledObject.getObjectDefinition());
            if(mirObject instanceof MIRSqlQuery) {
                castToMirSqlQuery = true;
                outputQuery = (MIRSqlQuery) mirObject;
            }
            queriesToTransformation.put(outputQuery, child);
        }
        String singlePartOfQualifiedName = child.getName();
        // Roots take their bare name with no scheme, and they return before any output link is
        // created.
        if (parent == null) {
            child.setQualifiedName(singlePartOfQualifiedName);
            return;
        }
        if (child.getTypeName().equals(TypesManager.QUERY_OUTPUT_TABLE)) {
            child.setQualifiedName(String.valueOf(child.getGuid()));
        }
        String parentQualifiedName = parent.getQualifiedName();
        // Unlike the relational managers, no type delimiter is inserted: parent a with child q
        // gives a/q.
        child.setQualifiedName(parentQualifiedName + "/" + singlePartOfQualifiedName);
        // Runs last because the output link's guid uses the query's final qualified name.
        if (castToMirSqlQuery) {
            createQueryOutputTableLineageLink(outputQuery, child);
        }
    }


    @Override
    protected boolean isSelfLinksAllowed() {
        return true;
    }


    @Override
    protected void createLineageRelations(AtlasEntity fromEntity, AtlasEntity toEntity, AtlasEntity storeConnectionEntity, String sourceFullAttributeName, String targetFullAttributeName, LineageProfileLink linkProfile) throws MIRException {
        //without a transformation there is no query process to link
        if (linkProfile.getTransformation() == null) {
            return;
        }
        // The lookup uses the MIR object as the map key, so a transformation with no registered
        // query entity produces no relations.
        MIRObject mirObject = currentProfiler.getMIRObject(linkProfile.getTransformation().getObjectDefinition());
        AtlasEntity queryEntity = queriesToTransformation.get(mirObject);
        if (queryEntity == null) {
            return;
        }
        //source -> query -> target
        createRelationshipEntity(fromEntity, queryEntity, typesManager.getProcessInputsRelationName(), linkProfile);
        createRelationshipEntity(queryEntity, toEntity, typesManager.getProcessOutputsRelationName(), linkProfile);
        // Records the source and target full attribute names as a column mapping on the query
        // entity.
        addColumnMappingsAttribute(queryEntity, sourceFullAttributeName, targetFullAttributeName, linkProfile);
    }


    @Override   //nothing to do here
    protected void postProcessLineage(AtlasEntity linkEntity, AtlasEntity sourceEntity, AtlasEntity targetEntity, ProfiledObject sourceEntityProfiledObject, ProfiledObject targetEntityProfiledObject, LineageProfileLink sourceLinkProfile) {

    }
}
