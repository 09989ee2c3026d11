/*
 * Keeps the entities a repository reads in a map by id, in the order first added; subclasses fill
 * it from their constructors through add.
 */
package MITI.bridges.azuredatafactory.Import.repository;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.Import.entity.EntityId;

/**
 * The entities read, by id.
 */
abstract class BasicRepository implements IRepository {

	private final Map<EntityId, BasicEntity> entities = new LinkedHashMap<EntityId, BasicEntity>();

	/** Adds an entity of a type this bridge reads. */
	void add(BasicEntity entity) {
		// Entities whose id has no type are dropped; one whose id is already held replaces the
		// earlier entity but keeps its first position.
		if (entity != null && entity.getEntityId().getType() != null) {
			entities.put(entity.getEntityId(), entity);
		}
	}

	@Override
	public BasicEntity getEntity(EntityId id) {
		return entities.get(id);
	}

	@Override
	public Collection<BasicEntity> getEntities() {
		// Returns the map's live values view, not a copy.
		return entities.values();
	}
}
