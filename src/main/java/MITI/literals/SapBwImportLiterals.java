/*
 * Holds the option texts and messages of the SAP BW import as constants of one "SapBwImport"
 * collection. The options describe reaching the application server, optionally through a
 * SAProuter, and logging on with client, user, password and language. They also cover where the
 * JCo library lives, a mapping file for source systems, the system's technical name, and an
 * offline dump folder. The messages report errors, warnings, status and debug timings. There is no
 * get method, so callers read the fields.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "SapBwImport": the texts of the SAP BW import options and messages. Each field is one literal, registered under a
 * lowercase key that matches its field name.
 */
public class SapBwImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the COLLECTION field is the only instance and owns every literal.
	 */
	private SapBwImportLiterals() {
		super("SapBwImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new SapBwImportLiterals();

	/**
	 * Options come as NAME and DESC pairs with no DEFAULT literals, in the order a logon needs
	 * them: host, router, system number, client, user, password, language.
	 */
	public static final TextLiteral BP_ASHOST_NAME = COLLECTION.new TextLiteral("bp_ashost_name", "Application server host");
	public static final TextLiteral BP_ASHOST_DESC = COLLECTION.new TextLiteral("bp_ashost_desc", "The host name or IP address of the SAP BW application server.");
	public static final TextLiteral BP_ROUTER_NAME = COLLECTION.new TextLiteral("bp_router_name", "SAProuter");
	public static final TextLiteral BP_ROUTER_DESC = COLLECTION.new TextLiteral("bp_router_desc", "The SAProuter string to reach the application server through, if any.");
	public static final TextLiteral BP_SYSTEM_NUMBER_NAME = COLLECTION.new TextLiteral("bp_system_number_name", "System number");
	/**
	 * The descriptions fix the formats: the system number has two digits and the client has three.
	 */
	public static final TextLiteral BP_SYSTEM_NUMBER_DESC = COLLECTION.new TextLiteral("bp_system_number_desc", "The two-digit system number of the application server.");
	public static final TextLiteral BP_CLIENT_NAME = COLLECTION.new TextLiteral("bp_client_name", "Client");
	public static final TextLiteral BP_CLIENT_DESC = COLLECTION.new TextLiteral("bp_client_desc", "The SAP client (three digits) to log on to.");
	public static final TextLiteral BP_USERNAME_NAME = COLLECTION.new TextLiteral("bp_username_name", "User");
	public static final TextLiteral BP_USERNAME_DESC = COLLECTION.new TextLiteral("bp_username_desc", "The SAP user to log on as.");
	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");
	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc", "The password of the SAP user.");
	public static final TextLiteral BP_LANGUAGE_NAME = COLLECTION.new TextLiteral("bp_language_name", "Language");
	public static final TextLiteral BP_LANGUAGE_DESC = COLLECTION.new TextLiteral("bp_language_desc", "The logon language (such as EN); descriptions are read in it.");
	public static final TextLiteral BP_JCO_API_PATH_NAME = COLLECTION.new TextLiteral("bp_jco_api_path_name", "JCo library path");
	public static final TextLiteral BP_JCO_API_PATH_DESC = COLLECTION.new TextLiteral("bp_jco_api_path_desc", "The folder that holds sapjco3.jar and its native library.");
	public static final TextLiteral BP_MAPPING_CONFIGURATION_NAME = COLLECTION.new TextLiteral("bp_mapping_configuration_name", "Mapping configuration");
	public static final TextLiteral BP_MAPPING_CONFIGURATION_DESC = COLLECTION.new TextLiteral("bp_mapping_configuration_desc", "An XML file that maps the source systems to the connections of other models.");
	public static final TextLiteral BP_TECH_NAME_NAME = COLLECTION.new TextLiteral("bp_tech_name_name", "Technical system name");
	public static final TextLiteral BP_TECH_NAME_DESC = COLLECTION.new TextLiteral("bp_tech_name_desc", "The name of the SAP BW system; it names the imported directory structure.");
	/**
	 * By its description, giving a dump path switches the import to reading AREA.txt files offline
	 * instead of connecting. The SYSTEMINFO area named in the error below is one such area.
	 */
	public static final TextLiteral BP_DUMP_PATH_NAME = COLLECTION.new TextLiteral("bp_dump_path_name", "Dump path");
	public static final TextLiteral BP_DUMP_PATH_DESC = COLLECTION.new TextLiteral("bp_dump_path_desc", "A folder with a dump of the SAP BW metadata (one tab-separated file per area, AREA.txt): when given, the import reads it offline and does not connect.");
	public static final TextLiteral BP_CUSTOMIZATION_NAME = COLLECTION.new TextLiteral("bp_customization_name", "Customization");
	public static final TextLiteral BP_CUSTOMIZATION_DESC = COLLECTION.new TextLiteral("bp_customization_desc", "Options for special cases, as advised by support.");
	/**
	 * The messages start here, named by prefix: err for errors, wrn for warnings, sts for status,
	 * dbg for debug.
	 */
	public static final TextLiteral ERR_SYSTEM_INFO = COLLECTION.new TextLiteral("err_system_info", "The SAP BW system information (area SYSTEMINFO) can't be read.");
	/**
	 * Has three slots: {0} the application, {1} the source system, and {2} the DataSource placed
	 * under the not connected nodes.
	 */
	public static final TextLiteral WRN_DATASOURCE_APPLICATION_WASNOT_FOUND = COLLECTION.new TextLiteral("wrn_datasource_application_wasnot_found", "The application {0} of the source system {1} is not found; the DataSource {2} is put under the not connected nodes.");
	/**
	 * Uses the same three slots as the text above, but here {0} is the DataSource application that
	 * was not found.
	 */
	public static final TextLiteral WRN_DATASOURCE_DATASOURCEAPPLICATION_WASNOT_FOUND = COLLECTION.new TextLiteral("wrn_datasource_datasourceapplication_wasnot_found", "The DataSource application {0} of the source system {1} is not found for the DataSource {2}.");
	public static final TextLiteral STS_IMPORTING = COLLECTION.new TextLiteral("sts_importing", "Importing the SAP BW system {0} ({1}).");
	/**
	 * {0} names the timed step and {1} is its duration in milliseconds. For example, it might read
	 * "Time to read: 120 ms".
	 */
	public static final TextLiteral DBG_PERFORMANCE_COUNTER = COLLECTION.new TextLiteral("dbg_performance_counter", "Time to {0}: {1} ms");
	/**
	 * {0} is the count of imported items and {1} names what they were imported from.
	 */
	public static final TextLiteral DBG_IMPORT_ITEMS_COUNTER = COLLECTION.new TextLiteral("dbg_import_items_counter", "Imported {0} items of {1}.");
}
