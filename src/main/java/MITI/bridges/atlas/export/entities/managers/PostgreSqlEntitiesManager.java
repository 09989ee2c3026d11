/*
 * Builds PostgreSQL qualified names the same way as the MySQL exporter: service type + "://" for
 * roots, and slash-joined for children. Attributes are copied as raw strings, and modifiedTime is
 * never exported.
 */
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

public class PostgreSqlEntitiesManager extends RelationalEntitiesManager {

	public PostgreSqlEntitiesManager(TypesManager types, Profiler currentProfiler, AtlasExportApi atlasWriterForProfiles) {
		super(types, currentProfiler, atlasWriterForProfiles);
	}

	@Override
	protected void postProcessEntity(AtlasEntity entity, AtlasEntity parent, ProfiledObject object) throws MIRException {

		String serverName = typesManager.getCurrentServiceType().toLowerCase() + "://";
		MIRObject mirObj = currentProfiler.getMIRObject(object.getObjectDefinition());
		if(parent == null) {
			// Roots use the MIR object's name, while children use the entity's name after the
			// parent's qualified name and a slash.
			entity.setQualifiedName(serverName + entity.getQualifiedNameDelimiter() + mirObj.getName());
		} else {
			String entityName = entity.getName();
			String parentQualifiedName = parent.getQualifiedName();
			entity.setQualifiedName(parentQualifiedName + "/" + entity.getQualifiedNameDelimiter() + entityName);
		}
	}

	@Override
	protected void processAttribute(ProfiledAttribute attribute, Map values, AtlasTypeDef type, ProfiledObject object) throws MIRException {

		String atlasName = getAttributeName(attribute, type);
		if(atlasName.equals("modifiedTime")){ //modifiedTime is not exported
			return;
		}

		// Copies the raw value only when the type declares the attribute. No super call is made,
		// so the relational conversions never run here.
		if(type.hasAttribute(atlasName)){
			values.put(atlasName, attribute.getValue());
		}
		return;
	}
}
