/*
 * Defines the IBM Cognos Framework Manager import bridge's user-visible texts as keyed literals:
 * the bridge description, the parameter names, descriptions, defaults and choice labels, and the
 * log messages. A single private instance, COLLECTION, is created when the class loads. Each
 * public static field then registers one literal in it with a key and a default text. The static
 * get method fetches any of them by key. Some texts hold ${BridgeLib.…} tokens that name literals
 * outside this class, and messages hold positional placeholders such as {0} and {1}.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * Text literals of the IBM Cognos Framework Manager import bridge.
 */
public class CognosRnFrameworkManager2ImportLiterals extends TextLiteralCollection {

	/**
	 * The constructor is private, so the only instance is COLLECTION, created once during static
	 * initialization.
	 */
	private CognosRnFrameworkManager2ImportLiterals() {
		// Hands the collection name to TextLiteralCollection, which owns every literal registered
		// through this instance.
		super("CognosRnFrameworkManager2Import");
	}

	/**
	 * The collection holding these literals.
	 */
	private static TextLiteralCollection COLLECTION = new CognosRnFrameworkManager2ImportLiterals();

	/**
	 * Gets the literal by key.
	 * 
	 * @param key
	 *            The key.
	 * @return The literal.
	 */
	public static final TextLiteral get(String key) {
		// Lookup is delegated entirely to the shared instance, so the result depends on keys
		// registered by the field initializers below; those have all run once the class is
		// initialized.
		return COLLECTION.getLiteral(key);
	}

	/**
	 * The bridge description
	 */
	public static final TextLiteral BRIDGE_SPEC_COGNOSRNFRAMEWORKMANAGER2_IMPORT_DESCRIPTION = COLLECTION.new TextLiteral(
			"bridge_spec_cognosrnframeworkmanager2_import_description",
			"The ${BridgeLib.import_bridge_name} imports IBM Cognos Framework manager models in XML format.\n"
					+ "\n"
					+ "${BridgeLib.bridge_spec_common_requirements_header}\n"
					+ "n/a\n"
					+ "\n"
					+ "${BridgeLib.bridge_spec_common_faq_header}\n"
					+ "n/a\n"
					+ "\n"
					+ "${BridgeLib.bridge_spec_common_limitations_header}\n"
					+ "Cognos expressions may use a cognos proprietary macro language, the syntax of this language is not supported (parsed). " +
					"Therefore lineage might be incomplete if any such macros are used.\n"
					+ "\n"
					+ "FrameworkManager allows defining models with many locales, and selecting one of them as the default locale.\n" +
					"Please note that the bridge only supports the default locale for unique identification of objects, and lineage tracing purpose.\n" +
					"If you create FM QuerySubjects with different names in different locales, only the name in default locale will be used to connect to reports' expressions.\n" +
					"As requirement, FM models should be designed with a single locale, or your reports should match the default locale of their source FM model.\n" +
					"\n" +
					"SUPPORT\n"
					+ "\n"
					+ "${BridgeLib.bridge_spec_common_support_header}\n"
					+ "\n"
					+ "Q: How do I provide IBM Cognos Framework Manager metadata to support team to reproduce an issue?\n"
					+ "A: If you have the Framework Manager project from which you published the package, " +
					"please ZIP up that project and submit to support team.\n" +
					"If you do not have the Framework Manager project, you can export the IBM Cognos package of interest and send the resulting archive to support team.\n" +
					"For more details on exporting IBM Cognos server metadata please refer to IBM Cognos documentation, " +
					"or to the description of IBM Cognos Content Manager import ${BridgeLib.import_bridge_name}.");

	/**
	 * Every literal here is built with COLLECTION.new, which creates an inner-class instance bound
	 * to the collection. Static initializers run in textual order, so these fields must stay below
	 * the COLLECTION declaration; otherwise the qualifier would still be null when they execute.
	 */
	public static final TextLiteral BP_FILE_NAME = COLLECTION.new TextLiteral("bp_file_name", "File");

	/**
	 * Tells the user to pick the project's model.xml, so the file parameter expects that native
	 * XML file.
	 */
	public static final TextLiteral BP_FILE_DESC = COLLECTION.new TextLiteral(
			"bp_file_desc",
			"The ${BridgeLib.import_bridge_name} uses the native XML file from IBM Cognos Framework Manager:\n\n"
					+ "Use the ellipsis (...) button to navigate to the project's directory you want to import and select the file 'model.xml'.");

