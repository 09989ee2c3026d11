/*
 * Registers the erwin 9 XML import texts in one CaErwin9XmlImport collection. Option labels and
 * help texts come in _name/_desc pairs, followed by error, status and warning messages. The
 * message keys start with erw9_i_ and end with their kind. The static field creates the collection
 * before the literals, and each literal binds to it through COLLECTION.new TextLiteral as the
 * static initializer runs. get returns a literal from its key string.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "CaErwin9XmlImport": the texts of the erwin 9 XML import options and
 * messages. Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class CaErwin9XmlImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static field holds the only instance; "CaErwin9XmlImport" is the collection
	 * name passed to super.
	 */
	private CaErwin9XmlImportLiterals() {
		super("CaErwin9XmlImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new CaErwin9XmlImportLiterals();

	/**
	 * The help texts below describe each boolean option as a "True: ... False: ..." pair, the
	 * first half being what the import does when the option is set.
	 */
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral("bp_file_desc", "The erwin model saved as XML (repository format).");
	public static final TextLiteral BP_IMPORT_UDPS_NAME = COLLECTION.new TextLiteral("bp_import_udps_name", "Import UDPs");
	public static final TextLiteral BP_IMPORT_UDPS_DESC = COLLECTION.new TextLiteral("bp_import_udps_desc", "True: the user-defined properties of the objects are imported as their property values. False: they are left out.");
	public static final TextLiteral BP_IMPORT_RELATIONSHIP_NAME_NAME = COLLECTION.new TextLiteral("bp_import_relationship_name_name", "Import relationship names");
	public static final TextLiteral BP_IMPORT_RELATIONSHIP_NAME_DESC = COLLECTION.new TextLiteral("bp_import_relationship_name_desc", "True: a relationship's name names its association. False: the association is named after its two entities.");
	public static final TextLiteral BP_IMPORT_COLUMN_ORDER_NAME = COLLECTION.new TextLiteral("bp_import_column_order_name", "Import column order from");
	public static final TextLiteral BP_IMPORT_COLUMN_ORDER_DESC = COLLECTION.new TextLiteral("bp_import_column_order_desc", "True: the attributes of an entity are ordered as its physical columns. False: as its logical attributes.");
	public static final TextLiteral BP_IMPORT_OWNER_SCHEMAS_NAME = COLLECTION.new TextLiteral("bp_import_owner_schemas_name", "Import owner schemas");
	public static final TextLiteral BP_IMPORT_OWNER_SCHEMAS_DESC = COLLECTION.new TextLiteral("bp_import_owner_schemas_desc", "True: the owner of each table becomes a database schema that holds it. False: owners are left out.");
	public static final TextLiteral BP_IMPORT_DIAGRAMS_NAME = COLLECTION.new TextLiteral("bp_import_diagrams_name", "Import diagrams");
	public static final TextLiteral BP_IMPORT_DIAGRAMS_DESC = COLLECTION.new TextLiteral("bp_import_diagrams_desc", "True: each subject area's diagrams are imported with the entities they show. False: no diagram is imported.");
	public static final TextLiteral BP_MOVE_ENTITIES_TO_SUBJECT_AREAS_NAME = COLLECTION.new TextLiteral("bp_move_entities_to_subject_areas_name", "Move entities to subject areas");
	public static final TextLiteral BP_MOVE_ENTITIES_TO_SUBJECT_AREAS_DESC = COLLECTION.new TextLiteral("bp_move_entities_to_subject_areas_desc", "True: each entity is put in a package named after the first subject area that holds it. False: all entities stay in the model's package.");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The whole help text is a ${collection.key} reference to a BridgeLib literal rather than text
	 * of its own. The part before the dot matches the name a collection passes to super.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${BridgeLib.bp_misc_common_import_options}");
	/**
	 * In these file errors, placeholder {0} is the file; the read error adds the cause as {1}.
	 */
	public static final TextLiteral ERW9_I_BAD_ERWIN9HEADER_ERROR = COLLECTION.new TextLiteral("erw9_i_bad_erwin9header_error", "The file '{0}' is not an erwin 9 XML file: its root element is neither <erwin nor <ERwin.");
	public static final TextLiteral ERW9_I_READ_FILE_ERROR = COLLECTION.new TextLiteral("erw9_i_read_file_error", "The file '{0}' can't be read as XML: {1}");
	public static final TextLiteral ERW9_I_NO_MODEL_ERROR = COLLECTION.new TextLiteral("erw9_i_no_model_error", "The file '{0}' holds no erwin model (no <Model> element).");
	public static final TextLiteral ERW9_I_IMPORTING_MODEL_STATUS = COLLECTION.new TextLiteral("erw9_i_importing_model_status", "Importing the erwin model '{0}' from '{1}'.");
	/**
	 * Three counts in a fixed order: {0} entities, {1} attributes, {2} relationships; the
	 * arguments must be passed in the same order.
	 */
	public static final TextLiteral ERW9_I_IMPORTED_MODEL_STATUS = COLLECTION.new TextLiteral("erw9_i_imported_model_status", "Imported {0} entities, {1} attributes and {2} relationships.");
	public static final TextLiteral ERW9_I_UNKNOWN_TARGET_SERVER_WARNING = COLLECTION.new TextLiteral("erw9_i_unknown_target_server_warning", "The target server '{0}' (version {1}) is not a known database: the model's database is left unset.");
	public static final TextLiteral ERW9_I_MISSING_REFERENCE_WARNING = COLLECTION.new TextLiteral("erw9_i_missing_reference_warning", "The object '{0}' refers to '{1}', which the file does not hold: the reference is left out.");
	public static final TextLiteral ERW9_I_RELATIONSHIP_SKIPPED_WARNING = COLLECTION.new TextLiteral("erw9_i_relationship_skipped_warning", "The relationship '{0}' lacks its parent or child entity: it is left out.");
	/**
	 * The placeholders follow argument order but not text order: {1}, the parent entity, appears
	 * in the text before {0}, the relationship.
	 */
	public static final TextLiteral ERW9_I_NO_PARENT_KEY_WARNING = COLLECTION.new TextLiteral("erw9_i_no_parent_key_warning", "The parent entity '{1}' of the relationship '{0}' has no primary key: the relationship gets no foreign key.");
	public static final TextLiteral ERW9_I_UDP_OWNER_TYPE_WARNING = COLLECTION.new TextLiteral("erw9_i_udp_owner_type_warning", "The UDP '{0}' belongs to '{1}' objects, which are not imported: its values are left out.");

	/**
	 * Delegates to the collection's getLiteral; for example, get("erw9_i_no_model_error") returns
	 * the no-model message above by its key.
	 */
	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
