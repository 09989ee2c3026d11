package MITI.bridges.atlas.export.types;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An Atlas type definition; it is itself the map that is posted ("category", "name", "superTypes",
 * "attributeDefs", or the ends of a relationship type). A type that is skipped gets no entities (its
 * objects' children go to its objects' parent) and is not posted; an external type stands for objects of
 * another system.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AtlasTypeDef extends LinkedHashMap {

	private static final long serialVersionUID = 1L;

	private final Set<String> attributeNames = new LinkedHashSet<String>();

	private final boolean external;

	private final boolean skipped;

	/** An entity type of the super type given ("DataSet", "Process"). */
	public AtlasTypeDef(String name, String superType, boolean external, boolean skipped) {
		this.external = external;
		this.skipped = skipped;
		put("category", "ENTITY");
		put("name", name);
		put("typeVersion", "1.0");
		List superTypes = new ArrayList();
		superTypes.add(superType);
		put("superTypes", superTypes);
		put("attributeDefs", new ArrayList());
	}

	/**
	 * A relationship type between two entity types: end 1 holds the attribute name1 (a set of ends 2), end 2
	 * the attribute name2 (one end 1 for a composition, a set for an association).
	 */
	public AtlasTypeDef(String name, String category, String type1, String name1, String type2, String name2) {
		this.external = false;
		this.skipped = false;
		put("category", "RELATIONSHIP");
		put("name", name);
		put("typeVersion", "1.0");
		put("relationshipCategory", category);
		put("propagateTags", "NONE");
		put("endDef1", end(type1, name1, "COMPOSITION".equals(category), "SET"));
		put("endDef2", end(type2, name2, false, "COMPOSITION".equals(category) ? "SINGLE" : "SET"));
	}

	private static Map end(String type, String name, boolean container, String cardinality) {
		Map end = new LinkedHashMap();
		end.put("type", type);
		end.put("name", name);
		end.put("isContainer", container);
		end.put("cardinality", cardinality);
		return end;
	}

	public String getName() {
		return (String) get("name");
	}

	/** Adds a text attribute, once. */
	public void addAttribute(String name) {
		if (attributeNames.add(name)) {
			Map def = new LinkedHashMap();
			def.put("name", name);
			def.put("typeName", "string");
			def.put("isOptional", true);
			def.put("cardinality", "SINGLE");
			def.put("isUnique", false);
			def.put("isIndexable", false);
			((List) get("attributeDefs")).add(def);
		}
	}

	public boolean hasAttribute(String name) {
		return attributeNames.contains(name);
	}

	public boolean isExternal() {
		return external;
	}

	public boolean skipEntity() {
		return skipped;
	}
}