	/**
	 * Completes the name, description and default trio for the file parameter, keyed with the same
	 * bp_file prefix.
	 */
	public static final TextLiteral BP_FILE_DEFAULT = COLLECTION.new TextLiteral("bp_file_default", "");

	public static final TextLiteral BP_FOLDER_REPRESENTATION_NAME = COLLECTION.new TextLiteral
			("bp_folder_representation_name", "Folder representation");

	/**
	 * The description quotes the three choice labels 'Ignore', 'Flat' and 'Hierarchical' word for
	 * word, so changing one of the ENUM texts below also means editing this text.
	 */
	public static final TextLiteral BP_FOLDER_REPRESENTATION_DESC = COLLECTION.new TextLiteral(
			"bp_folder_representation_desc",
			"Select how folders from IBM Cognos Framework Manager should be represented.\n"
					+ "'Ignore'\n"
					+ "Folders are ignored.\n"
					+ "\n"
					+ "'Flat'\n"
					+ "Folders are represented as Diagrams. Their hierarchy is not preserved.\n"
					+ "\n"
					+ "'Hierarchical'\n" + "Folders are represented as Diagrams and their hierarchy is preserved.");

	/**
	 * Choice labels whose keys share the bp_folder_representation_enum_ prefix with their
	 * parameter.
	 */
	public static final TextLiteral BP_FOLDER_REPRESENTATION_ENUM_IGNORE = COLLECTION.new TextLiteral
			("bp_folder_representation_enum_ignore", "Ignore");

	public static final TextLiteral BP_FOLDER_REPRESENTATION_ENUM_FLAT = COLLECTION.new TextLiteral
			("bp_folder_representation_enum_flat", "Flat");

	public static final TextLiteral BP_FOLDER_REPRESENTATION_ENUM_HIERARCHICAL = COLLECTION.new TextLiteral
			("bp_folder_representation_enum_hierarchical", "Hierarchical");

	public static final TextLiteral BP_PACKAGE_REPRESENTATION_NAME = COLLECTION.new TextLiteral(
			"bp_package_representation_name",
			"Package representation");

	/**
	 * Quotes the labels 'Ignore', 'Subject Areas' and 'Model' defined by the three ENUM literals
	 * that follow, so keep the wording aligned. The 'Model' choice is described as applying to
	 * published packages only.
	 */
	public static final TextLiteral BP_PACKAGE_REPRESENTATION_DESC = COLLECTION.new TextLiteral(
			"bp_package_representation_desc",
					"Select how the packages from IBM Cognos Framework Manager should be represented.\n"
					+ "'Ignore'\n"
					+ "Ignore subject areas.\n"
					+ "\n"
					+ "'Subject Areas'\n"
					+ "Represent packages as subject areas.\n"
					+ "\n" + "'Model'\n" + "Represent the package as the model. (For published packages only)");

	public static final TextLiteral BP_PACKAGE_REPRESENTATION_ENUM_IGNORE = COLLECTION.new TextLiteral
			("bp_package_representation_enum_ignore",
					"Ignore");

	/**
	 * Display text for the second package choice; its wording must match the quoted 'Subject
	 * Areas' in the description above.
	 */
	public static final TextLiteral BP_PACKAGE_REPRESENTATION_ENUM_SUBJECT_AREAS = COLLECTION.new TextLiteral(
			"bp_package_representation_enum_subject_areas",
			"Subject Areas");

	public static final TextLiteral BP_PACKAGE_REPRESENTATION_ENUM_MODEL = COLLECTION.new TextLiteral
			("bp_package_representation_enum_model", "Model");

	public static final TextLiteral BP_TABLES_DESIGN_LEVEL_NAME = COLLECTION.new TextLiteral(
			"bp_tables_design_level_name",
			"Tables design level");

	/**
	 * The two quoted options, 'Logical and physical' and 'Physical', are the texts of the two ENUM
	 * literals below.
	 */
	public static final TextLiteral BP_TABLES_DESIGN_LEVEL_DESC = COLLECTION.new TextLiteral(
			"bp_tables_design_level_desc",
			"This option controls the design level of the imported tables. "
					+ "It is particularly relevant when exporting metadata to a target tool which supports two views of the model: "
					+ "a logical view and a physical view. Some Data Modeling tools support this concept, where you can decide if a "
					+ "table appears both as a physical table and as a logical entity. Some Business Intelligence tools also "
					+ "support this concept, where you can decide if a table appears both in the physical model and in the "
					+ "business view of the model.\n'Logical and physical'\n"
					+ "The tables will appear both in the logical view and in the physical view of the model.\n\n'Physical'\n"
					+ "The tables will appear only in the physical view of the model .");

