package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/**
 * This class contains literals for {@code MetaIntegrationProfilingXmlExport} bridge.
 */
public class MetaIntegrationProfilingXmlExportLiterals extends TextLiteralCollection {

	/**
	 * The constructor is private, so COLLECTION is the only instance. COLLECTION must stay
	 * declared above the literal fields. Static initializers run in textual order, and each
	 * literal is built with COLLECTION.new, which would throw a NullPointerException if COLLECTION
	 * were still null.
	 */
	private MetaIntegrationProfilingXmlExportLiterals() {
		// This name identifies the collection and is the same bridge name used in the
		// unsupported-browse message.
		super("MetaIntegrationProfilingXmlExport");
	}

	/**
	 * The single instance of {@code MetaIntegrationProfilingXmlExport} collection of literal texts.
	 */
	private static TextLiteralCollection COLLECTION = new MetaIntegrationProfilingXmlExportLiterals();

	/**
	 * The {@code BridgeSpecification} description for {@code MetaIntegrationProfilingXmlExport}.
	 */
	public static final TextLiteral BRIDGE_SPEC_METAINTEGRATIONPROFILINGXML_EXPORT_DESCRIPTION = COLLECTION.new TextLiteral(
		"bridge_spec_metaintegrationprofilingxml_export_description",
			"This ${BridgeLib.export_bridge_name} is a sample implementation of the Profiler SDK.\n"
			+"It transforms the input model(s) into profiled objects and prints them in XML format for demonstration purpose.\n"
			+"\n"
			+"${BridgeLib.bridge_spec_common_requirements_header}\n"
			+"n/a\n"
			+" \n"
			+"${BridgeLib.bridge_spec_common_faq_header}\n"
			+"n/a\n"
			+"\n"
			+"${BridgeLib.bridge_spec_common_limitations_header}\n"
			+"\n"
			+"${BridgeLib.bridge_spec_common_support_header}");

	/**
	 * The name property of Output Directory parameter.
	 */
	public static final TextLiteral BP_OUTPUT_DIRECTORY_NAME = COLLECTION.new TextLiteral(
		"bp_output_directory_name",
			"Output Directory");

	/**
	 * The description property of Output Directory parameter.
	 */
	public static final TextLiteral BP_OUTPUT_DIRECTORY_DESC = COLLECTION.new TextLiteral(
		"bp_output_directory_desc",
				" Specify the output directory where to save the profiling output."
				+" If this is a single model, then there would be one file model.xml and if its a multi-model, then there would be multiple files with a main.xml for the directory structure.");

	/**
	 * The default value property of File parameter.
	 */
	public static final TextLiteral BP_FILE_DEFAULT = COLLECTION.new TextLiteral(
		"bp_file_default",
				"");

	/**
	 * The name property of Profiles Directory parameter.
	 */
	public static final TextLiteral BP_PROFILE_DIRECTORY_NAME = COLLECTION.new TextLiteral(
		"bp_profile_directory_name",
			"Profiles Directory");

	/**
	 * The description property of Profiles Directory parameter.
	 */
	public static final TextLiteral BP_PROFILE_DIRECTORY_DESC = COLLECTION.new TextLiteral(
		"bp_profile_directory_desc",
				" Specify the directory where the profiles are present.");

	/**
	 * The name property of Profile File parameter.
	 */
	public static final TextLiteral BP_PROFILE_FILE_NAME = COLLECTION.new TextLiteral(
		"bp_profile_file_name",
			"Profile File");

	/**
	 * The description property of Profile File parameter.
	 */
	public static final TextLiteral BP_PROFILE_FILE_DESC = COLLECTION.new TextLiteral(
		"bp_profile_file_desc",
				"Specify the profile file to use. If this is empty, then the ${BridgeLib.export_bridge_name} will decide based on the input model.");

	/**
	 * The name property of Miscellaneous parameter.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral(
		"bp_miscellaneous_name",
			"Miscellaneous");

	/**
	 * The description property of Miscellaneous parameter.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral(
		"bp_miscellaneous_desc",
			"${BridgeLib.bp_misc_common_export_options}");

	/**
	 * The default value property of Miscellaneous parameter.
	 */
	public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral(
		"bp_miscellaneous_default",
				"");

	/**
	 * Get literal with the given identifier.
	 * @param identifier a {@link TextLiteral} identifier.
	 * @return the {@code TextLiteral} with a given identifier.
	 */
	public static final TextLiteral get(String identifier) {
		// The identifier is the first constructor argument of a literal. For example,
		// "bp_profile_file_name" refers to BP_PROFILE_FILE_NAME. Calling this static method
		// initializes the class first, so every literal above is constructed before the lookup
		// runs.
		return COLLECTION.getLiteral(identifier);
	}

}
