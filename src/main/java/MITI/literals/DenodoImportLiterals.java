/*
 * Registers the Denodo import option texts in one DenodoImport collection as _name/_desc pairs:
 * driver location, URL, user, password, databases, views and miscellaneous options. The static
 * field creates the collection before the literals bind to it through COLLECTION.new TextLiteral.
 * This class declares no get method and no message literal.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literal collection named "DenodoImport": the texts of the Denodo import options.
 */
public class DenodoImportLiterals extends TextLiteralCollection {

	/**
	 * Private, so the static field holds the only instance, under the collection name
	 * "DenodoImport".
	 */
	private DenodoImportLiterals() {
		super("DenodoImport");
	}

	/**
	 * This must stay above the literals: Java runs static initializers in text order.
	 */
	private static TextLiteralCollection COLLECTION = new DenodoImportLiterals();

	public static final TextLiteral BP_DRIVER_LOCATION_NAME = COLLECTION.new TextLiteral("bp_driver_location_name", "Driver location");
	public static final TextLiteral BP_DRIVER_LOCATION_DESC = COLLECTION.new TextLiteral("bp_driver_location_desc",
			"The jar file or folder of the Denodo JDBC driver.");
	public static final TextLiteral BP_URL_DENODO_NAME = COLLECTION.new TextLiteral("bp_url_denodo_name", "URL");
	public static final TextLiteral BP_URL_DENODO_DESC = COLLECTION.new TextLiteral("bp_url_denodo_desc",
			"The JDBC URL of the Virtual DataPort server, e.g. jdbc:vdb://localhost:9999/admin");
	public static final TextLiteral BP_USER_NAME = COLLECTION.new TextLiteral("bp_user_name", "User");
	public static final TextLiteral BP_USER_DESC = COLLECTION.new TextLiteral("bp_user_desc",
			"The user of the server.");
	public static final TextLiteral BP_PASSWORD_NAME = COLLECTION.new TextLiteral("bp_password_name", "Password");
	public static final TextLiteral BP_PASSWORD_DESC = COLLECTION.new TextLiteral("bp_password_desc",
			"The password of the user.");
	public static final TextLiteral BP_DENODO_DATABASE_NAME = COLLECTION.new TextLiteral("bp_denodo_database_name", "Database");
	public static final TextLiteral BP_DENODO_DATABASE_DESC = COLLECTION.new TextLiteral("bp_denodo_database_desc",
			"The databases to import, separated by semicolons; all when empty.");
	public static final TextLiteral BP_DENODO_VIEWS_NAME = COLLECTION.new TextLiteral("bp_denodo_views_name", "Views");
	/**
	 * The example holds two patterns separated by ';'. v_% takes the views whose names start with
	 * v_, and NOT tmp% leaves out those that start with tmp.
	 */
	public static final TextLiteral BP_DENODO_VIEWS_DESC = COLLECTION.new TextLiteral("bp_denodo_views_desc",
			"The views to import, as a semicolon separated list of name patterns (% any text), e.g. v_%; NOT tmp%");
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
	/**
	 * The help text lists several flags in one line, with ';' between one flag and its meaning and
	 * the next.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc",
			"-backup <empty folder>: also write what is read as CSV files; -restore <folder>: read those files instead of the server; -multiModel (or -model.split): a model per database; -datasource.double_quotes <names>: data sources whose identifiers are quoted with double quotes");
}
