/*
 * Defines the BusinessObjects repository import options and messages. Each enumerated option is
 * built in three steps. First come BridgeEnumerationLiteral values. Next, a
 * BridgeOptionEnumerationLiteral groups those values in display order. Last, an ENUMERATED
 * BridgeOptionLiteral takes the group and one of its values as the default. Java forbids using a
 * later static field by simple name in an initializer, so each value and group is declared above
 * the option that uses it. The string, password, subset and directory options take their defaults
 * from BoRepositoryLiterals. prefix() returns the constant PREFIX.
 */
package MITI.messages.MIRBoRepositoryCommon;

import MITI.literals.BoRepositoryLiterals;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.text.BridgeEnumerationLiteral;
import MITI.util.text.BridgeOptionEnumerationLiteral;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;
import MITI.util.text.MessageLiteral;
import MITI.util.text.MessageLiteral.MessageLevel;

/**
 * BusinessObjects repository import options and messages. The version ids are plain dotted versions: the
 * launcher parses them as versions.
 */
public class MBI_BOREP {

	/**
	 * Held in a constant so that prefix() returns the same string on every call.
	 */
	private static final String PREFIX = "BoRepository";

	public static String prefix() {
		return PREFIX;
	}

	/**
	 * This value is not a version number. It is the first entry of the version group and the
	 * default of BP_VERSION11.
	 */
	public static final BridgeEnumerationLiteral BP_VERSION_AUTO_DETECT = new BridgeEnumerationLiteral("Auto detect",
			BoRepositoryLiterals.BP_VERSION_ENUM_AUTO_DETECT);

	/**
	 * The versions are declared newest first, from 14.3 down to 11.0. 14.0.6 has three parts and
	 * sits between 14.1 and 14.0.
	 */
	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_3 = new BridgeEnumerationLiteral("14.3",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_3);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_2 = new BridgeEnumerationLiteral("14.2",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_2);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_1 = new BridgeEnumerationLiteral("14.1",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_1);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_0_6 = new BridgeEnumerationLiteral("14.0.6",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_0_6);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_14_0 = new BridgeEnumerationLiteral("14.0",
			BoRepositoryLiterals.BP_VERSION_ENUM_14_0);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_12_1 = new BridgeEnumerationLiteral("12.1",
			BoRepositoryLiterals.BP_VERSION_ENUM_12_1);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_12_0 = new BridgeEnumerationLiteral("12.0",
			BoRepositoryLiterals.BP_VERSION_ENUM_12_0);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_11_5 = new BridgeEnumerationLiteral("11.5",
			BoRepositoryLiterals.BP_VERSION_ENUM_11_5);

	public static final BridgeEnumerationLiteral BP_VERSION_ENUM_11_0 = new BridgeEnumerationLiteral("11.0",
			BoRepositoryLiterals.BP_VERSION_ENUM_11_0);

