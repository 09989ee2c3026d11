package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.MIRObject;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.util.Map;

    public class AmazonRedshiftEntitiesManager extends RelationalEntitiesManager {

        public static final String AMAZONREDSHIFT_URI_PREFIX = "redshift://";

        public AmazonRedshiftEntitiesManager(TypesManager typesManager, Profiler profiler, AtlasExportApi apiInstance) {
            super(typesManager, profiler, apiInstance);
        }

        @Override
        protected void postProcessEntity(AtlasEntity entity, AtlasEntity parentEntity, ProfiledObject entityProfiledObject) throws MIRException {
            // The MIR object is looked up for every entity but used only for roots.
            MIRObject mirObject = currentProfiler.getMIRObject(entityProfiledObject.getObjectDefinition());
            if (parentEntity == null) {
                entity.setQualifiedName(AMAZONREDSHIFT_URI_PREFIX+mirObject.getName());
                return;
            }
            String singlePartOfQualifiedName = entity.getName();
            String parentQualifiedName = parentEntity.getQualifiedName();
            entity.setQualifiedName(parentQualifiedName+ "/"+entity.getQualifiedNameDelimiter()+ singlePartOfQualifiedName);
        }

        private static final String MODIFIED_TIME = "modifiedTime";

        @Override
        protected void processAttribute(ProfiledAttribute attribute, Map result,AtlasTypeDef entityTypeDef, ProfiledObject entityProfiledObject) throws MIRException {
            String attributeName = getAttributeName(attribute, entityTypeDef);
            if (attributeName.equals(MODIFIED_TIME))
                return;
            if (entityTypeDef.hasAttribute(attributeName))
                result.put(attributeName, attribute.getValue());
        }
    }
