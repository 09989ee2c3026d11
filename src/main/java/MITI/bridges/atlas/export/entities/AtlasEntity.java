/*
 * Represents one exported Atlas entity as an ordered map whose keys ("guid", "typeName",
 * "attributes", "relationshipAttributes", and possibly "hierarchy" and the collection keys) form
 * its body. Java fields hold state kept outside the map: the source identity, the leaf flags, the
 * ancestor chain, the type definition and an optional store connection model. Each constructor
 * takes a fresh negative guid from a static counter shared by all instances, so resetGuidReplacer
 * and setCollectionInfo affect every entity built after them. The parents list runs from the root
 * to the nearest ancestor, and the lookups for leaf parents, store connections and the
 * qualified-name delimiter read it from the end. Equality and hashing use only the identity
 * string.
 */
package MITI.bridges.atlas.export.entities;

import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.managers.TypesManager;
import MITI.bridges.atlas.export.types.utils.NameUtils;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.profiles.ProfiledObject;
import MITI.server.services.common.mir.ObjectDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AtlasEntity extends LinkedHashMap {

    // Builds the entity from a profiled object, using its object-definition string as the identity
    // and the type definition's name as the type name. The parent chain becomes the given parent's
    // own parents followed by that parent, so the last element is the nearest ancestor. A null
    // parent leaves the chain empty.
    public AtlasEntity(ProfiledObject profiledObject, AtlasEntity closestExternalLeafParens, AtlasTypeDef asTypeDef, String name, boolean isLeaf, boolean isNoNLeaf) {
        this(getObjectIdentity(profiledObject) , asTypeDef.getName(), name, isLeaf, isNoNLeaf);
        this.typeEntity = asTypeDef;
        if (closestExternalLeafParens == null) return;
        parents.addAll(closestExternalLeafParens.getParents());
        parents.add(closestExternalLeafParens);
    }

    // Collection info is static, so it applies to every entity constructed after it is set;
    // entities created earlier keep what they had.
    private static String collectionSource;
    private static String collectionId;
    private static String collectionPath;
    // All three values must be non-null or the call changes nothing, so new and old values are
    // never mixed.
    public static void setCollectionInfo(String collectionSource, String collectionId, String collectionPath) {
        if (collectionSource == null) return;
        if (collectionId == null) return;
        if (collectionPath == null) return;
        AtlasEntity.collectionSource = collectionSource;
        AtlasEntity.collectionId = collectionId;
        AtlasEntity.collectionPath = collectionPath;
    }

    // Runs from the constructor, and the three keys are written only when all the static values
    // are set.
    private void addCollectionInfo() {
        if (collectionPath == null) return;
        if (collectionId == null) return;
        if (collectionSource == null) return;
        put(COLLECTION_ID, collectionId);
        put(COLLECTION_PATH, collectionPath);
        put(COLLECTION_SOURCE, collectionSource);
    }

    // Updates both the type definition and the map's typeName. setTypeName changes only the map,
    // so after it getOriginalTypeName still reports the type definition's name.
    public void changeTypeDef(AtlasTypeDef asTypeDef) {
        this.typeEntity = asTypeDef;
        put("typeName",asTypeDef.getName());
    }

    public AtlasEntity getClosestLeafParent() {
        if (parents.isEmpty())
            return null;
        // Walks from the nearest ancestor toward the root but stops before index 0, so the root is
        // never returned even if it is a leaf. For example, parents [A(leaf), B, C(leaf)] return
        // C, while [A(leaf), B] return null.
        for (int i = parents.size() -1; i > 0; i--) { //we skip index 0
            if (parents.get(i).isLeaf()) {
                return parents.get(i);
            }
        }
        return null;
    }

    // Replaces the list rather than clearing it, so a list returned earlier by getParents is not
    // altered. It also writes an empty hierarchy list into the map.
    public void clearParents() {
        parents = new ArrayList<>();
        put("hierarchy", new ArrayList());
    }

    public AtlasEntity getSelfLeafOrClosestLeafParent() {
        if (isLeaf()) return this;
        return getClosestLeafParent();
    }

    public AtlasEntity(int externalOrder,String id , String typeName, String name, boolean isLeaf, boolean isNoNLeaf) {
        this(id, typeName, name, isLeaf, isNoNLeaf);
        this.externalOrder = externalOrder;
    }

    public AtlasEntity(String id , String typeName, String name, boolean isLeaf, boolean isNoNLeaf) {
        super(10);
        this.id = id;
        this.isLeaf = isLeaf;
        this.isNoNLeaf = isNoNLeaf;
        // Pre-decrement gives -1 to the first entity after a reset, then -2, and so on. The
        // negative value also becomes the default externalOrder and is stored as a string under
        // guid.
        guid = --currentGuidReplacer;
        externalOrder = guid;
        put("guid", String.valueOf(guid));
        put("typeName", typeName);
        // The name lives inside the nested attributes map, which getName, setName and the
        // qualified-name accessors all read and write.
        Map attributes = new LinkedHashMap();
        attributes.put("name", name);
        put("attributes", attributes);
        put("relationshipAttributes", new LinkedHashMap());
        addCollectionInfo();
    }

    private final String id;
    private boolean isLeaf;
    private boolean isNoNLeaf;
    protected ArrayList<AtlasEntity> parents = new ArrayList<>();

    // Restarts the numbering, so the next entity gets guid -1 again, and guids from before the
    // reset can repeat.
    public static void resetGuidReplacer() {
        currentGuidReplacer = 0;
    }
    private static int currentGuidReplacer = 0;
    private final int guid;
    private MIRStoreModel storeConnectionModel;
    protected AtlasTypeDef typeEntity;
    private int externalOrder;
    private boolean isUnsuportedExternalEntity = false;

    public static AtlasEntity cloneFrom(AtlasEntity entity, boolean isCopyAttributes) {
        // The copy gets a new guid from the counter and its type name from the map. The type
        // definition, parents, store connection and external order are not carried over.
        AtlasEntity attributes = new AtlasEntity(entity.getId(), entity.getTypeName(), entity.getName(), entity.isLeaf(), entity.isNoNLeaf());
        attributes.setQualifiedName(entity.getQualifiedName());
        // Copies the attribute entries into the copy's own map, which also writes the same name
        // and qualified name again; the values themselves are shared.
        if (isCopyAttributes)
            attributes.getAttributes().putAll(entity.getAttributes());
        return attributes;
    }

    public Map getAttributes() {
        return (Map) get("attributes");
    }

    public void addAttribute(String name, Object value) {
        getAttributes().put(name,value);
    }

    public Map getRelationshipAttributes() {
        return (Map) get("relationshipAttributes");
    }

    public String getQualifiedName() {
        return (String) getAttributes().get("qualifiedName");
    }

    public ArrayList getHierarchy() {
        return (ArrayList) get("hierarchy");
    }

    public void setQualifiedName(String name) {
        getAttributes().put("qualifiedName",name);
    }

    // Falls back to the map's typeName only for entities built without a type definition.
    public String getOriginalTypeName() {
        if (typeEntity == null)
            return (String) get("typeName");
        return typeEntity.getName();
    }

    public void setTypeName(String typeName) {
        put("typeName", typeName);
    }

    public String getName() {
        return (String) getAttributes().get("name");
    }

    public void setName(String name) {
        getAttributes().put("name",name);
    }

    public Integer getGuid() {
        return (guid);
    }

    public String getId() {
        return id;
    }

    public static String getObjectIdentity(ProfiledObject profiledObject) {
        return profiledObject.getObjectDefinition().toString();
    }

    public static String getObjectIdentity(ObjectDefinition objectDefinition) {
        return objectDefinition.toString();
    }

    // Hashing and equality rely only on the identity string, so two entities for the same source
    // object are equal even when their guids or attributes differ.
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    public boolean isNoNLeaf() {
        return isNoNLeaf;
    }

    public static final String TRAVERSED_LEAF_NODES = "traversedLeafNodes";
    public static final String TRAVERSED_NON_LEAF_NODES = "traversedNonLeafNodes";

    public static final String TRAVERSED_NON_LEAF_COUNT = "traversedNonLeafCount";
    public static final String TRAVERSED_LEAF_COUNT = "traversedLeafCount";

    public void addNonLeafAttributes(AtlasEntity parentEntity, AtlasTypeDef parentTypeDef) {
        addNonLeafAttributes(parentEntity,parentTypeDef, true);
    }

    // Acts on the parent, not on this entity. When the parent exists and is flagged non-leaf, its
    // attributes get isLeafNode set to the string "false".
    public void addNonLeafAttributes(AtlasEntity parentEntity, AtlasTypeDef parentTypeDef, boolean addLeafAttributesAgain) {
        if (parentEntity == null )
            return;
        if (!parentEntity.isNoNLeaf()) {
            return;
        }
        Map attributes = (Map) parentEntity.get("attributes");
        attributes.put("isLeafNode","false");
    }

    private static final String COLLECTION_ID = "collectionId";
    private static final String COLLECTION_PATH = "collectionPath";
    private static final String COLLECTION_SOURCE = "collectionSource";

    // Writes into the map that is passed in, and only when this entity is a leaf.
    public void addLeafAttributes(Map attributes) {
        if (!isLeaf()) return;
        attributes.put("isLeafNode","true");
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (object instanceof AtlasEntity)
            return ((AtlasEntity) object).getId().equals(getId());
        return object.equals(this);
    }

    public ArrayList<AtlasEntity> getParents() {
        return parents;
    }

    // Entities built from a bare type name have no type definition, so they are never external.
    public boolean isExternal() {
        return typeEntity != null && typeEntity.isExternal();

    }
    private static final long serialVersionUID = 1L;

    public void setExternalStoreConnectionModel(MIRStoreModel mirStoreConnectionModel) {
        storeConnectionModel = mirStoreConnectionModel;
    }

    public MIRStoreModel getExternalStoreConnectionModel() {
        return storeConnectionModel;
    }

    // Parents are checked nearest first, so the closest store-connection entity wins over
    // those nearer the root.
    public AtlasEntity getClosestExternalStoreConnectionModelEntity() {
        // The entity itself is checked before any parent.
        if (isStoreConnectionModel())
            return this;
        for (int i = parents.size() - 1; i >= 0; i--)
            if (parents.get(i).isStoreConnectionModel())
                return parents.get(i);
        return null;
    }

    public boolean isStoreConnectionModel() {
        return storeConnectionModel != null;
    }

    public void setIsLeaf(boolean b) {
        isLeaf = b;
    }

    public void setIsNoNLeaf(boolean b) {
        isNoNLeaf = b;
    }

    public void addParentEntity(AtlasEntity parentEntity) {
        parents.add(parentEntity);
    }

    public Integer getExternalOrder() {
        return externalOrder;
    }

    public String getTypeName() {
        String typeName = (String) get("typeName");
        return typeName;
    }

    public String getQualifiedNameDelimiter() {
        return getQualifiedNameDelimiter(true);
    }
    public String getQualifiedNameDelimiter(boolean excludePart) {
        String qualifiedNamePart = "";
        String typeName = getTypeName();
        if (typeName == null)
            return "";
        String[] partsOfType = typeName.split("_");
        String[] partsOfParentType = null;
        int i = getParents().size();
        if (i != 0) {
            partsOfParentType = getParents().get(i - 1).getTypeName().split("_");
        }
        // When the parent has the same type, no parts are collected and an empty string goes to
        // the helpers.
        if (!Arrays.equals(partsOfParentType, partsOfType)) {
            String qName = getQualifiedName();
            int firstBasicElement = 0;
            if (qName!=null) {
                // When there is no qualified name, no leading parts are skipped on this count.
                firstBasicElement = (qName.split("://")[0].split("_")).length;
            }
            boolean isMethodFirst = true;
            for (int j = 0; j < partsOfType.length; j++) {
                if (j < firstBasicElement)
                    continue;
                // skip type parts shared with the parent type at the same position
                if (excludePart && partsOfParentType != null && j < partsOfParentType.length && partsOfType[j].equals(partsOfParentType[j]))
                    continue;
                String singlePart = partsOfType[j];
                if (!isMethodFirst)
                    singlePart = NameUtils.capitalizeFirstChar(singlePart);
                qualifiedNamePart = qualifiedNamePart.concat(singlePart);
                isMethodFirst = false;
            }
        }
        // These two types ignore the computed part and return fixed segments.
        if (typeName.equals(TypesManager.PARAMETER))
            return "parameters/";
        if (typeName.equals(TypesManager.STORED_PROCEDURE_RESULT_SET))
            return "resultSets/";
        return NameUtils.endWithSlash(NameUtils.getPluralForm(qualifiedNamePart));
    }

    public boolean isUnsupportedExternalEntity() {
        return isUnsuportedExternalEntity;
    }

    public void setIsUnsuportedExternalEntity(boolean mustSetIsSwitchedExternalEntity) {
        isUnsuportedExternalEntity = mustSetIsSwitchedExternalEntity;
    }
}
