package MITI.bridges.atlas.export.entities;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An Atlas relationship; it is itself the map that is posted: "guid", "typeName", "attributes" (when
 * given) and the two ends ("end1", "end2": type name, guid and qualified name of each entity). Ids count
 * up from 1 in the order relationships are made.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AtlasRelationshipEntity extends LinkedHashMap {

	private static final long serialVersionUID = 1L;

	private static int lastId = 0;

	private final Integer id = ++lastId;

	private final AtlasEntity end1;

	private final AtlasEntity end2;

	public AtlasRelationshipEntity(String guid, String relationName, Map attributes, AtlasEntity end1, AtlasEntity end2) {
		this.end1 = end1;
		this.end2 = end2;
		put("guid", guid);
		put("typeName", relationName);
		if (attributes != null) {
			put("attributes", attributes);
		}
		put("end1", reference(end1));
		put("end2", reference(end2));
	}

	/** @return the reference to an entity that a relationship end or attribute holds: its guid, type and qualified name */
	public static Map reference(AtlasEntity entity) {
		Map end = new LinkedHashMap();
		end.put("guid", entity.get("guid"));
		end.put("typeName", entity.getTypeName());
		Map unique = new LinkedHashMap();
		unique.put("qualifiedName", entity.getQualifiedName());
		end.put("uniqueAttributes", unique);
		return end;
	}

	public Integer getId() {
		return id;
	}

	public AtlasEntity getEnd1() {
		return end1;
	}

	public AtlasEntity getEnd2() {
		return end2;
	}
}
