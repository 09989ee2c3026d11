package MITI.bridges.atlas.export.entities.managers;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.profiles.Profiler;

/**
 * The base of the managers of relational databases: what their database level is exported as.
 */
public class RelationalEntitiesManager extends EntitiesManager {

	public RelationalEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi api) {
		super(typesManager, currentProfiler, api);
	}

	/** @return the type of the database level (a database; a schema where the server has no databases) */
	protected String getDbTypeName() {
		return typesManager.getCurrentServiceType() + "_database";
	}
}
