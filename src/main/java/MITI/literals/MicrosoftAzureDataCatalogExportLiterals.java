/*
 * Holds this bridge's text literals in one collection named after the bridge. Each constant pairs
 * a lookup key with its default English text. The static get method resolves any key at runtime
 * through the same collection.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

/** Platform specific text static fields for easy access to i18n literals and text files content. */
public class MicrosoftAzureDataCatalogExportLiterals extends TextLiteralCollection
{
   /**
    * The constructor is private, so the class is instantiated only here, giving the single
    * COLLECTION instance.
    */
   private MicrosoftAzureDataCatalogExportLiterals() { super("MicrosoftAzureDataCatalogExport"); }
   /**
    * This must stay above the literal fields because each one is created with COLLECTION.new
    * TextLiteral. Static initializers run in textual order, so moving this line below them would
    * leave COLLECTION null and throw a NullPointerException during class loading.
    */
   private static TextLiteralCollection COLLECTION = new MicrosoftAzureDataCatalogExportLiterals();

   // Bridge Spec
   public static final TextLiteral BRIDGE_SPEC_MICROSOFTAZUREDATACATALOG_EXPORT_DESCRIPTION = COLLECTION.new TextLiteral("bridge_spec_microsoftazuredatacatalog_export_description", "REQUIREMENTS\nn/a\n\nFREQUENTLY ASKED QUESTIONS\nn/a\n\nLIMITATIONS\nRefer to the current general known limitations at http://vendor.example/Products/KnownLimitations.html or bundled in Documentation/ReadMe/MIMBKnownLimitations.html\n\nSUPPORT\nProvide a trouble shooting package with debug log. Debug log can be set in the UI or in conf/conf.properties with MIR_LOG_LEVEL=6 ");

   // Bridge Parameters
   public static final TextLiteral BP_URL_NAME = COLLECTION.new TextLiteral("bp_url_name", "URL");
   public static final TextLiteral BP_URL_DESC = COLLECTION.new TextLiteral("bp_url_desc", "Atlas Endpoint, e.g.\nhttps://youradc.catalog.azure.com");
   /**
    * The default is empty, and getParameters declares the URL parameter as required, so the user
    * must supply a value.
    */
   public static final TextLiteral BP_URL_DEFAULT = COLLECTION.new TextLiteral("bp_url_default", "");

   public static final TextLiteral BP_DIRECTORY_ID_NAME = COLLECTION.new TextLiteral("bp_directory_id_name", "Directory (tenant) ID");
   public static final TextLiteral BP_DIRECTORY_ID_DESC = COLLECTION.new TextLiteral("bp_directory_id_desc", "Directory (tenant) ID.");
   public static final TextLiteral BP_DIRECTORY_ID_DEFAULT = COLLECTION.new TextLiteral("bp_directory_id_default", "");

   public static final TextLiteral BP_APPLICATION_ID_NAME = COLLECTION.new TextLiteral("bp_application_id_name", "Application (client) ID");
   public static final TextLiteral BP_APPLICATION_ID_DESC = COLLECTION.new TextLiteral("bp_application_id_desc", "Application (client) ID.");
   public static final TextLiteral BP_APPLICATION_ID_DEFAULT = COLLECTION.new TextLiteral("bp_application_id_default", "");

   public static final TextLiteral BP_CLIENT_SECRET_NAME = COLLECTION.new TextLiteral("bp_client_secret_name", "Client secret");
   public static final TextLiteral BP_CLIENT_SECRET_DESC = COLLECTION.new TextLiteral("bp_client_secret_desc", "Client secret.");
   public static final TextLiteral BP_CLIENT_SECRET_DEFAULT = COLLECTION.new TextLiteral("bp_client_secret_default", "");

   public static final TextLiteral BP_MISCELLANEOUS_NAME = COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
   /**
    * The text opens with a placeholder that names a literal of another collection. The defaults it
    * documents, 100 entities and 1000 relationships per file, match the values createApi falls
    * back to when these options are absent or unparsable.
    */
   public static final TextLiteral BP_MISCELLANEOUS_DESC = COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${BridgeLib.bp_misc_common_export_options}\n\nMICROSOFT AZURE DATA CATALOG OPTIONS\n-backup <folder>\nWrites the typedefs, responses, entities and relationships as JSON files into the folder.\n\n-backup.only\nSends nothing: only writes the files of -backup.\n\n-entities.split.size <number of entities>\nEntities per file (100 by default).\n\n-relationships.split.size <number of relationships>\nRelationships per file (1000 by default).\n\n-skip.lineage\nExports no lineage (no process types, processes or their relationships).");
   /**
    * An empty default leaves miscParams without options, so every split size and the lineage flag
    * keep their built-in values.
    */
   public static final TextLiteral BP_MISCELLANEOUS_DEFAULT = COLLECTION.new TextLiteral("bp_miscellaneous_default", "");

   // static method
   public static final TextLiteral get(String key) { return COLLECTION.getLiteral(key); }
}