	/**
	 * Label of the physical-only table choice.
	 */
	public static final TextLiteral BP_TABLES_DESIGN_LEVEL_ENUM_PHYSICAL = COLLECTION.new TextLiteral(
			"bp_tables_design_level_enum_physical",
			"Physical");

	/**
	 * Label of the choice placing tables in both views.
	 */
	public static final TextLiteral BP_TABLES_DESIGN_LEVEL_ENUM_LOGICAL_AND_PHYSICAL = COLLECTION.new TextLiteral(
			"bp_tables_design_level_enum_logical_and_physical",
			"Logical and physical");

	public static final TextLiteral BP_IGNORE_USAGE_PROPERTY_NAME = COLLECTION.new TextLiteral
			("bp_ignore_usage_property_name", "Ignore usage property");

	/**
	 * Describes 'True' and 'False' choices; no enum literals for them are defined here.
	 */
	public static final TextLiteral BP_IGNORE_USAGE_PROPERTY_DESC = COLLECTION.new TextLiteral(
			"bp_ignore_usage_property_desc"	, "Specify whether the usage property of a queryItem should be used."
			+ "\n\n'True'\n"
			+ "QueryItem of usage attribute will be represented as a dimension attribute, and a queryItem of usage fact will be represented as a measure."
			+ "\n\n'False'\n"	+ "Ignore query items.");

	public static final TextLiteral BP_MACRO_VALUES_FILE_NAME = COLLECTION.new TextLiteral(
			"bp_macro_values_file_name",
			"Macro values file");

	/**
	 * Documents the expected file layout, one macro=value pair per line. The example shows that a
	 * left side can be a whole macro expression, not only a $name, with its replacement on the
	 * right side. Macros without a value are reported in the log and left unsubstituted.
	 */
	public static final TextLiteral BP_MACRO_VALUES_FILE_DESC = COLLECTION.new TextLiteral(
			"bp_macro_values_file_desc",
			"File defining list of macro replacement values:\n"
			+ "macro1=value1\n"
			+ "macro2=value2\n"
			+ "...\n"
			+ "macroN=valueN\n\n"
			+ "For example:\n"
			+ "$machine=localhost\n"
			+ "$runLocale=en\n"
			+ "sq($runLocale)='en'\n"
			+ "dq('Column ' + $runLocale)=\"Column en\"\n"
			+ "$Language_lookup{$runLocale}=EN\n"
			+ "prompt('CountryName')=France\n"
			+ "'[NAMESPACE].[QUERYSUBJECT].[QUERYITEM_'+$Language_lookup{$runLocale}+']'=[NAMESPACE].[QUERYSUBJECT].[QUERYITEM_EN]\n"
			+ "\n"
			+ "FrameworkManager models may use macros to parameterize SQL statements. \n"
			+ "The macros may contain dynamic prompts, which are only defined at runtime. \n"
			+ "In such cases, the ${BridgeLib.import_bridge_name} will print warnings in the log that it could not determine the value of a macro "
			+ "and will simply leave that macro without any substitution in the resulting model. \n"
			+ "In order to determine the correct macro substitution values, "
			+ "the ${BridgeLib.import_bridge_name} reads a macro values file with the macro and the correct value to substitute.");

	/**
	 * Default of the macro values file parameter, paired with the name and description above.
	 */
	public static final TextLiteral BP_MACRO_VALUES_FILE_DEFAULT = COLLECTION.new TextLiteral(
			"bp_macro_values_file_default",
			"");

	public static final TextLiteral BP_REPOSITORY_PACKAGE_PATH_NAME = COLLECTION.new TextLiteral(
			"bp_repository_package_path_name",
			"__Package repository path__");

	/**
	 * Together with the repository path name above and the default further down, forms the package
	 * repository path parameter.
	 */
	public static final TextLiteral BP_REPOSITORY_PACKAGE_PATH_DESC = COLLECTION.new TextLiteral(
			"bp_repository_package_path_desc",
			"The path of the published package in the IBM Cognos repository.");

	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral
			("bp_miscellaneous_name", "Miscellaneous");

