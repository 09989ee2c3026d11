package MITI.bridges.atlas.export.types.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import MITI.bridges.atlas.export.types.AtlasTypeDef;
import MITI.bridges.atlas.export.types.utils.NameUtils;
import MITI.sdk.profiles.ProfiledAttribute;
import MITI.sdk.profiles.ProfiledObject;

/**
 * The Atlas types of one export: an entity type per profiled type, named &lt;service type&gt;_&lt;type&gt;
 * (the type word comes from the profile data file, type.&lt;profiled type&gt;=&lt;word&gt;[,external]; a
 * profiled type it does not name is skipped), with the attributes its objects have; a composition
 * relationship type per pair of entity types that aggregation links join; a process type and its input and
 * output relationship types. The type name constants are those of the current service type.
 */
public class TypesManager {

	public static String PARAMETER;
	public static String STORED_PROCEDURE_RESULT_SET;
	public static String TABLE;
	public static String VIEW;
	public static String STORED_PROCEDURE;
	public static String SCRIPT;
	public static String QUERY;
	public static String QUERY_OUTPUT_TABLE;
	public static String TABLE_PROCESS;
	public static String PACKAGE;
	public static String SCHEMA;
	public static String INFO_CUBE;
	public static String AGGREGATE_CUBE;
	public static String HYBRID_PROVIDER;
	public static String MULTI_PROVIDER;
	public static String STREAM;
	public static String STREAM_QUERY;

	/** Attributes that the Atlas super types already hold. */
	private static final List<String> INHERITED = List.of("name", "qualifiedName", "description", "owner");

	/** The entity types by name. */
	public static class TypeDefsStore {

		private final Map<String, AtlasTypeDef> typeDefs = new LinkedHashMap<String, AtlasTypeDef>();

		public AtlasTypeDef getTypeDef(String name) {
			return typeDefs.get(name);
		}
	}

	private final String serviceType;

	private final Properties profileData;

	private final TypeDefsStore typeDefsStore = new TypeDefsStore();

	private final Map<String, AtlasTypeDef> relationshipDefs = new LinkedHashMap<String, AtlasTypeDef>();

	/**
	 * @param serviceType the prefix of the type names, such as "erwin"
	 * @param profileData the profile data file (its type.* entries)
	 */
	public TypesManager(String serviceType, Properties profileData) {
		this.serviceType = serviceType;
		this.profileData = profileData;
		PARAMETER = typeName("parameter");
		STORED_PROCEDURE_RESULT_SET = typeName("stored_procedure_result_set");
		TABLE = typeName("table");
		VIEW = typeName("view");
		STORED_PROCEDURE = typeName("stored_procedure");
		SCRIPT = typeName("script");
		QUERY = typeName("query");
		QUERY_OUTPUT_TABLE = typeName("query_output_table");
		TABLE_PROCESS = typeName("table_process");
		PACKAGE = typeName("package");
		SCHEMA = typeName("schema");
		INFO_CUBE = typeName("info_cube");
		AGGREGATE_CUBE = typeName("aggregate_cube");
		HYBRID_PROVIDER = typeName("hybrid_provider");
		MULTI_PROVIDER = typeName("multi_provider");
		STREAM = typeName("stream");
		STREAM_QUERY = typeName("stream_query");
		AtlasTypeDef process = new AtlasTypeDef(getProcessTypeName(), "Process", false, false);
		process.addAttribute("columnMapping");
		typeDefsStore.typeDefs.put(process.getName(), process);
	}

	private String typeName(String word) {
		return serviceType + "_" + word;
	}

	public String getCurrentServiceType() {
		return serviceType;
	}

	/** "erwin_table" gives "table"; a name of another service stays. */
	public String removeServiceType(String typeName) {
		return typeName.startsWith(serviceType + "_") ? typeName.substring(serviceType.length() + 1) : typeName;
	}

