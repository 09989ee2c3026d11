/*
 * Collects Atlas entities and relationships during an export and writes them out in chunks as
 * numbered JSON backup files. Every entity seen is indexed by id, leaf and non-leaf entities
 * become root payloads, and other entities are attached as referred entities to the payload of a
 * parent. The backup methods run last: they let the EntitiesManager drop hidden items, then split
 * what remains using the API's split sizes and hand each chunk to AtlasExportApi.backup. Root and
 * external payloads share the "Entities.json" counter, so external chunks continue the root chunk
 * numbering.
 */
package MITI.bridges.atlas.export.entities;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.api.Chunk;
import MITI.bridges.atlas.export.entities.managers.EntitiesManager;
import MITI.messages.MIRApacheAtlas.MBE_ATLAS;
import MITI.sdk.profiles.ProfiledObject;
import MITI.server.services.common.mir.ObjectDefinition;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.simple.JSONArray;

public class AtlasEntitiesStore {
    private final AtlasExportApi api;

    private final TreeMap<String, AtlasEntity> processedEntities = new TreeMap<>();  // id -> entity
    /**
     * Orders by descending external order. Because TreeMap uses the comparator for key equality,
     * two entities with equal external order count as one key in both maps below.
     */
    private final Comparator<AtlasEntity> defaultComparator = (e1, e2) -> e2.getExternalOrder().compareTo(e1.getExternalOrder());
    private final TreeMap<AtlasEntity, AtlasEntityPayload> externalEntities = new TreeMap<>(defaultComparator); // ordered bottom -> top
    private final TreeMap<AtlasEntity, AtlasEntityPayload> entitiesPayloads = new TreeMap<>(defaultComparator); // ordered bottom -> top

    /**
     * Keyed by relationship id, so a repeated id replaces the earlier relationship.
     */
    private final TreeMap<Integer, AtlasRelationshipEntity> relationshipEntities = new TreeMap<>();
    private EntitiesManager entityManager;

    public AtlasEntitiesStore(AtlasExportApi api, EntitiesManager entityManager) {
        this.api = api;
        setManager(entityManager);
    }

    public EntitiesManager getEntitiesManager() {
        return entityManager;
    }

    /**
     * A repeated id replaces the entry without growing the map, so the progress log fires at each
     * multiple of 1000 distinct ids.
     */
    public void addProcessedEntity(AtlasEntity atlasEntity) {
        processedEntities.put(atlasEntity.getId(), atlasEntity);
        if (processedEntities.size() % 1000 == 0) {
            MBE_ATLAS.ST_PROCESSED_ENTITIES.log(new Object[]{processedEntities.size(), "entities"});
        }
    }

    public void addRelationshipEntity(AtlasRelationshipEntity atlasEntity) {
        relationshipEntities.put(atlasEntity.getId(), atlasEntity);
        if (relationshipEntities.size() % 1000 == 0) {
            MBE_ATLAS.ST_PROCESSED_ENTITIES.log(new Object[]{relationshipEntities.size(), "relationships"});
        }
    }

    public AtlasEntity getProcessedEntity(String id) {
        return processedEntities.get(id);
    }

    public AtlasEntity getProcessedEntity(ProfiledObject obj) {
        if (obj == null) return null;
        return processedEntities.get(AtlasEntity.getObjectIdentity(obj));
    }

    public AtlasEntity getProcessedEntity(ObjectDefinition obj) {
        if (obj == null) return null;
        return processedEntities.get(AtlasEntity.getObjectIdentity(obj));
    }

    public void addRootPayloadEntity(AtlasEntity entityObj) {
        entitiesPayloads.put(entityObj, new AtlasEntityPayload(entityObj));
        addProcessedEntity(entityObj);
    }

    /**
     * Skips null arguments and self-references. The referred entity is still indexed when no
     * payload is found for the parent, which is first looked up among the root payloads and then
     * among the external ones.
     */
    public void addReferredEntity(AtlasEntity referredEntity, AtlasEntity parentEntity) {
        if (parentEntity == null) return;
        if (referredEntity == null) return;
        if (referredEntity.getId().equals(parentEntity.getId())) return;
        addProcessedEntity(referredEntity);
        AtlasEntityPayload parentPayload = entitiesPayloads.get(parentEntity);
        if (parentPayload == null) {
            parentPayload = this.externalEntities.get(parentEntity);
        }
        if (parentPayload == null) {
            return;
        }
        parentPayload.addReferredEntity(referredEntity);
    }

