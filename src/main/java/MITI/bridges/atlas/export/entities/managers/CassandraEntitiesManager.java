package MITI.bridges.atlas.export.entities.managers;

import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.profiles.Profiler;

/**
 * The manager of Cassandra models: the generic walk and names.
 */
public class CassandraEntitiesManager extends RelationalEntitiesManager {

	public CassandraEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi api) {
		super(typesManager, currentProfiler, api);
	}
}