	public TypeDefsStore getTypeDefsStore() {
		return typeDefsStore;
	}

	public String getProcessTypeName() {
		return typeName("process");
	}

	public String getProcessInputsRelationName() {
		return typeName("dataset_process_inputs");
	}

	public String getProcessOutputsRelationName() {
		return typeName("process_dataset_outputs");
	}

	/** @return the entity type of a profiled object, made (with no attribute) when it is met first */
	public AtlasTypeDef getTypeDef(ProfiledObject object) {
		String entry = profileData.getProperty("type." + object.getType());
		String name = entry == null ? typeName(NameUtils.uncapitalizeAndUnderscore(object.getType())) : typeName(entry.split(",")[0]);
		AtlasTypeDef typeDef = typeDefsStore.getTypeDef(name);
		if (typeDef == null) {
			typeDef = new AtlasTypeDef(name, "DataSet", entry != null && entry.endsWith(",external"), entry == null);
			typeDef.addAttribute("isLeafNode");
			typeDefsStore.typeDefs.put(name, typeDef);
		}
		return typeDef;
	}

	/** Adds the type of a profiled object, with its attributes. */
	public void addObject(ProfiledObject object) {
		AtlasTypeDef typeDef = getTypeDef(object);
		for (ProfiledAttribute attribute : object.getAttributes()) {
			String name = getAttributeName(attribute);
			if (!INHERITED.contains(name)) {
				typeDef.addAttribute(name);
			}
		}
	}

	/** @return the Atlas name of an attribute: "Data Steward" gives "data_Steward", "physicalName" stays */
	public static String getAttributeName(ProfiledAttribute attribute) {
		String name = attribute.getName().replaceAll("[^A-Za-z0-9_]", "_");
		return name.isEmpty() ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

	/** Adds the composition relationship type between the types of parent and child. */
	public void addAggregation(AtlasTypeDef parent, AtlasTypeDef child) {
		String name = parent.getName() + "_" + getChildrenAttributeName(child);
		if (!relationshipDefs.containsKey(name)) {
			relationshipDefs.put(name, new AtlasTypeDef(name, "COMPOSITION", parent.getName(), getChildrenAttributeName(child),
					child.getName(), getParentAttributeName(parent)));
		}
	}

	/** "erwin_column" gives "columns": the attribute of a parent that lists its children of that type. */
	public String getChildrenAttributeName(AtlasTypeDef child) {
		return NameUtils.getPluralForm(removeServiceType(child.getName()));
	}

	/** "erwin_table" gives "table": the attribute of a child that names its parent of that type. */
	public String getParentAttributeName(AtlasTypeDef parent) {
		return removeServiceType(parent.getName());
	}

	/** @return the entity types to post: those with entities, and the process type when lineage is exported */
	public List<AtlasTypeDef> getEntityDefs(boolean withProcess) {
		List<AtlasTypeDef> defs = new ArrayList<AtlasTypeDef>();
		for (AtlasTypeDef def : typeDefsStore.typeDefs.values()) {
			if (!def.skipEntity() && (withProcess || !def.getName().equals(getProcessTypeName()))) {
				defs.add(def);
			}
		}
		return defs;
	}

	/** @return the composition types, and the process input and output types when lineage is exported */
	public List<AtlasTypeDef> getRelationshipDefs(boolean withProcess) {
		List<AtlasTypeDef> defs = new ArrayList<AtlasTypeDef>(relationshipDefs.values());
		if (withProcess) {
			defs.add(new AtlasTypeDef(getProcessInputsRelationName(), "ASSOCIATION", "DataSet", typeName("inputToProcesses"),
					getProcessTypeName(), typeName("inputs")));
			defs.add(new AtlasTypeDef(getProcessOutputsRelationName(), "ASSOCIATION", getProcessTypeName(), typeName("outputs"),
					"DataSet", typeName("outputFromProcesses")));
		}
		return defs;
	}
}
