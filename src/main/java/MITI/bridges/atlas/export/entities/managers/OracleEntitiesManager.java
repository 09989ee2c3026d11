/*
 * Forces Oracle package entities to be non-leaf and reports the schema type as the database-level
 * type name.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.profiles.Profiler;

public class OracleEntitiesManager extends RelationalEntitiesManager {


	public OracleEntitiesManager(TypesManager types, Profiler currentProfiler, AtlasExportApi atlasWriterForProfiles) {
		super(types, currentProfiler, atlasWriterForProfiles);
	}

	@Override
	protected void resetLeafNoNLeafAttributes(AtlasEntity entity) {
		// Only package entities change; other types keep their flags because the super method is
		// not called.
		if (TypesManager.PACKAGE.equals(entity.getTypeName())) {
			entity.setIsLeaf(false);
			entity.setIsNoNLeaf(true);
		}
	}

	@Override
	protected String getDbTypeName() {
		return TypesManager.SCHEMA;
	}
}
