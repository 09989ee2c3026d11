package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "CaErwin9XmlImport": the texts of the erwin 9 XML import options and
 * messages. Each field is one literal, registered under a lowercase key that matches its field name.
 */
public class CaErwin9XmlImportLiterals extends TextLiteralCollection {

	private CaErwin9XmlImportLiterals() {
		super("CaErwin9XmlImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new CaErwin9XmlImportLiterals();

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
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${BridgeLib.bp_misc_common_import_options}");
	public static final TextLiteral ERW9_I_BAD_ERWIN9HEADER_ERROR = COLLECTION.new TextLiteral("erw9_i_bad_erwin9header_error", "The file '{0}' is not an erwin 9 XML file: its root element is neither <erwin nor <ERwin.");

	public static final TextLiteral get(String key) {
		return COLLECTION.getLiteral(key);
	}
}
