/*
 * Builds Atlas entities for SAP BW metadata. Aggregation links are walked so that group,
 * store-content, runtime and model objects get no entity of their own; skippedToParents records,
 * for each skipped object, the ancestor its children should hang under. Qualified names are set
 * after creation: the inherited root rule is tried first, and otherwise the parent's qualified
 * name is joined with the bracketed part of the entity's name. Relationship attribute names can be
 * mapped to shared names, and the lineage hooks have empty bodies here.
 */
package MITI.bridges.atlas.export.entities.managers;

import MITI.MIRException;
import MITI.bridges.atlas.export.api.AtlasExportApi;
import MITI.bridges.atlas.export.entities.AtlasEntity;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.atlas.export.types.utils.MIRTypeDefUtil;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

import java.util.LinkedHashMap;
import java.util.Map;

public class SapBWEntitiesManager extends EntitiesManager {

	/**
	 * Maps specific relationship attribute names to a shared name, for example "key_figures" to
	 * "object_types" and "info_cube" to "info_provider"; names not listed pass through unchanged
	 * in relationshipAttributesNameMap.
	 */
	final Map<String, String> relAttrsInterfaceMap = new LinkedHashMap<>();
	
	public SapBWEntitiesManager(TypesManager typesManager, Profiler currentProfiler, AtlasExportApi atlasApi) {
		super(typesManager, currentProfiler, atlasApi);
		
		relAttrsInterfaceMap.put("characteristics", "object_types");
		relAttrsInterfaceMap.put("currencies","object_types");
		relAttrsInterfaceMap.put("data_packet_characteristics","object_types");
		relAttrsInterfaceMap.put("fields","object_types");
		relAttrsInterfaceMap.put("key_figures","object_types");
		relAttrsInterfaceMap.put("navigation_attributes","object_types");
		relAttrsInterfaceMap.put("time_characteristics","object_types");
		relAttrsInterfaceMap.put("unit_of_measurements","object_types");
		relAttrsInterfaceMap.put("dimensions", "dimensions");
		relAttrsInterfaceMap.put("time_dimensions","dimensions");
		relAttrsInterfaceMap.put("aggregate_cube", "info_provider");
		relAttrsInterfaceMap.put("info_cube", "info_provider");
		relAttrsInterfaceMap.put("hybrid_provider", "info_provider");
		relAttrsInterfaceMap.put("multi_provider","info_provider");
	}
	
	protected void processAggregationLinks(ProfiledObject profiledObject, ProfiledObject childProfiledObject, ProfileLink profileLink) throws MIRException {
		// A group, store-content or runtime child gets no entity; recording its parent lets that
		// child's own children attach to the parent instead.
		if (MIRTypeDefUtil.isGroup(childProfiledObject) || MIRTypeDefUtil.isStoreContent(childProfiledObject) || MIRTypeDefUtil.isRuntime(childProfiledObject)) {
			skippedToParents.put(childProfiledObject.getObjectDefinition(), profiledObject);
			return;
		} else if (MIRTypeDefUtil.isModel(childProfiledObject)) {
			// A model child takes over the ancestor already recorded for its parent, so the lookup
			// only finds an entry if the parent was visited and recorded first.
			skippedToParents.put(childProfiledObject.getObjectDefinition(), skippedToParents.get(profiledObject.getObjectDefinition()));
			return;
		} else if (MIRTypeDefUtil.isGroup(profiledObject) || MIRTypeDefUtil.isStoreContent(profiledObject) || 
				MIRTypeDefUtil.isRuntime(profiledObject) || MIRTypeDefUtil.isModel(profiledObject)) {
			createEntity(skippedToParents.get(profiledObject.getObjectDefinition()), childProfiledObject,
					MIRTypeDefUtil.isStoreConnectionContent(profiledObject, this.currentProfiler), profiledObject);
			addAggregationRelationshipAttributes(skippedToParents.get(profiledObject.getObjectDefinition()), childProfiledObject, profileLink);
		} else {
			// Ordinary case: neither object is skipped, so the child hangs directly under its
			// parent.
			createEntity(profiledObject, childProfiledObject, false);
			addAggregationRelationshipAttributes(profiledObject, childProfiledObject, profileLink);
		}
		
	}

	/**
	 * The empty body means no lineage relations are built for this source.
	 */
	@Override
	protected void createLineageRelations(AtlasEntity atlasEntity, AtlasEntity source, AtlasEntity target, String fromType,
			String toType, LineageProfileLink profileLink) throws MIRException {
		
	}

	@Override
	protected void postProcessEntity(AtlasEntity atlasEntity, AtlasEntity parentAtlasEntity, ProfiledObject profiledObject)
			throws MIRException {
		// A true result means the root naming rule set the name; otherwise the non-root rule
		// applies.
		if (setRootEntityQualifiedName(atlasEntity, parentAtlasEntity, profiledObject))
			return;
		setNonRootEntityQualifiedName(atlasEntity, parentAtlasEntity, profiledObject);
		
	}

	protected <T> T lastIndexElement(final T[] array) {
        return array[array.length-1];
    }
	
	protected String getNameInsideSquareBracket(String name) {
		// Takes the text before the first "]", then the part after the last "[", and turns "/"
		// into "%". For example, "CUBE [0SALES/X]" gives "0SALES%X", and "ABC" with no brackets
		// stays "ABC".
		return lastIndexElement(name.split("]")[0].split("\\[")).replace("/", "%");
	}
	
	protected void setNonRootEntityQualifiedName(AtlasEntity atlasEntity, AtlasEntity parentAtlasEntity, ProfiledObject profiledObject) {
		
		final String qualifiedNameDelimiter = atlasEntity.getQualifiedNameDelimiter(false);
		final String atlasEntityName = atlasEntity.getName();
		// Prefers the "physicalName" attribute over the display name when it is present.
		final String name = getNameInsideSquareBracket((String)atlasEntity.getAttributes().getOrDefault("physicalName", atlasEntityName));
		final String parentQualifiedName = parentAtlasEntity.getQualifiedName();
		// A delimiter longer than one character gets an extra "/" in front. For example, parent
		// "p" with delimiter "ab" and name "N" gives "p/abN", while delimiter "." gives "p.N".
		if (qualifiedNameDelimiter.length() > 1) {
			atlasEntity.setQualifiedName(parentQualifiedName + "/" + qualifiedNameDelimiter + name);
		} else {
			atlasEntity.setQualifiedName(parentQualifiedName + qualifiedNameDelimiter + name);
		}
	}
	
	protected void resetLeafNoNLeafAttributes(AtlasEntity entity) {
		String typeName = entity.getTypeName();
		// These four provider types are flagged as non-leaf, whatever their earlier leaf flags
		// were.
		if (typeName.equals(TypesManager.INFO_CUBE)
				|| typeName.equals(TypesManager.AGGREGATE_CUBE)
				|| typeName.equals(TypesManager.HYBRID_PROVIDER)
				|| typeName.equals(TypesManager.MULTI_PROVIDER)) {
			entity.setIsLeaf(false);
			entity.setIsNoNLeaf(true);
		}
	}
	
	protected String relationshipAttributesNameMap(String relationshipAttributeName) {
		return relAttrsInterfaceMap.getOrDefault(relationshipAttributeName, relationshipAttributeName);		
	}

	@Override
	protected void postProcessLineage(AtlasEntity atlasEntity, AtlasEntity source, AtlasEntity target,
			ProfiledObject sourceProfiledObject, ProfiledObject targetProfiledObject,
			LineageProfileLink lineageProfileLink) {
		
	}

}
