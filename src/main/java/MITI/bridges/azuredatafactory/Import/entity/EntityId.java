/*
 * Identifies an entity by resource group, factory, type and name, and serves as a map key.
 * Equality and hashing ignore the case of the name only, so "CopyData" and "copydata" of the same
 * type in the same factory are one entity. BasicEntity's deserializer makes each id, and
 * BasicEntity.setFactory later fills in the group and factory of ARM template entities.
 */
package MITI.bridges.azuredatafactory.Import.entity;

import java.util.Objects;

/**
 * Where an entity lies: its resource group and factory, its type and name.
 */
public class EntityId {

	private String resourceGroup = "";

	private String factory = "";

	private BasicEntity.EntityType type;

	private String name = "";

	public EntityId(String resourceGroup, String factory, BasicEntity.EntityType type, String name) {
		this.resourceGroup = resourceGroup;
		this.factory = factory;
		this.type = type;
		this.name = name;
	}

	/**
	 * setNameByType changes an id in place, so copying first keeps the other id as it was.
	 */
	public EntityId(EntityId other) {
		this(other.resourceGroup, other.factory, other.type, other.name);
	}

	/** Makes this the id of the entity of that type and name in the same factory. */
	public void setNameByType(String name, BasicEntity.EntityType type) {
		this.name = name;
		this.type = type;
	}

	public String getResourceGroup() {
		return resourceGroup;
	}

	public String getFactory() {
		return factory;
	}

	void setFactory(String resourceGroup, String factory) {
		this.resourceGroup = resourceGroup;
		this.factory = factory;
	}

	public BasicEntity.EntityType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof EntityId)) {
			return false;
		}
		EntityId other = (EntityId) o;
		return resourceGroup.equals(other.resourceGroup) && factory.equals(other.factory) && type == other.type
				&& name.equalsIgnoreCase(other.name);
	}

	@Override
	public int hashCode() {
		// The name is lowercased here to agree with the case-blind name comparison in equals;
		// otherwise equal ids could hash apart.
		return Objects.hash(resourceGroup, factory, type, name.toLowerCase());
	}

	@Override
	public String toString() {
		return resourceGroup + "/" + factory + "/" + type + "/" + name;
	}
}
