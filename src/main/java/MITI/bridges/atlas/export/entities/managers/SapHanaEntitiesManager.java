/*
 * Sets qualified names for SAP HANA entities. A root entity gets the lower-cased service type as a
 * scheme plus the name of its profiled object. Every child gets its parent's qualified name, "/",
 * the delimiter and its own name. External entities are always hidden, and both lineage hooks have
 * empty bodies.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.MIRObject;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

public class SapHanaEntitiesManager extends RelationalEntitiesManager {

	public SapHanaEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi atlasApi) {
		super(typesManager, currentProfiler, atlasApi);
	}
	
	@Override
	protected void postProcessEntity(AtlasEntity atlasEntity, AtlasEntity parentAtlasEntity, ProfiledObject profiledObject)
			throws MIRException {
		
		final String serviceName = typesManager.getCurrentServiceType().toLowerCase() + "://";
		final MIRObject directoryStructure = currentProfiler.getMIRObject(profiledObject.getObjectDefinition());
		final String qualifiedNameDelimiter = atlasEntity.getQualifiedNameDelimiter();
		// A null parent marks a root, whose name comes from the profiled object rather than from
		// the entity.
		if (parentAtlasEntity == null) {
			atlasEntity.setQualifiedName(serviceName + directoryStructure.getName());
			return;
		}
			
		final String name = atlasEntity.getName();
		final String parentQualifiedName = parentAtlasEntity.getQualifiedName();
		atlasEntity.setQualifiedName(parentQualifiedName + "/" + qualifiedNameDelimiter + name);
	}
	
	@Override
	protected void postProcessLineage(AtlasEntity atlasEntity, AtlasEntity source, AtlasEntity target, ProfiledObject sourceProfiledObject, ProfiledObject targetProfiledObject, LineageProfileLink lineage) {
		
	}

	@Override
	public boolean hideExternalEntity(AtlasEntity atlasEntity) {
		// Returns true for every entity, so no external entity is shown.
		return true;
	}

	@Override
	protected void createLineageRelations(AtlasEntity atlasEntity, AtlasEntity source, AtlasEntity target, String fromType,
			String toType, LineageProfileLink profileLink) throws MIRException {
		
	}

}
