/*
 * Declares a fixed prefix string and four static bridge option constants for the profiling XML
 * export. Each constant is built once, when the class loads, from a label, an option type, and
 * name, description and default values taken from MetaIntegrationProfilingXmlExportLiterals.
 */
package MITI.messages.MIRMetaIntegrationProfilingXml;

import MITI.literals.MetaIntegrationProfilingXmlExportLiterals;
import MITI.util.text.BridgeOptionLiteral;

public class MBE_PRFL {
   private static final String PREFIX = "MetaIntegrationProfilingXmlExport" ;

   /**
    * Returns the same constant on every call.
    */
   public static String prefix() {
      return PREFIX ;
   }

   ///////////////////////////////////////////////////////////
   // Bridge properties
   ///////////////////////////////////////////////////////////

   public static final BridgeOptionLiteral BP_OUTPUT_DIRECTORY = new BridgeOptionLiteral( "Output Directory", BridgeOptionLiteral.BridgeOptionType.DIRECTORY, MetaIntegrationProfilingXmlExportLiterals.BP_OUTPUT_DIRECTORY_NAME, MetaIntegrationProfilingXmlExportLiterals.BP_OUTPUT_DIRECTORY_DESC, MetaIntegrationProfilingXmlExportLiterals.BP_FILE_DEFAULT ) ;
   /**
    * Like the output directory option, this directory option uses BP_FILE_DEFAULT as its default.
    */
   public static final BridgeOptionLiteral BP_PROFILE_DIRECTORY = new BridgeOptionLiteral( "Profiles Directory", BridgeOptionLiteral.BridgeOptionType.DIRECTORY, MetaIntegrationProfilingXmlExportLiterals.BP_PROFILE_DIRECTORY_NAME, MetaIntegrationProfilingXmlExportLiterals.BP_PROFILE_DIRECTORY_DESC, MetaIntegrationProfilingXmlExportLiterals.BP_FILE_DEFAULT ) ;
   /**
    * This is the only FILE-typed option, and it shares BP_FILE_DEFAULT with both directory
    * options.
    */
   public static final BridgeOptionLiteral BP_PROFILE_FILE = new BridgeOptionLiteral( "Profile File", BridgeOptionLiteral.BridgeOptionType.FILE, MetaIntegrationProfilingXmlExportLiterals.BP_PROFILE_FILE_NAME, MetaIntegrationProfilingXmlExportLiterals.BP_PROFILE_FILE_DESC, MetaIntegrationProfilingXmlExportLiterals.BP_FILE_DEFAULT ) ;
   /**
    * This is the only STRING-typed option, and the only one with its own default literal rather
    * than BP_FILE_DEFAULT.
    */
   public static final BridgeOptionLiteral BP_MISCELLANEOUS = new BridgeOptionLiteral( "Miscellaneous", BridgeOptionLiteral.BridgeOptionType.STRING, MetaIntegrationProfilingXmlExportLiterals.BP_MISCELLANEOUS_NAME, MetaIntegrationProfilingXmlExportLiterals.BP_MISCELLANEOUS_DESC, MetaIntegrationProfilingXmlExportLiterals.BP_MISCELLANEOUS_DEFAULT ) ;
}
