/*
 * Names DB2 entities hierarchically. The root's qualified name is the current service type in
 * lower case, then ://, then its delimiter segment and its name. Each child appends a slash, its
 * own segment and its name to its parent's qualified name.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

public class DB2EntitiesManager extends RelationalEntitiesManager {

    protected String currentDatabaseName = null;

    public DB2EntitiesManager(TypesManager typesManager, Profiler profiler, AtlasExportApi atlasExportApi) {
        super(typesManager, profiler, atlasExportApi);
    }

    @Override
    protected void postProcessEntity(AtlasEntity entity, AtlasEntity parentEntity, ProfiledObject profiledObject) throws MIRException {
        // The root check returns true only when there is no parent, so the child branch always has
        // a non-null parent whose qualified name it extends.
        if (setRootEntityQualifiedName(entity, parentEntity, profiledObject)) {
            return;
        }
        entity.setQualifiedName(parentEntity.getQualifiedName() + "/" + entity.getQualifiedNameDelimiter() + entity.getName());
    }

    @Override
    protected boolean setRootEntityQualifiedName(AtlasEntity entity, AtlasEntity parentEntity, ProfiledObject profiledObject) throws MIRException {
        if (parentEntity == null) {
            // The root name is also stored in the inherited serverName field.
            serverName = typesManager.getCurrentServiceType().toLowerCase() + "://" + entity.getQualifiedNameDelimiter() + entity.getName();
            entity.setQualifiedName(serverName);
            return true;
        }
        return false;
    }
}
