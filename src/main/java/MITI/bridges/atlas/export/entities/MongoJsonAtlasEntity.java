package MITI.bridges.atlas.export.entities;

import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.sdk.profiles.ProfiledObject;

/**
 * An entity of the JSON schema of a MongoDB collection.
 */
public class MongoJsonAtlasEntity extends AtlasEntity {

	private static final long serialVersionUID = 1L;

	public MongoJsonAtlasEntity(ProfiledObject profiledObject, AtlasEntity parent, AtlasTypeDef typeDef, String name,
			boolean isLeaf, boolean isNoNLeaf) {
		super(profiledObject, parent, typeDef, name, isLeaf, isNoNLeaf);
	}
}
