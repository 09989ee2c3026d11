/*
 * Adapts relational export to Snowflake. Qualified names are built like other relational sources,
 * but each name part passes through NameUtils.encodeName. Two attributes are converted before
 * storing: "isSecure" becomes a boolean, and "modifiedTime" is reparsed from its input format into
 * the output formatter's form. For lineage, a process is placed under an entity already processed
 * for the same database operation, or else under a stored procedure, view or stream on either end.
 * Processes whose parent is a stream are retyped as stream queries.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.atlas.export.types.utils.NameUtils;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRObject;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Map;

public class SnowflakeEntitiesManager extends RelationalEntitiesManager {

	/**
	 * Input must match exactly: milliseconds followed by the literal text "Z[UTC]", read in the
	 * UTC zone; any other shape fails to parse.
	 */
	private final static DateTimeFormatter IN_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z[UTC]'").withZone(ZoneId.of("UTC"));
	
	public SnowflakeEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi atlasApi) {
		super(typesManager, currentProfiler, atlasApi);
	}
	
	@Override
	protected void postProcessEntity(AtlasEntity atlasEntity, AtlasEntity parentAtlasEntity, ProfiledObject profiledObject)
			throws MIRException {
		
		String serviceName = typesManager.getCurrentServiceType().toLowerCase() + "://";
        MIRObject directoryStructure = this.currentProfiler.getMIRObject(profiledObject.getObjectDefinition());
        String qualifiedNameDelimiter = atlasEntity.getQualifiedNameDelimiter();
        if (parentAtlasEntity == null) {
            // A root is named from the scheme plus the encoded name of its profiled object.
            atlasEntity.setQualifiedName(serviceName + NameUtils.encodeName(directoryStructure.getName()));
            return;
        }
        String name = NameUtils.encodeName(atlasEntity.getName());
        String parentQualifiedName = parentAtlasEntity.getQualifiedName();
        atlasEntity.setQualifiedName(parentQualifiedName + "/" + qualifiedNameDelimiter + name);
		
	}
	
	@Override
	protected void processAttribute(ProfiledAttribute attribute, Map entityAttributes, AtlasTypeDef typeDefinition, ProfiledObject profiledObject) throws MIRException{
		final String attributeName = getAttributeName(attribute, typeDefinition);
        final String attributeValue = attribute.getValue();
		if ("isSecure".equals(attributeName)) {
			// True only for the exact value "YES"; any other value, null included, stores false.
			entityAttributes.put(attributeName, "YES".equals(attribute.getValue()));
		}
		else if ("modifiedTime".equals(attributeName) && attributeValue != null && !attributeValue.equals("") && OUT_DATE_TIME_FORMATTER != null) {
			try {
	            TemporalAccessor accessor = IN_DATE_TIME_FORMATTER.parse(attributeValue);
				entityAttributes.put(attributeName, OUT_DATE_TIME_FORMATTER.format(accessor));
	        } catch (DateTimeParseException e) {
				// On a parse failure the message is logged and the attribute is left out of the
				// map.
				BLIB.DBG_DEBUG.log(new Object[]{"Unable to parse datetime: " + attributeValue});
	        }
		}
		else {
			super.processAttribute(attribute, entityAttributes, typeDefinition, profiledObject);
		}
	}
	
	@Override
	protected void changeProcessTypeDef(AtlasEntity atlasEntity, AtlasEntity parentAtlasEntity) {
		// The base retyping runs first, so the stream check can override its choice.
		super.changeProcessTypeDef(atlasEntity, parentAtlasEntity);
        if (parentAtlasEntity.getTypeName().equals(TypesManager.STREAM)) {
            atlasEntity.changeTypeDef(this.typesManager.getTypeDefsStore().getTypeDef(TypesManager.STREAM_QUERY));
        }
	}
	
	@Override
	protected void createLineageRelations(AtlasEntity atlasEntity, AtlasEntity source, AtlasEntity target, String fromType, String toType, LineageProfileLink profileLink) throws MIRException {
		// Only the process entity and the source are checked; an external target does not stop the
		// relations.
		if (atlasEntity.isExternal() || source.isExternal()) {
			return;
        }
        super.createLineageRelations(atlasEntity, source, target, fromType, toType, profileLink);
	}

	@Override
	protected AtlasEntity getProcessParentEntity(AtlasEntity atlasEntity, AtlasEntity source, AtlasEntity target, LineageProfileLink profileLink) {
		
		final String sourceTypeName = source.getTypeName();
        final String targetTypeName = target.getTypeName();
        // An entity already recorded for the same database operation takes priority over the type
        // checks below.
        final AtlasEntity processedEntity = this.entitiesStore.getProcessedEntity(profileLink.getDatabaseOperation());
        if (processedEntity != null) {
            return processedEntity;
        }
        // The target is checked before the source, so when both qualify the process goes under the
        // target; null means neither end qualifies.
        if (targetTypeName.equals(TypesManager.STORED_PROCEDURE) || targetTypeName.equals(TypesManager.VIEW) || targetTypeName.equals(TypesManager.STREAM)) {
            return target;
        }
        if (sourceTypeName.equals(TypesManager.STORED_PROCEDURE) || sourceTypeName.equals(TypesManager.VIEW) || sourceTypeName.equals(TypesManager.STREAM)) {
            return source;
        }
        return null;
	}

	@Override
	public boolean hideExternalEntity(AtlasEntity atlasEntity) {
		// Returns true for every entity, so no external entity is shown.
		return true;
	}
}
