/*
 * Declares the option literals for an Amazon Athena JDBC import bridge as static constants, plus a
 * prefix() accessor that returns the bridge's fixed prefix string. Each of the seven
 * BridgeOptionLiteral constants pairs a display label and a BridgeOptionType with a name, a
 * description and a default value. Most take all three from JdbcAmazonAthenaImportLiterals.
 * BP_SCHEMA instead uses the generic schema description from JdbcCommonImportLiterals, passes null
 * as its default, and is the only REPOSITORY_SUBSET option. Beyond that, the types differ only in
 * that BP_DRIVER_LOCATION is a DIRECTORY and BP_SECRET is a PASSWORD, while the rest are STRING.
 * The constants are built once, at class initialization, and hold no mutable state of their own.
 */
package MITI.messages.MIRJdbcAmazonAthena;

import MITI.literals.JdbcAmazonAthenaImportLiterals;
import MITI.literals.JdbcCommonImportLiterals;
import MITI.util.text.BridgeOptionLiteral;

/**
 * The bridge option literals for {@code JDBCATHENA} bridges.
 */
public class MBI_JDBCATHENA
{
    /**
     * @return The prefix of this class of bridge.
     */
    public static String prefix()
    {
        // PREFIX is declared at the end of the class, but it is a static final String set from a
        // literal, which makes it a compile-time constant that Java inlines. So this always
        // returns "JdbcAmazonAthenaImport", even when it is called while the option literals above
        // are still being built. Moving the field or reordering it among the static initializers
        // does not change that result.
        return PREFIX;
    }


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_DRIVER_LOCATION_NAME JdbcAmazonAthenaImportLiterals.BP_DRIVER_LOCATION_NAME}.
     */
    public final static BridgeOptionLiteral BP_DRIVER_LOCATION =
        new BridgeOptionLiteral("Driver location",
                                BridgeOptionLiteral.BridgeOptionType.DIRECTORY,
                                JdbcAmazonAthenaImportLiterals.BP_DRIVER_LOCATION_NAME,
                                JdbcAmazonAthenaImportLiterals.BP_DRIVER_LOCATION_DESC,
                                JdbcAmazonAthenaImportLiterals.BP_DRIVER_LOCATION_DEFAULT);


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_S3_LOCATION_NAME JdbcAmazonAthenaImportLiterals.BP_S3_LOCATION_NAME}.
     */
    public final static BridgeOptionLiteral BP_S3_LOCATION =
        new BridgeOptionLiteral("Location",
                                BridgeOptionLiteral.BridgeOptionType.STRING,
                                JdbcAmazonAthenaImportLiterals.BP_S3_LOCATION_NAME,
                                JdbcAmazonAthenaImportLiterals.BP_S3_LOCATION_DESC,
                                JdbcAmazonAthenaImportLiterals.BP_S3_LOCATION_DEFAULT);


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_REGION_NAME JdbcAmazonAthenaImportLiterals.BP_REGION_NAME}.
     */
    public final static BridgeOptionLiteral BP_REGION =
        new BridgeOptionLiteral("Region",
                                BridgeOptionLiteral.BridgeOptionType.STRING,
                                JdbcAmazonAthenaImportLiterals.BP_REGION_NAME,
                                JdbcAmazonAthenaImportLiterals.BP_REGION_DESC,
                                JdbcAmazonAthenaImportLiterals.BP_REGION_DEFAULT);


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_ACCESS_KEY_NAME JdbcAmazonAthenaImportLiterals.BP_ACCESS_KEY_NAME}.
     */
    public final static BridgeOptionLiteral BP_ID =
        new BridgeOptionLiteral("Access Key ID",
                                BridgeOptionLiteral.BridgeOptionType.STRING,
                                JdbcAmazonAthenaImportLiterals.BP_ACCESS_KEY_NAME,
                                JdbcAmazonAthenaImportLiterals.BP_ACCESS_KEY_DESC,
                                JdbcAmazonAthenaImportLiterals.BP_ACCESS_KEY_DEFAULT);


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_SECRET_KEY_NAME JdbcAmazonAthenaImportLiterals.BP_SECRET_KEY_NAME}.
     */
    public final static BridgeOptionLiteral BP_SECRET =
        new BridgeOptionLiteral("Secret Access key",
                                BridgeOptionLiteral.BridgeOptionType.PASSWORD,
                                JdbcAmazonAthenaImportLiterals.BP_SECRET_KEY_NAME,
                                JdbcAmazonAthenaImportLiterals.BP_SECRET_KEY_DESC,
                                JdbcAmazonAthenaImportLiterals.BP_SECRET_KEY_DEFAULT);


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_MISCELLANEOUS_NAME JdbcAmazonAthenaImportLiterals.BP_MISCELLANEOUS_NAME}.
     */
    public final static BridgeOptionLiteral BP_MISCELLANEOUS =
        new BridgeOptionLiteral("Miscellaneous",
                                BridgeOptionLiteral.BridgeOptionType.STRING,
                                JdbcAmazonAthenaImportLiterals.BP_MISCELLANEOUS_NAME,
                                JdbcAmazonAthenaImportLiterals.BP_MISCELLANEOUS_DESC,
                                JdbcAmazonAthenaImportLiterals.BP_MISCELLANEOUS_DEFAULT);


    /**
     * @return {@link JdbcAmazonAthenaImportLiterals#BP_SCHEMA_NAME JdbcAmazonAthenaImportLiterals.BP_SCHEMA_NAME}.
     */
    public final static BridgeOptionLiteral BP_SCHEMA =
        new BridgeOptionLiteral("Schema",
                                BridgeOptionLiteral.BridgeOptionType.REPOSITORY_SUBSET,
                                JdbcAmazonAthenaImportLiterals.BP_SCHEMA_NAME,
                                JdbcCommonImportLiterals.BP_SCHEMA_GENERIC_DESC,
                                null);


    /**
     * The prefix.
     */
    private static final String PREFIX = "JdbcAmazonAthenaImport";
}
