package MITI.bridges.azuredatafactory.Import.repository;

import java.util.Collection;

import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;
import MITI.bridges.azuredatafactory.Import.entity.EntityId;

/**
 * The Data Factory resources an import reads: from an ARM template, or from the management API (live or its
 * dump).
 */
public interface IRepository {

	/** @return the name of the imported whole (the factory of a template, the subscription) */
	String getName();

	/** @return the entity of that id, or null */
	BasicEntity getEntity(EntityId id);

	/** @return every entity, factories first, each type in the order it was read */
	Collection<BasicEntity> getEntities();
}
