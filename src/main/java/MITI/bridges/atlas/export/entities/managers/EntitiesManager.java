package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntitiesStore;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.entities.AtlasRelationshipEntity;
import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.sdk.MIR_Object;
import MITI.sdk.profiles.AggregationProfileLink;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;
import MITI.server.services.common.mir.ObjectDefinition;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The generic manager: turns the links of a profiled model into Atlas entities and relationships in its
 * store. An aggregation link makes an entity of its target under the entity of its source (the first
 * source is the root, the entity of the model); leaf entities (tables, views, procedures) and non-leaf
 * ones (models, packages, folders) are posted on their own, the others (columns) in the payload of their
 * closest leaf parent. Objects of a skipped type make no entity: their children go to their parent. A
 * lineage link between the columns of two leaf entities makes a process between them, with its input and
 * output relationships and the column mapping. The protected hooks are what the managers of each source
 * change.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class EntitiesManager {

	protected final TypesManager typesManager;

	protected final Profiler currentProfiler;

	protected final AtlasEntitiesStore entitiesStore;

	protected final AtlasExportApi api;

	/** The qualified name of the root entity. */
	protected String serverName;

	/** The format that dates are written in; null: as they are read. */
	protected DateTimeFormatter OUT_DATE_TIME_FORMATTER = null;

	/** Objects of a skipped type -> the object whose entity their children go under. */
	protected final Map<ObjectDefinition, ProfiledObject> skippedToParents = new HashMap<ObjectDefinition, ProfiledObject>();

	private final Set<String> relationshipGuids = new HashSet<String>();

	public EntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi api) {
		this.typesManager = typesManager;
		this.currentProfiler = currentProfiler;
		this.api = api;
		this.entitiesStore = new AtlasEntitiesStore(api, this);
	}

	public AtlasEntitiesStore getEntitiesStore() {
		return entitiesStore;
	}

	/** Makes the entities and relationships of the links, in their order. */
	public void processLinks(List<ProfileLink> links) throws MIRException {
		for (ProfileLink link : links) {
			if (link.getLinkType() == ProfileLink.LINK_TYPE.AGGREGATION) {
				processAggregationLinks(link.getSource(), link.getTarget(), link);
			} else if (link.getLinkType() == ProfileLink.LINK_TYPE.DATA_LINEAGE && !api.isSkipLineageSet()) {
				processLineageLink((LineageProfileLink) link);
			}
		}
	}

	protected void processAggregationLinks(ProfiledObject profiledObject, ProfiledObject childProfiledObject, ProfileLink profileLink) throws MIRException {
		createEntity(profiledObject, childProfiledObject, false);
		addAggregationRelationshipAttributes(profiledObject, childProfiledObject, profileLink);
	}

	/** @return the entity of the object, else of the closest ancestor that has one; made for the root */
	private AtlasEntity getParentEntity(ProfiledObject profiledObject) throws MIRException {
		for (ProfiledObject cur = profiledObject; cur != null; cur = skippedToParents.get(cur.getObjectDefinition())) {
			AtlasEntity entity = entitiesStore.getProcessedEntity(cur);
			if (entity != null) {
				return entity;
			}
			if (!skippedToParents.containsKey(cur.getObjectDefinition())) {
				return createEntity(null, cur, false);
			}
		}
		return null;
	}

	protected AtlasEntity createEntity(ProfiledObject profiledObject, ProfiledObject childProfiledObject, boolean forExternalLink) throws MIRException {
		return createEntity(profiledObject, childProfiledObject, forExternalLink, null);
	}

	/**
	 * Makes the entity of child under the entity of parent (or of the closest ancestor of parent that has
	 * one); skippedParent, when given, is the object of a skipped type between them.
	 *
	 * @return the entity, or null when the type of child is skipped
	 */
	protected AtlasEntity createEntity(ProfiledObject profiledObject, ProfiledObject childProfiledObject, boolean forExternalLink, ProfiledObject skippedParent) throws MIRException {
		AtlasEntity existing = entitiesStore.getProcessedEntity(childProfiledObject);
		if (existing != null) {
			return existing;
		}
		AtlasEntity parentEntity = profiledObject == null ? null : getParentEntity(profiledObject);
		AtlasTypeDef typeDef = typesManager.getTypeDef(childProfiledObject);
		if (skipEntity(typeDef)) {
			skippedToParents.put(childProfiledObject.getObjectDefinition(), profiledObject);
			return null;
		}
		AtlasEntity entity = createAtlasEntity(childProfiledObject, parentEntity, typeDef, childProfiledObject.getName(), forExternalLink, false);
		resetLeafNoNLeafAttributes(entity);
		for (ProfiledAttribute attribute : childProfiledObject.getAttributes()) {
			processAttribute(attribute, entity.getAttributes(), typeDef, childProfiledObject);
		}
		entity.addLeafAttributes(entity.getAttributes());
		postProcessEntity(entity, parentEntity, childProfiledObject);
		if (entity.isExternal()) {
			processExternalEntity(entity, childProfiledObject);
			entitiesStore.addProcessedEntity(entity);
			entitiesStore.addExternalEntity(entity);
		} else {
			entitiesStore.addEntityToPayload(entity);
			entitiesStore.addProcessedEntity(entity);
			addNonLeafAttributes(entity, parentEntity, typeDef);
			addRefferedEntity(entity);
		}
		if (parentEntity != null) {
			createHierarchyObject(parentEntity, entity);
		}
		return entity;
	}

	protected AtlasEntity createAtlasEntity(ProfiledObject profiledObject, AtlasEntity parentEntity, AtlasTypeDef typeDef, String name, boolean forExternalLink, boolean forChildAggregationLink) {
		short type = profiledObject.getObjectDefinition().getObjectType();
		return new AtlasEntity(profiledObject, parentEntity, typeDef, name, isLeaf(type, parentEntity), isNonLeaf(type));
	}

	protected void addRefferedEntity(AtlasEntity entity) {
		entitiesStore.addReferredEntity(entity);
	}

	/** Adds a reference to parent to the entity's "hierarchy" list. */
	public void createHierarchyObject(AtlasEntity parentEntity, AtlasEntity entity) {
		List hierarchy = entity.getHierarchy();
		if (hierarchy == null) {
			hierarchy = new ArrayList();
			entity.put("hierarchy", hierarchy);
		}
		hierarchy.add(AtlasRelationshipEntity.reference(parentEntity));
	}

	/** Copies a profiled attribute that the type holds (and the description). */
	protected void processAttribute(ProfiledAttribute attribute, Map attributes, AtlasTypeDef typeDef, ProfiledObject profiledObject) throws MIRException {
		String name = getAttributeName(attribute, typeDef);
		if (typeDef.hasAttribute(name) || "description".equals(name)) {
			attributes.put(name, attribute.getValue());
		}
	}

	protected String getAttributeName(ProfiledAttribute attribute, AtlasTypeDef typeDef) {
		return TypesManager.getAttributeName(attribute);
	}

	/** A root gets "&lt;service type&gt;://&lt;name&gt;", any other entity its parent's name, "/", its delimiter and name. */
	protected void postProcessEntity(AtlasEntity entity, AtlasEntity parentEntity, ProfiledObject profiledObject) throws MIRException {
		if (setRootEntityQualifiedName(entity, parentEntity, profiledObject)) {
			return;
		}
		entity.setQualifiedName(parentEntity.getQualifiedName() + "/" + entity.getQualifiedNameDelimiter() + entity.getName());
	}

	protected boolean setRootEntityQualifiedName(AtlasEntity entity, AtlasEntity parentEntity, ProfiledObject profiledObject) throws MIRException {
		if (parentEntity != null) {
			return false;
		}
		serverName = typesManager.getCurrentServiceType().toLowerCase() + "://" + entity.getName();
		entity.setQualifiedName(serverName);
		return true;
	}

	protected void resetLeafNoNLeafAttributes(AtlasEntity entity) {
	}

	protected void addNonLeafAttributes(AtlasEntity entity, AtlasEntity parentEntity, AtlasTypeDef typeDef) {
		entity.addNonLeafAttributes(parentEntity, typeDef);
	}

	protected void processExternalEntity(AtlasEntity entity, ProfiledObject profiledObject) throws MIRException {
	}

	protected boolean skipEntity(AtlasTypeDef typeDef) {
		return typeDef.skipEntity();
	}

	/** Models, packages and folders. */
	public boolean isNonLeaf(short mirType) {
		return MIR_Object.isInstanceOf(mirType, MIR_Object.MODEL) || MIR_Object.isInstanceOf(mirType, MIR_Object.PACKAGE)
				|| MIR_Object.isInstanceOf(mirType, MIR_Object.FOLDER);
	}

	/** A leaf type not under a leaf entity. */
	public boolean isLeaf(short mirType, AtlasEntity parentEntity) {
		if (parentEntity != null && parentEntity.getSelfLeafOrClosestLeafParent() != null) {
			return false;
		}
		return isLeafType(mirType);
	}

	/** Classifiers (tables, views, data sets...) and stored procedures. */
	protected boolean isLeafType(short mirType) {
		return MIR_Object.isInstanceOf(mirType, MIR_Object.CLASSIFIER) || MIR_Object.isInstanceOf(mirType, MIR_Object.STORED_PROCEDURE);
	}

	public boolean hideEntity(AtlasEntity entity) {
		return entity.isUnsupportedExternalEntity();
	}

	public boolean hideExternalEntity(AtlasEntity entity) {
		return entity.isUnsupportedExternalEntity();
	}

	public boolean hideRelationship(AtlasRelationshipEntity relationship) {
		return hideEntity(relationship.getEnd1()) || hideEntity(relationship.getEnd2());
	}

	/** Whether a process may join a leaf entity to itself. */
	protected boolean isSelfLinksAllowed() {
		return false;
	}

	/** Non-leaf entities don't list their children (the children name their parent). */
	protected boolean skipSrcAggregationLink(AtlasEntity srcEntity, AtlasEntity dstEntity) {
		return srcEntity.isNoNLeaf();
	}

	protected boolean skipDstAggregationLink(AtlasEntity srcEntity, AtlasEntity dstEntity) {
		return false;
	}

	protected String relationshipAttributesNameMap(String relationshipAttributeName) {
		return relationshipAttributeName;
	}

	protected void addAggregationRelationshipAttributes(ProfiledObject profiledObject, ProfiledObject childProfiledObject, ProfileLink profileLink) throws MIRException {
		AtlasEntity childEntity = entitiesStore.getProcessedEntity(childProfiledObject);
		AtlasEntity parentEntity = profiledObject == null ? null : getParentEntity(profiledObject);
		if (childEntity == null || parentEntity == null) {
			return;
		}
		addLinkToRelationshipAttributes(parentEntity, childEntity, profileLink instanceof AggregationProfileLink ? (AggregationProfileLink) profileLink
				: new AggregationProfileLink(profiledObject, childProfiledObject, null, null));
	}

	/**
	 * The parent lists the child under the plural of the child's type ("columns"), the child names the
	 * parent under the parent's type ("table"), unless the link gives these names; each side unless skipped.
	 */
	protected void addLinkToRelationshipAttributes(AtlasEntity parentEntity, AtlasEntity childEntity, AggregationProfileLink link) {
		AtlasTypeDef parentType = typesManager.getTypeDefsStore().getTypeDef(parentEntity.getOriginalTypeName());
		AtlasTypeDef childType = typesManager.getTypeDefsStore().getTypeDef(childEntity.getOriginalTypeName());
		if (parentType == null || childType == null) {
			return;
		}
		typesManager.addAggregation(parentType, childType);
		if (!skipSrcAggregationLink(parentEntity, childEntity)) {
			String name = relationshipAttributesNameMap(link.getSourceRole() != null ? link.getSourceRole() : typesManager.getChildrenAttributeName(childType));
			List children = (List) parentEntity.getRelationshipAttributes().computeIfAbsent(name, k -> new ArrayList());
			children.add(AtlasRelationshipEntity.reference(childEntity));
		}
		if (!skipDstAggregationLink(parentEntity, childEntity)) {
			String name = relationshipAttributesNameMap(link.getTargetRole() != null ? link.getTargetRole() : typesManager.getParentAttributeName(parentType));
			childEntity.getRelationshipAttributes().put(name, AtlasRelationshipEntity.reference(parentEntity));
		}
	}

	/**
	 * A lineage link between the features of two leaf entities: the process between them (one per pair),
	 * its relationships and column mapping.
	 */
	protected void processLineageLink(LineageProfileLink link) throws MIRException {
		AtlasEntity source = entitiesStore.getProcessedEntity(link.getSource());
		AtlasEntity target = entitiesStore.getProcessedEntity(link.getTarget());
		if (source == null || target == null) {
			return;
		}
		AtlasEntity sourceLeaf = source.getSelfLeafOrClosestLeafParent();
		AtlasEntity targetLeaf = target.getSelfLeafOrClosestLeafParent();
		if (sourceLeaf == null || targetLeaf == null || (sourceLeaf.equals(targetLeaf) && !isSelfLinksAllowed())) {
			return;
		}
		String id = "process:" + sourceLeaf.getId() + ">" + targetLeaf.getId();
		AtlasEntity process = entitiesStore.getProcessedEntity(id);
		if (process == null) {
			process = new AtlasEntity(id, typesManager.getProcessTypeName(), sourceLeaf.getName() + " > " + targetLeaf.getName(), true, false);
			AtlasEntity parent = getProcessParentEntity(process, sourceLeaf, targetLeaf, link);
			changeProcessTypeDef(process, parent);
			// named by the source's qualified name (less its scheme), as sources of the same name may feed the target
			String sourceName = sourceLeaf.getQualifiedName() != null ? sourceLeaf.getQualifiedName().replaceFirst("^\\w+://", "") : sourceLeaf.getName();
			process.setQualifiedName((parent != null ? parent : targetLeaf).getQualifiedName() + "/processes/" + sourceName);
			postProcessLineage(process, sourceLeaf, targetLeaf, link.getSource(), link.getTarget(), link);
			if (parent != null) {
				process.addParentEntity(parent);
				entitiesStore.addReferredEntity(process, parent.getSelfLeafOrClosestLeafParent());
			} else if (entitiesStore.getEntityPeyload(process) == null) {
				entitiesStore.addRootPayloadEntity(process);
			}
			entitiesStore.addProcessedEntity(process);
		}
		createLineageRelations(process, sourceLeaf, targetLeaf, source.getQualifiedName(), target.getQualifiedName(), link);
	}

	/** @return the entity a process goes under; null: the process is posted on its own */
	protected AtlasEntity getProcessParentEntity(AtlasEntity process, AtlasEntity source, AtlasEntity target, LineageProfileLink link) {
		return null;
	}

	protected void changeProcessTypeDef(AtlasEntity process, AtlasEntity parentEntity) {
		process.changeTypeDef(typesManager.getTypeDefsStore().getTypeDef(typesManager.getProcessTypeName()));
	}

	protected void postProcessLineage(AtlasEntity process, AtlasEntity source, AtlasEntity target, ProfiledObject sourceProfiledObject, ProfiledObject targetProfiledObject, LineageProfileLink link) {
	}

	/** source -&gt; process -&gt; target, and the column pair in the process' mapping. */
	protected void createLineageRelations(AtlasEntity process, AtlasEntity source, AtlasEntity target, String sourceFullAttributeName, String targetFullAttributeName, LineageProfileLink link) throws MIRException {
		createRelationshipEntity(source, process, typesManager.getProcessInputsRelationName(), link);
		createRelationshipEntity(process, target, typesManager.getProcessOutputsRelationName(), link);
		addColumnMappingsAttribute(process, sourceFullAttributeName, targetFullAttributeName, link);
	}

	/** Adds the relationship once per pair of ends and type. */
	protected void createRelationshipEntity(AtlasEntity from, AtlasEntity to, String relationName, LineageProfileLink link) {
		String guid = from.getQualifiedName() + ":" + to.getQualifiedName() + ":" + relationName;
		if (relationshipGuids.add(guid)) {
			entitiesStore.addRelationshipEntity(new AtlasRelationshipEntity(guid, relationName, null, from, to));
		}
	}

	/** Adds {"Source": source column, "Sink": target column} to the process' "columnMapping" list. */
	protected void addColumnMappingsAttribute(AtlasEntity process, String sourceFullAttributeName, String targetFullAttributeName, LineageProfileLink link) {
		List mappings = (List) process.getAttributes().computeIfAbsent("columnMapping", k -> new ArrayList());
		Map mapping = new LinkedHashMap();
		mapping.put("Source", sourceFullAttributeName);
		mapping.put("Sink", targetFullAttributeName);
		if (!mappings.contains(mapping)) {
			mappings.add(mapping);
		}
	}

	protected void removeQueryAttribute(AtlasEntity entity) {
		entity.getAttributes().remove("query");
	}

	/** Whether the JSON schema of documents is exported as entities (not by default). */
	protected boolean isJsonSchemaEnabled() {
		return false;
	}
}
