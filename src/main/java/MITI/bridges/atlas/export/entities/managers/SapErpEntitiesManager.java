package MITI.bridges.atlas.export.entities.managers;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.profiles.Profiler;

/**
 * The manager of SapErp models: the generic walk and names.
 */
public class SapErpEntitiesManager extends EntitiesManager {

	public SapErpEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi api) {
		super(typesManager, currentProfiler, api);
	}
}
