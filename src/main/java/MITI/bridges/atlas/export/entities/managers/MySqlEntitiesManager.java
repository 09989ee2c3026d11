/*
 * Exports MySQL entities with slash-joined qualified names rooted at the lowercased service type,
 * and converts certain attribute values before they are stored. Updatable flags become booleans,
 * and create or modified times are reformatted; all other attributes use the relational handling.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRObject;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

public class MySqlEntitiesManager extends RelationalEntitiesManager {
	/**
	 * Input timestamps are parsed with this fixed pattern and read as UTC before the inherited
	 * output formatter re-renders them.
	 */
	private static final DateTimeFormatter IN_DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S").withZone(ZoneId.of("UTC"));

	public MySqlEntitiesManager(TypesManager types, Profiler currentProfiler, AtlasExportApi atlasWriterForProfiles) {
		super(types, currentProfiler, atlasWriterForProfiles);
	}

	@Override
	protected void postProcessEntity(AtlasEntity entity, AtlasEntity parent, ProfiledObject object) throws MIRException {
		// Root: service type + "://" + the entity's qualified-name delimiter + the MIR object's
		// name. Children: parent name + "/" + delimiter + entity name.
		String serverName = typesManager.getCurrentServiceType().toLowerCase() + "://";
		MIRObject mirObj =  currentProfiler.getMIRObject(object.getObjectDefinition());
		if(parent == null) {
			entity.setQualifiedName(serverName + entity.getQualifiedNameDelimiter() + mirObj.getName());
		} else {
			String entityName = entity.getName();
			String parentQualifiedName = parent.getQualifiedName();
			entity.setQualifiedName(parentQualifiedName + "/" + entity.getQualifiedNameDelimiter() + entityName);
		}
	}


	@Override
	protected void processAttribute(ProfiledAttribute attribute, Map values, AtlasTypeDef type,	ProfiledObject object) throws MIRException {

		String atlasName = getAttributeName(attribute, type);
		String value = attribute.getValue();
		if("isUpdatable".equals(atlasName)){
			// Becomes true only for the exact text "YES"; any other value, including lower-case
			// "yes", gives false.
			values.put(atlasName, "YES".equals(attribute.getValue()));
			return;
		}
		if("createTime".equals(atlasName) || "modifiedTime".equals(atlasName)){
			// Without an output formatter, the times pass through the relational handling
			// unchanged.
			if(OUT_DATE_TIME_FORMATTER == null){
				super.processAttribute(attribute, values, type, object);
				return;
			}

			try {
				values.put(atlasName, OUT_DATE_TIME_FORMATTER.format(IN_DATE_TIME_FORMATTER.parse(value)));
			} catch (DateTimeParseException e) {
				BLIB.DBG_DEBUG.log("Unable to parse datetime: " + value);
			}
			return;
		}

		super.processAttribute(attribute, values, type, object);
	}

}