	/**
	 * The array order sets the list order: Auto detect first, then the nine versions from newest
	 * to oldest, ten entries in all.
	 */
	public static final BridgeOptionEnumerationLiteral BP_VERSION11_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BP_VERSION_AUTO_DETECT, BP_VERSION_ENUM_14_3, BP_VERSION_ENUM_14_2, BP_VERSION_ENUM_14_1, BP_VERSION_ENUM_14_0_6, BP_VERSION_ENUM_14_0, BP_VERSION_ENUM_12_1, BP_VERSION_ENUM_12_0, BP_VERSION_ENUM_11_5, BP_VERSION_ENUM_11_0 });

	/**
	 * Uses the six-argument constructor: id, type, label, help text, the value group and a
	 * default. The default must be a member of that group.
	 */
	public static final BridgeOptionLiteral BP_VERSION11 = new BridgeOptionLiteral("Version",
			BridgeOptionType.ENUMERATED, BoRepositoryLiterals.BP_VERSION11_NAME, BoRepositoryLiterals.BP_VERSION11_DESC,
			BP_VERSION11_ENUM, BP_VERSION_AUTO_DETECT);

	/**
	 * Unlike the option classes that pass null, this STRING option takes its default from
	 * BoRepositoryLiterals.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY11_NAME = new BridgeOptionLiteral("System",
			BridgeOptionType.STRING, BoRepositoryLiterals.BP_REPOSITORY11_NAME_NAME, BoRepositoryLiterals.BP_REPOSITORY11_NAME_DESC,
			BoRepositoryLiterals.BP_REPOSITORY11_NAME_DEFAULT);

	/**
	 * These are the three authentication modes, grouped below in the order Enterprise, LDAP,
	 * Windows AD.
	 */
	public static final BridgeEnumerationLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE = new BridgeEnumerationLiteral("Enterprise",
			BoRepositoryLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE);

	public static final BridgeEnumerationLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP = new BridgeEnumerationLiteral("LDAP",
			BoRepositoryLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP);

	public static final BridgeEnumerationLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD = new BridgeEnumerationLiteral("Windows AD",
			BoRepositoryLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD);

	public static final BridgeOptionEnumerationLiteral BP_REPOSITORY_AUTHENTICATION_MODE_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE,
					BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP, BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD });

	/**
	 * Defaults to Enterprise, the first entry of its group.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_AUTHENTICATION_MODE = new BridgeOptionLiteral("Authentication mode",
			BridgeOptionType.ENUMERATED, BoRepositoryLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_NAME, BoRepositoryLiterals.BP_REPOSITORY_AUTHENTICATION_MODE_DESC,
			BP_REPOSITORY_AUTHENTICATION_MODE_ENUM, BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE);

	/**
	 * The user name and password options below both take defaults from BoRepositoryLiterals. The
	 * password option has the PASSWORD type rather than STRING.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY11_USER_NAME = new BridgeOptionLiteral("User name",
			BridgeOptionType.STRING, BoRepositoryLiterals.BP_REPOSITORY11_USER_NAME_NAME, BoRepositoryLiterals.BP_REPOSITORY11_USER_NAME_DESC,
			BoRepositoryLiterals.BP_REPOSITORY11_USER_NAME_DEFAULT);

	public static final BridgeOptionLiteral BP_REPOSITORY11_USER_PASSWORD = new BridgeOptionLiteral("Password",
			BridgeOptionType.PASSWORD, BoRepositoryLiterals.BP_REPOSITORY11_USER_PASSWORD_NAME, BoRepositoryLiterals.BP_REPOSITORY11_USER_PASSWORD_DESC,
			BoRepositoryLiterals.BP_REPOSITORY_USER_PASSWORD_DEFAULT);

	/**
	 * These are the three browsing modes, grouped below in the order universes, connections, all.
	 */
	public static final BridgeEnumerationLiteral BP_REPOSITORY_BROWSING_MODE_ENUM_UNIVERSES = new BridgeEnumerationLiteral("Universes only",
			BoRepositoryLiterals.BP_REPOSITORY_BROWSING_MODE_ENUM_UNIVERSES);

	public static final BridgeEnumerationLiteral BP_REPOSITORY_BROWSING_MODE_ENUM_CONNECTIONS = new BridgeEnumerationLiteral("Connections only",
			BoRepositoryLiterals.BP_REPOSITORY_BROWSING_MODE_ENUM_CONNECTIONS);

	public static final BridgeEnumerationLiteral BP_REPOSITORY_BROWSING_MODE_ENUM_ALL = new BridgeEnumerationLiteral("All",
			BoRepositoryLiterals.BP_REPOSITORY_BROWSING_MODE_ENUM_ALL);

	public static final BridgeOptionEnumerationLiteral BP_REPOSITORY_BROWSING_MODE_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BP_REPOSITORY_BROWSING_MODE_ENUM_UNIVERSES,
					BP_REPOSITORY_BROWSING_MODE_ENUM_CONNECTIONS, BP_REPOSITORY_BROWSING_MODE_ENUM_ALL });

	/**
	 * Defaults to All, the last of the three browsing modes.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_BROWSING_MODE = new BridgeOptionLiteral("Repository browsing mode",
			BridgeOptionType.ENUMERATED, BoRepositoryLiterals.BP_REPOSITORY_BROWSING_MODE_NAME, BoRepositoryLiterals.BP_REPOSITORY_BROWSING_MODE_DESC,
			BP_REPOSITORY_BROWSING_MODE_ENUM, BP_REPOSITORY_BROWSING_MODE_ENUM_ALL);

	/**
	 * Typed REPOSITORY_SUBSET, with a default taken from BoRepositoryLiterals.
	 */
	public static final BridgeOptionLiteral BP_REPOSITORY_SUBSET11 = new BridgeOptionLiteral("Repository subset",
			BridgeOptionType.REPOSITORY_SUBSET, BoRepositoryLiterals.BP_REPOSITORY_SUBSET11_NAME, BoRepositoryLiterals.BP_REPOSITORY_SUBSET11_DESC,
			BoRepositoryLiterals.BP_REPOSITORY_SUBSET_DEFAULT);

	/**
	 * Although typed BOOLEAN, this option passes MBCM's shared boolean value group and takes that
	 * group's false value as its default.
	 */
	public static final BridgeOptionLiteral BP_ADD_DEPENDENT_OBJECTS = new BridgeOptionLiteral("Add dependent objects",
			BridgeOptionType.BOOLEAN, BoRepositoryLiterals.BP_ADD_DEPENDENT_OBJECTS_NAME, BoRepositoryLiterals.BP_ADD_DEPENDENT_OBJECTS_DESC,
			MBCM.BOOLEAN_ENUM, MBCM.BOOLEAN_ENUM_VALUE_FALSE);

	/**
	 * With the next value, this forms a two-entry group for "Add specific objects", and None is
	 * the default.
	 */
	public static final BridgeEnumerationLiteral BP_ADD_SPECIFIC_OBJECTS_ENUM_NONE = new BridgeEnumerationLiteral("None",
			BoRepositoryLiterals.BP_ADD_SPECIFIC_OBJECTS_ENUM_NONE);

	public static final BridgeEnumerationLiteral BP_ADD_SPECIFIC_OBJECTS_ENUM_UNIVERSE_INDEPENDENT_DOCUMENTS = new BridgeEnumerationLiteral("Universe independent Documents",
			BoRepositoryLiterals.BP_ADD_SPECIFIC_OBJECTS_ENUM_UNIVERSE_INDEPENDENT_DOCUMENTS);

	public static final BridgeOptionEnumerationLiteral BP_ADD_SPECIFIC_OBJECTS_ENUM = new BridgeOptionEnumerationLiteral(
			new BridgeEnumerationLiteral[] { BP_ADD_SPECIFIC_OBJECTS_ENUM_NONE,
					BP_ADD_SPECIFIC_OBJECTS_ENUM_UNIVERSE_INDEPENDENT_DOCUMENTS });

	public static final BridgeOptionLiteral BP_ADD_SPECIFIC_OBJECTS = new BridgeOptionLiteral("Add specific objects",
			BridgeOptionType.ENUMERATED, BoRepositoryLiterals.BP_ADD_SPECIFIC_OBJECTS_NAME, BoRepositoryLiterals.BP_ADD_SPECIFIC_OBJECTS_DESC,
			BP_ADD_SPECIFIC_OBJECTS_ENUM, BP_ADD_SPECIFIC_OBJECTS_ENUM_NONE);

	/**
	 * Typed DIRECTORY, with a default path text taken from BoRepositoryLiterals.
	 */
	public static final BridgeOptionLiteral BP_JAVA_API_PATH = new BridgeOptionLiteral("Java API path",
			BridgeOptionType.DIRECTORY, BoRepositoryLiterals.BP_JAVA_API_PATH_NAME, BoRepositoryLiterals.BP_JAVA_API_PATH_DESC,
			BoRepositoryLiterals.BP_JAVA_API_PATH_DEFAULT);

	/**
	 * A message code is MBI_BOREP_, then a level letter, then a number. The numbers rise across
	 * all levels as one sequence, E0001, W0002, W0003 and so on, instead of restarting for each
	 * letter.
	 */
	public static final MessageLiteral BO_VERSION_NOT_SUPPORTED = new MessageLiteral("MBI_BOREP_E0001",
			BoRepositoryLiterals.BO_VERSION_NOT_SUPPORTED, MessageLevel.ERROR);

	public static final MessageLiteral CLIENT_VERSION_CONFLICT = new MessageLiteral("MBI_BOREP_W0002",
			BoRepositoryLiterals.CLIENT_VERSION_CONFLICT, MessageLevel.WARNING);

	public static final MessageLiteral COULD_NOT_DETECT_BO_VERSION = new MessageLiteral("MBI_BOREP_W0003",
			BoRepositoryLiterals.COULD_NOT_DETECT_BO_VERSION, MessageLevel.WARNING);

	public static final MessageLiteral DETECTED_BO_VERSION = new MessageLiteral("MBI_BOREP_I0004",
			BoRepositoryLiterals.DETECTED_BO_VERSION, MessageLevel.INFO);

	public static final MessageLiteral DETECTED_BO_JAVA_SDK = new MessageLiteral("MBI_BOREP_I0006",
			BoRepositoryLiterals.DETECTED_BO_JAVA_SDK, MessageLevel.INFO);

	public static final MessageLiteral ERR_WRONG_AUTH_METHOD = new MessageLiteral("MBI_BOREP_E0007",
			BoRepositoryLiterals.ERR_WRONG_AUTH_METHOD, MessageLevel.ERROR);

	public static final MessageLiteral ERR_LOGIN_ERROR = new MessageLiteral("MBI_BOREP_E0008",
			BoRepositoryLiterals.ERR_LOGIN_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral ERR_EXPIRED_PASSWORD = new MessageLiteral("MBI_BOREP_E0009",
			BoRepositoryLiterals.ERR_EXPIRED_PASSWORD, MessageLevel.ERROR);

	public static final MessageLiteral ERR_LOGIN_FAILED = new MessageLiteral("MBI_BOREP_E0010",
			BoRepositoryLiterals.ERR_LOGIN_FAILED, MessageLevel.ERROR);

	public static final MessageLiteral STS_LOGIN_SUCCESS = new MessageLiteral("MBI_BOREP_S0011",
			BoRepositoryLiterals.STS_LOGIN_SUCCESS, MessageLevel.STATUS);

	/**
	 * Reported at STATUS level, as its S code shows.
	 */
	public static final MessageLiteral BOREPO_I_BROWSING = new MessageLiteral("MBI_BOREP_S0012",
			BoRepositoryLiterals.BOREPO_I_BROWSING, MessageLevel.STATUS);

	public static final MessageLiteral BOREPO_I_ANALYTIC_IMPORT = new MessageLiteral("MBI_BOREP_S0013",
			BoRepositoryLiterals.BOREPO_I_ANALYTIC_IMPORT, MessageLevel.STATUS);

	/**
	 * The error counterpart of the analytic import status message above, reported at ERROR level.
	 */
	public static final MessageLiteral BOREPO_I_ANALYTIC_IMPORT_ERROR = new MessageLiteral("MBI_BOREP_E0014",
			BoRepositoryLiterals.BOREPO_I_ANALYTIC_IMPORT_ERROR, MessageLevel.ERROR);

	public static final MessageLiteral OBJECT_NOT_SUPPORTED = new MessageLiteral("MBI_BOREP_W0015",
			BoRepositoryLiterals.OBJECT_NOT_SUPPORTED, MessageLevel.WARNING);

	public static final MessageLiteral OBJECT_NOT_FOUND = new MessageLiteral("MBI_BOREP_E0016",
			BoRepositoryLiterals.OBJECT_NOT_FOUND, MessageLevel.ERROR);

	/**
	 * The last code in the sequence, reported at STATUS level.
	 */
	public static final MessageLiteral DOCUMENT_STATISTICS = new MessageLiteral("MBI_BOREP_S0017",
			BoRepositoryLiterals.DOCUMENT_STATISTICS, MessageLevel.STATUS);
}
