package MITI.bridges.atlas.export.entities.managers;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.profiles.Profiler;

/**
 * The manager of Erwin models: the generic walk and names.
 */
public class ErwinEntitiesManager extends EntitiesManager {

	public ErwinEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi api) {
		super(typesManager, currentProfiler, api);
	}
}