	/**
	 * The text starts with the BridgeLib common import options token and then appends the heading
	 * for this bridge's own options after a blank line.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral
			("bp_miscellaneous_desc", "${BridgeLib.bp_misc_common_import_options}"
					+ "\n\n" + "IBM COGNOS FRAMEWORKMANAGER OPTIONS");

	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral
			("bp_miscellaneous_default", "");

	/**
	 * Default of the repository path parameter, keyed with the same bp_repository_package_path
	 * prefix as its name and description.
	 */
	public static final TextLiteral BP_REPOSITORY_PACKAGE_PATH_DEFAULT = COLLECTION.new TextLiteral(
			"bp_repository_package_path_default",
			"");

	/**
	 * Takes two arguments: index 0 is printed before the colon, and index 1 is the skipped tag's
	 * name.
	 */
	public static final TextLiteral COG_I_UNKNOWN_TAG = COLLECTION.new TextLiteral("cog_i_unknown_tag",
			"{0} : Skipping the unknown tag '{1}'");

	/**
	 * Argument order matters: index 0 is the expected type and index 1 the type actually found on
	 * the stack.
	 */
	public static final TextLiteral COG_I_BAD_OBJECT_ON_STACK = COLLECTION.new TextLiteral("cog_i_bad_object_on_stack",
			"The object on the stack was expected to be of type '{0}' and found '{1}'.");

	/**
	 * No placeholders; a fixed progress message.
	 */
	public static final TextLiteral COG_I_POST_PROCESSING = COLLECTION.new TextLiteral("cog_i_post_processing",
			"Post processing the imported model...");

	/**
	 * Index 0 is the tag and index 1 the context it appeared in.
	 */
	public static final TextLiteral COG_I_UNSUPPORTED_CONTEXT = COLLECTION.new TextLiteral(
			"cog_i_unsupported_context", "The tag '{0}' is unsupported in the context '{1}'");

	/**
	 * The key and field name lack the cog_i_ and COG_I_ prefixes used by the neighbouring
	 * messages, so look it up by exactly this key.
	 */
	public static final TextLiteral UNSUPPORTED_SHORTCUT_TYPE = COLLECTION.new TextLiteral(
			"unsupported_shortcut_type", "Unsupported shortcut type: {0}");

	/**
	 * The single argument is the detected database, inserted between quotes.
	 */
	public static final TextLiteral COG_I_DATABASE_DETECTED = COLLECTION.new TextLiteral("cog_i_database_detected",
			"Target database detected as '{0}'");

	/**
	 * Index 0 reads as a noun after "a", and index 1 follows the colon.
	 */
	public static final TextLiteral COG_I_EXTERNAL_SOURCE = COLLECTION.new TextLiteral("cog_i_external_source",
			"The model references a {0}: {1}");

	/**
	 * Index 0 is the file that failed to open and index 1 the error text; both are quoted.
	 */
	public static final TextLiteral COG_I_UNABLE_TO_OPEN_INPUT_FILE = COLLECTION.new TextLiteral(
			"cog_i_unable_to_open_input_file", "Unable to open '{0}'. The error is: '{1}'");

	/**
	 * No arguments; the message names 'project' as the required root element.
	 */
	public static final TextLiteral COG_I_BAD_COGNOSHEADER_ERROR = COLLECTION.new TextLiteral(
			"cog_i_bad_cognosheader_error", "The XML document root element should be 'project'.");

	/**
	 * The single argument holds the detected locales.
	 */
	public static final TextLiteral COG_I_MULTIPLE_LOCALES = COLLECTION.new TextLiteral(
			"cog_i_multiple_locales", "Detected multiple locales: {0}.");

	/**
	 * The single argument is the default locale, which the bridge description says is the only one
	 * used to identify objects.
	 */
	public static final TextLiteral COG_I_DEFAULT_LOCALE = COLLECTION.new TextLiteral("cog_i_default_locale",
			"Importing according to default locale '{0}'.");

    /**
     * Takes one argument, the macro that was found.
     */
    public static final TextLiteral COG_I_DETECTED_MACRO = COLLECTION.new TextLiteral("cog_i_detected_macro",
            "Detected macro: {0}");
}
