package MITI.bridges.atlas.export.entities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What one entity is posted with: the map {"entity": the entity, "referredEntities": {guid: entity}} of
 * Atlas' entity-with-extended-info form.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AtlasEntityPayload extends LinkedHashMap {

	private static final long serialVersionUID = 1L;

	public AtlasEntityPayload(AtlasEntity entity) {
		put("entity", entity);
		put("referredEntities", new LinkedHashMap());
	}

	/** Adds an entity under its "guid" entry; a later one with the same guid replaces it. */
	public void addReferredEntity(AtlasEntity entity) {
		((Map) get("referredEntities")).put(entity.get("guid"), entity);
	}

	public void removeReferredEntityByGuid(String guid) {
		((Map) get("referredEntities")).remove(guid);
	}
}
