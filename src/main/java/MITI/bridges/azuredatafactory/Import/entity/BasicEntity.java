package MITI.bridges.azuredatafactory.Import.entity;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import MITI.bridges.azuredatafactory.Import.entity.properties.BasicEntityProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.DataflowProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.DatasetProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.LinkedServiceProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.PipelineProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.TriggerProperties;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

/**
 * A Data Factory resource (a factory, pipeline, dataset, linked service, data flow or trigger), as the
 * management API answers it ("id", "name", "type", "properties") or as an ARM template holds it (a name
 * "[concat(parameters('factoryName'), '/name')]").
 */
@JsonAdapter(BasicEntity.Deserializer.class)
public class BasicEntity {

	/** The kinds of resources, by the last part of their resource type, with the class of their properties. */
	public enum EntityType {
		FACTORIES("factories", BasicEntityProperties.class),
		PIPELINES("pipelines", PipelineProperties.class),
		DATASETS("datasets", DatasetProperties.class),
		LINKED_SERVICES("linkedservices", LinkedServiceProperties.class),
		DATAFLOWS("dataflows", DataflowProperties.class),
		TRIGGERS("triggers", TriggerProperties.class);

		private final String path;

		private final Class<? extends BasicEntityProperties> propertiesClass;

		private EntityType(String path, Class<? extends BasicEntityProperties> propertiesClass) {
			this.path = path;
			this.propertiesClass = propertiesClass;
		}

		/** @return the name of the type in the management API's paths ("linkedservices") */
		public String getPath() {
			return path;
		}

		/** @return the type of a resource type ("Microsoft.DataFactory/factories/pipelines"), or null */
		public static EntityType fromResourceType(String resourceType) {
			String last = resourceType.substring(resourceType.lastIndexOf('/') + 1);
			for (EntityType t : values()) {
				if (t.path.equalsIgnoreCase(last)) {
					return t;
				}
			}
			return null;
		}
	}

	private static final Pattern ID = Pattern.compile("(?i)/resourceGroups/([^/]+)/providers/Microsoft\\.DataFactory/factories/([^/]+)");

	private static final Pattern ARM_NAME = Pattern.compile("'/?([^']*)'\\s*\\)\\]$");

	private EntityId entityId;

	private BasicEntityProperties properties;

	public EntityId getEntityId() {
		return entityId;
	}

	public BasicEntityProperties getProperties() {
		return properties;
	}

	/** Puts the entity into the factory (an ARM template's entities know no factory of their own). */
	public void setFactory(String resourceGroup, String factory) {
		entityId.setFactory(resourceGroup, factory);
	}

	/** Reads a resource; one of a type not listed gets a null type and no properties. */
	public static class Deserializer implements JsonDeserializer<BasicEntity> {

		@Override
		public BasicEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			JsonObject o = json.getAsJsonObject();
			EntityType type = EntityType.fromResourceType(o.get("type").getAsString());
			String name = o.get("name").getAsString();
			Matcher arm = ARM_NAME.matcher(name);
			if (name.startsWith("[") && arm.find()) {
				name = arm.group(1);
			}
			String resourceGroup = "";
			String factory = type == EntityType.FACTORIES ? name : "";
			if (o.has("id")) {
				Matcher id = ID.matcher(o.get("id").getAsString());
				if (id.find()) {
					resourceGroup = id.group(1);
					factory = id.group(2);
				}
			}
			BasicEntity entity = new BasicEntity();
			entity.entityId = new EntityId(resourceGroup, factory, type, name);
			if (type != null && o.has("properties")) {
				entity.properties = context.deserialize(o.get("properties"), type.propertiesClass);
				ExpressionDeserializer.process(entity.properties);
			}
			return entity;
		}
	}
}