    /**
     * External entities never become root payloads. They are added only through addExternalEntity.
     */
    public void addEntityToPayload(AtlasEntity entity) {
        if (entity.isExternal()) return;
        if (entity.isLeaf() || entity.isNoNLeaf()) {
            addRootPayloadEntity(entity);
        }
    }

    /**
     * For a leaf or non-leaf entity, each of its parents is attached to the entity's own payload,
     * so argument order is reversed from the two-argument overload. Any other entity is attached
     * to the payload of its closest leaf parent, if it has one.
     */
    public void addReferredEntity(AtlasEntity entity) {
        if (entity.isLeaf() || entity.isNoNLeaf()) {
            for (AtlasEntity parent : entity.getParents()) {
                addReferredEntity(parent, entity);
            }
        } else {
            AtlasEntity parent = entity.getClosestLeafParent();
            if (parent != null) {
                addReferredEntity(entity, parent);
            }
        }
    }

    /**
     * The three steps run in order: column mappings are converted to JSON strings, hidden entities
     * are removed from the maps for good, and then the chunks are written.
     */
    public void backupEntities() {
        // columnMapping is held as a list until now; serialize it to a JSON string before backup
        for (AtlasEntity ae : processedEntities.values()) {
            // The conversion covers every processed entity, including any that are hidden below.
            final ArrayList al = (ArrayList) ae.getAttributes().get("columnMapping");
            if (al != null) {
                ae.getAttributes().put("columnMapping", JSONArray.toJSONString(al));
            }
        }

        for (Iterator<AtlasEntity> it = entitiesPayloads.keySet().iterator(); it.hasNext(); ) {
            final AtlasEntity entity = it.next();
            if (this.entityManager.hideEntity(entity)) {
                it.remove();
            }
        }
        for (Iterator<AtlasEntity> it = externalEntities.keySet().iterator(); it.hasNext(); ) {
            final AtlasEntity entity = it.next();
            if (this.entityManager.hideExternalEntity(entity)) {
                it.remove();
            }
        }

        for (List payload : Chunk.ofSize(new ArrayList<>(entitiesPayloads.values()), api.gerEntitiesSplitSize())) {
            api.backup(payload, "Entities.json", true);
        }
        // These chunks reuse the "Entities.json" counter, so their file numbers follow those of
        // the root payload chunks.
        for (List payload : Chunk.ofSize(new ArrayList<>(externalEntities.values()), api.gerEntitiesSplitSize())) {
            api.backup(payload, "Entities.json", true);
        }
    }

    public AtlasEntityPayload getEntityPeyload(AtlasEntity entity) {
        return entitiesPayloads.get(entity);
    }

    /**
     * Hidden relationships are removed from the map itself before chunking, and an empty map
     * writes no files.
     */
    public void backupRelationships() {
        if (relationshipEntities.isEmpty()) return;

        for (Iterator<Integer> it = relationshipEntities.keySet().iterator(); it.hasNext(); ) {
            final AtlasRelationshipEntity rel = relationshipEntities.get(it.next());
            if (this.entityManager.hideRelationship(rel)) {
                it.remove();
            }
        }

        for (Object payload : Chunk.ofSize(new ArrayList<>(relationshipEntities.values()), api.getRelationshipsSplitSize())) {
            api.backup(payload, "Relationships.json", true);
        }
    }

    /**
     * Duplicates are checked by id with a linear scan, because the map's keys compare by external
     * order and not by id.
     */
    public void addExternalEntity(AtlasEntity entityObj) {
        if (externalEntities.keySet().stream().anyMatch(a -> a.getId().equals(entityObj.getId())))
            return;
        externalEntities.put(entityObj, new AtlasEntityPayload(entityObj));
    }

    public void setManager(EntitiesManager manager) {
        this.entityManager = manager;
    }
}
