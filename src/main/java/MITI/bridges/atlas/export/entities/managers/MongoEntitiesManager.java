/*
 * Adapts the relational entity export to MongoDB models, whose Atlas types fall into two groups:
 * Mongo directory-structure types, whose names contain the Mongo prefix, and JSON-model types,
 * which are all the others. postProcessEntity builds each entity's qualified name from its
 * parent's. The shared qnDelimiter field carries state between calls: after a model object is
 * processed with JSON schema enabled, the next JSON entity becomes that model's schema and is
 * attached to its parent. An entity directly under a json_root_schema takes over that parent's
 * guid and qualified name in the payload. The aggregation-skip overrides decide which links are
 * written between databases, collections, views and JSON schema entities.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.entities.AtlasEntityPayload;
import MITI.bridges.atlas.export.entities.MongoJsonAtlasEntity;
import MITI.bridges.atlas.export.types.AtlasModelType;
import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.atlas.export.types.utils.MIRTypeDefUtil;
import MITI.bridges.atlas.export.types.utils.NameUtils;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIR_Object;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.simple.JSONArray;

public class MongoEntitiesManager extends RelationalEntitiesManager {

	private static final String JSON_SCHEMA = "json_schema";
	private static final String JSON_PROPERTY = "json_property";
	private static final String JSON_ROOT_SCHEMA = "json_root_schema";
	private static final String TYPE_ATTIBUTE = "type";
	public static final String NAMELESS_ARRAY_ITEM = "$nameless_array_item";
	private static final String ATTACHED_SCHEMA = "attachedSchema";
	private static final String MONGODB_DATABASE = "mongodb_database";
	private static final String MONGODB_COLLECTION = "mongodb_collection";
	private static final String ARRAY = "Array";
	private static final String OBJECT = "Object";
	private static final String MONGODB_VIEW = "mongodb_view";
	
	/**
	 * Not read or written anywhere in this class.
	 */
	protected String currentDatabaseName = null;

	public MongoEntitiesManager(TypesManager types, Profiler currentProfiler, AtlasExportApi atlasWriterForProfiles) {
		super(types, currentProfiler, atlasWriterForProfiles);
	}

	@Override
	protected void processAttribute(ProfiledAttribute attribute, Map values, AtlasTypeDef type, ProfiledObject object) throws MIRException {

		// Only the attribute mapped to "type" is handled here; every other attribute goes through
		// the relational handling.
		String atlasName = getAttributeName(attribute, type);
		String value = attribute.getValue();
		
		if(TYPE_ATTIBUTE.equals(atlasName)) {
			JSONArray enumList =  new JSONArray();
			// The cast requires the profiled object to resolve to a MIRFeature. A native type of
			// Array or Object replaces the profiled value, so the exported type comes from the
			// feature itself.
			MIR_Object mirObject = currentProfiler.getMIRObject(object.getObjectDefinition());
			if(((MIRFeature)mirObject).getNativeType().equals(ARRAY)) {
				value = ARRAY;
			}
			if(((MIRFeature)mirObject).getNativeType().equals(OBJECT)) {
				value = OBJECT;
			}
			// The type is exported as a one-element list. The return skips the super call, so the
			// generic handling never overwrites this list.
			enumList.add(NameUtils.uncapitalizeAndUnderscore(value));
			values.put(TYPE_ATTIBUTE, enumList);
			return;
		}

		super.processAttribute(attribute, values, type, object);
	}
	
	@Override
	protected AtlasEntity createAtlasEntity(ProfiledObject object, AtlasEntity parent, AtlasTypeDef type, String qualifiedName, boolean forExternalLink, boolean forChildAggregationLink) {

		// JSON-model types become MongoJsonAtlasEntity and Mongo directory types a plain
		// AtlasEntity; both get the same leaf and non-leaf flags from the object type.
		if(isInsideJsonModel(type.getName())){
			return new MongoJsonAtlasEntity(object, parent, type, qualifiedName, isLeaf(object.getObjectDefinition().getObjectType(), parent), isNonLeaf(object.getObjectDefinition().getObjectType()));
		}
		return new AtlasEntity(object, parent, type, qualifiedName, isLeaf(object.getObjectDefinition().getObjectType(), parent), isNonLeaf(object.getObjectDefinition().getObjectType()));
	}

	/**
	 * True for every type whose name lacks the Mongo directory-structure prefix, so any non-Mongo
	 * type counts as part of the JSON model.
	 */
	private boolean isInsideJsonModel(String typeName) {
		return !typeName.contains(AtlasModelType.MONGO.getDirectoryStructurePrefix());
	}

	/**
	 * Holds either "/" or JSON_SCHEMA. postProcessEntity sets JSON_SCHEMA after a model, and
	 * postProcessJsonEntity reads it and resets it, so the result depends on the order in which
	 * entities are post-processed.
	 */
	String qnDelimiter = "/";

	@Override
	protected void addRefferedEntity(AtlasEntity entity) {
		// Root schema entities are left out here because mergeNamelessElementWithRootSchemaEntity
		// adds the merged entity to the payload itself.
		if(entity.getOriginalTypeName().equals(JSON_ROOT_SCHEMA)) {
			return;
		}
		super.addRefferedEntity(entity);
	}
	
	/**
	 * Empty on purpose, so no hierarchy objects are created for this model type.
	 */
	@Override
	public void createHierarchyObject(AtlasEntity parent, AtlasEntity entity) {
	}
	

	@Override 
	protected void postProcessEntity(AtlasEntity entity, AtlasEntity parent, ProfiledObject object) throws MIRException {

		//mongodb entities
		if(!isInsideJsonModel(entity.getTypeName())) {
			// A Mongo directory entity clears any pending JSON_SCHEMA marker.
			qnDelimiter = "/";
		}
		if(isNamelessItem(entity)) {
			// Renamed before any qualified name is built, so children of a nameless array item see
			// "-" in their parent's name.
			entity.setName("-");
		}
		// Root entities get their name from setRootEntityQualifiedName, and nothing else applies
		// to them.
		if(setRootEntityQualifiedName(entity, parent, object)) return;

		if(isInsideJsonModel(entity.getTypeName()) && isJsonSchemaEnabled()) {
			//attachedSchema
			postProcessJsonEntity(entity, parent);
		} else {
			// Non-JSON path: parent "P" with name "db" gives "P/" + delimiter + "db", where the
			// delimiter is the entity's own qualified-name delimiter.
			entity.setQualifiedName(String.format("%s%s%s%s" , parent.getQualifiedName(), qnDelimiter, entity.getQualifiedNameDelimiter(), entity.getName()));
		}

		//json entities
		if(MIRTypeDefUtil.isModel(object) && isJsonSchemaEnabled()) {
			// Set after this model's own name is built, so it affects the next JSON entity and not
			// the model.
			qnDelimiter = JSON_SCHEMA;
		}
	}

	private void postProcessJsonEntity(AtlasEntity entity, AtlasEntity parent) {

		// Parent "P" gives "P#json_schema", and that entity is then linked to the parent as its
		// attached schema.
		if(JSON_SCHEMA.equals(qnDelimiter)) {
			entity.setQualifiedName(String.format("%s#%s" , parent.getQualifiedName(), qnDelimiter));
			addAttachedSchema(entity, parent);
		} else {
			String delimiter = qnDelimiter;
			if(JSON_ROOT_SCHEMA.equals(parent.getTypeName())) {
				// Children of a root schema are joined with a double slash: parent "P" and name
				// "a" give "P//a".
				delimiter = "//";
			}
			entity.setQualifiedName(String.format("%s%s%s" , parent.getQualifiedName(), delimiter, entity.getName()));
		}
		// Reset so that only one entity per model gets the "#json_schema" form.
		qnDelimiter = "/";
		
		if(parent.getOriginalTypeName().equals(JSON_ROOT_SCHEMA)) {
			mergeNamelessElementWithRootSchemaEntity(entity, parent);
		}
	}

	/*
	 * Turns the nameless element into the root schema entity: it takes over the parent's guid and
	 * qualified name and replaces the original entity among the referred entities of the closest leaf parent's payload.
	 */
	private void mergeNamelessElementWithRootSchemaEntity(AtlasEntity rootSchemaEntity, AtlasEntity parent) {

		rootSchemaEntity.setName(JSON_SCHEMA);
		
		// Captured before the guid is overwritten; otherwise the removal below would target the
		// parent's guid instead of this entity's.
		String origParentGuid = String.valueOf(rootSchemaEntity.getGuid()); 	//original guid of the nameless entity
		rootSchemaEntity.put("guid", String.valueOf(parent.getGuid()));
		rootSchemaEntity.setQualifiedName(trimTrailingSlash(parent.getQualifiedName()));
		rootSchemaEntity.setTypeName(JSON_ROOT_SCHEMA);
		
		// The entry goes to the payload of the parent's closest leaf parent. Adding before
		// removing keeps the entity present while its old guid entry is dropped.
		AtlasEntityPayload payload = entitiesStore.getEntityPeyload(parent.getClosestLeafParent());
		payload.addReferredEntity(rootSchemaEntity);
		payload.removeReferredEntityByGuid(origParentGuid);				
	}
	
	private String trimTrailingSlash(String qualifiedName) {
		// Removes at most one slash: "a/b/" becomes "a/b", and "a//" becomes "a/".
		if(!qualifiedName.endsWith("/")) {
			return qualifiedName;
		}
		

		return qualifiedName.substring(0,  qualifiedName.length()-1);
	}
	
	@Override
	protected boolean skipDstAggregationLink(AtlasEntity srcEntity, AtlasEntity dstEntity) {

		// Links into json_schema or json_property are never written from the destination side.
		// Links into a root schema are skipped when they come from a collection or a view.
		if(dstEntity.getTypeName().equals(JSON_SCHEMA) || dstEntity.getTypeName().equals(JSON_PROPERTY)) {
			return true;
		}
		if(dstEntity.getTypeName().equals(JSON_ROOT_SCHEMA) && srcEntity.getTypeName().equals(MONGODB_COLLECTION)) {
			return true;
		}
		if(dstEntity.getTypeName().equals(JSON_ROOT_SCHEMA) && srcEntity.getTypeName().equals(MONGODB_VIEW)) {
			return true;
		}
		
		return false;
	}

	@Override
	protected boolean skipSrcAggregationLink(AtlasEntity srcEntity, AtlasEntity dstEntity) {
		
		// The checks run in order and the first match wins: database-to-collection and
		// database-to-view are skipped, while the JSON pairs below are kept.
		if(srcEntity.getTypeName().equals(MONGODB_DATABASE) && dstEntity.getTypeName().equals(MONGODB_COLLECTION)) {
			return true;
		}
		if(srcEntity.getTypeName().equals(MONGODB_DATABASE) && dstEntity.getTypeName().equals(MONGODB_VIEW)) {
			return true;
		}
		if(srcEntity.getTypeName().equals(JSON_PROPERTY)  && dstEntity.getTypeName().equals(JSON_ROOT_SCHEMA)) {
			return false;
		}
		if(dstEntity.getTypeName().equals(JSON_SCHEMA)  && srcEntity.getTypeName().equals(JSON_ROOT_SCHEMA)) {
			return false;
		}
		
		// Any JSON-model destination other than a root schema keeps its link before the non-leaf
		// test can skip it.
		if(isInsideJsonModel(dstEntity.getTypeName())  &&  !dstEntity.getTypeName().equals(JSON_ROOT_SCHEMA)) {
			return false;
		}
		
		//NoNLeaf test
		if(srcEntity.isNoNLeaf()) {
			return true;
		}
		return false;
	}

	private boolean isNamelessItem(AtlasEntity entity) {
		// Covers both an empty name and the NAMELESS_ARRAY_ITEM marker.
		return entity.getName().equals("") || entity.getName().equals(NAMELESS_ARRAY_ITEM);
	}

	@Override
	protected boolean skipEntity(AtlasTypeDef type) {
		// With JSON schema disabled, every JSON-model type is skipped, leaving only the Mongo
		// directory types besides those the type itself marks to skip.
		return type.skipEntity() || (!isJsonSchemaEnabled() && !type.getName().contains(AtlasModelType.MONGO.getDirectoryStructurePrefix()));
	}
	
	private void addAttachedSchema(AtlasEntity entity, AtlasEntity parent) {
		// Builds a one-element list holding a reference of typeName, guid and
		// uniqueAttributes.qualifiedName, and stores it as the parent's attachedSchema, replacing
		// any earlier value.
		Map<String, Object> attributes = parent.getRelationshipAttributes();
		ArrayList<Map<String, Object>> list = new ArrayList<>();
		Map<String, Object> collectionAsSchema = new LinkedHashMap<>();
		Map<String, Object> coolectionId = new LinkedHashMap<>();
		list.add(collectionAsSchema);
		// Uses the trimmed name, so a trailing slash never reaches the reference.
		coolectionId.put("qualifiedName", trimTrailingSlash(entity.getQualifiedName()));
		collectionAsSchema.put("typeName", entity.getTypeName());
		collectionAsSchema.put("guid", String.valueOf(entity.getGuid()));
		collectionAsSchema.put("uniqueAttributes", coolectionId);
		attributes.put(ATTACHED_SCHEMA, list);
	}
	
	@Override
	protected boolean setRootEntityQualifiedName(AtlasEntity entity, AtlasEntity parent, ProfiledObject object) throws MIRException {
		if(parent == null) {
			// Also sets the inherited serverName field: the lowercased service type, then "://",
			// then the root entity's name.
			serverName = typesManager.getCurrentServiceType().toLowerCase() + "://" + entity.getName();
			entity.setQualifiedName(serverName);
			return true;
		} 
		return false;
	}
	
	@Override
	public boolean isNonLeaf(short objectType) {
		// Folders, design packages and objects of type 218 count as non-leaf.
		return (MIR_Object.isInstanceOf(objectType, (short) 218)
				|| MIR_Object.isInstanceOf(objectType, MIR_Object.FOLDER)
				|| MIR_Object.isInstanceOf(objectType, MIR_Object.DESIGN_PACKAGE));
	}
}
