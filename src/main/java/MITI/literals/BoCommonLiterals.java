/*
 * Holds the English texts for the BusinessObjects common messages and for the Miscellaneous bridge
 * option, each registered under a string id in one collection named BoCommon. One private instance
 * is created when the class loads, and each public constant is an inner TextLiteral bound to that
 * instance, so no constant can exist before it. Message texts have positional {0} and {1} slots
 * for arguments, and the option description embeds ${BridgeLib...} references to texts held in
 * another collection. Callers either use the constants directly or look one up by its id through
 * get.
 */
package MITI.literals;

import MITI.util.text.TextLiteralCollection;

public class BoCommonLiterals extends TextLiteralCollection {


	/**
	 * Private, so the only instance is the one assigned to COLLECTION below; the name passed up is
	 * the same BoCommon string that MBI_BOCOM returns as its prefix.
	 */
	private BoCommonLiterals() {
		super("BoCommon");
	}
	
	
	/**
	 * Must stay above every TextLiteral field, because static fields are initialized in textual
	 * order and COLLECTION.new on a still-null field would throw a NullPointerException.
	 */
	private static TextLiteralCollection COLLECTION = new BoCommonLiterals();
	

	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_NAME = 
		      COLLECTION.new TextLiteral("bp_miscellaneous_name", "Miscellaneous");
		  
	/**
	 * Long help text for the Miscellaneous option, built by joining lines; each doubled backslash
	 * in the Java source becomes a single backslash in the Windows paths the user sees.
	 */
	public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DESC = 
		      COLLECTION.new TextLiteral("bp_miscellaneous_desc", "${BridgeLib.bp_misc_common_import_options}\n\n"+
		    		"BUSINESS OBJECTS OPTIONS\n"+
		    		"Note that the ${BridgeLib.import_bridge_name}'s default JRE may not compatible with SAP BusinessObjects depending:\n"+
		    		"- on the JRE version: e.g. OpenJDK 11 instead of Oracle JVM 8\n"+
		    		"- or the JRE edition: For XI versions 4.2 and older, a 32 bit JRE is needed for BusinessObjects Universes that use ODBC/OLEDB connections,\n"+
		    		"Therefore, the ${BridgeLib.import_bridge_name} should use the JRE delivered with BusinessObjects, e.g.\n"+
		    		"-java.executable \"C:\\Program Files (x86)\\SAP BusinessObjects\\SAP BusinessObjects Enterprise XI 4.0\\win32_x86\\jre8\\bin\\javaw.exe\"\n\n"+
		    		"In addition, a BusinessObjects repository may contain two types of Universes that may have different JRE requirements:\n"+
		    		"- a classic BusinessObjects Designer's universe.UNV for which is read by a C++ COM based ${BridgeLib.import_bridge_name}.\n"+
		    		"- the newer BusinessObjects Information Design Tool (IDT)'s universe.UNX for which a specific JRE can specified as defined below: \n\n"+
		    		"-businessobjects.idt.java32.executable <JRE path> (previously -idtJre32)\n"+
		    		"Sets the absolute path to JRE (javaw.exe on Windows) to be used for IDT, e.g.\n"+
		    		"-businessobjects.idt.java32.executable \"C:\\Program Files (x86)\\SAP BusinessObjects\\SAP BusinessObjects Enterprise XI 4.0\\win32_x86\\jre8\\bin\\javaw.exe\"\n\n"+
		    		"-businessobjects.idt.java32.memory <path> (previously -idtJre32m)\n"+
		    		"Sets the maximum size of the memory used by the JRE for IDT, e.g.\n"+
		    		"-businessobjects.idt.java32.memory 1G\n"+
		    		"-businessobjects.idt.java32.memory 1024M");
		  
		public static final TextLiteralCollection.TextLiteral BP_MISCELLANEOUS_DEFAULT = 
			      COLLECTION.new TextLiteral("bp_miscellaneous_default", "");
		
		
		public static final TextLiteralCollection.TextLiteral BO_CONFIGURATION_ERROR = 
			      COLLECTION.new TextLiteral("bo_configuration_error", "BO configuration error: {0}");
		  
		/**
		 * {0} is the connections file path and {1} the error text, in that order.
		 */
		public static final TextLiteralCollection.TextLiteral ERROR_SAVING_CONNECTIONS = 
			      COLLECTION.new TextLiteral("error_saving_connections", "Error saving connections to file '{0}': {1}");
		  
		public static final TextLiteralCollection.TextLiteral ERROR_LOADING_CONNECTIONS = 
			      COLLECTION.new TextLiteral("error_loading_connections", "Error loading connections from file '{0}': {1}");
		
		public static final TextLiteralCollection.TextLiteral WRN_CONNECTION_TYPE_UNKNOWN = 
			      COLLECTION.new TextLiteral("wrn_connection_type_unknown", "Unknown connection type '{0}'");
		  
		public static final TextLiteralCollection.TextLiteral WRN_NETWORK_LAYER_UNKNOWN = 
			      COLLECTION.new TextLiteral("wrn_network_layer_unknown", "Unknown network layer '{0}'");
		  
		public static final TextLiteralCollection.TextLiteral DETECTED_SERVER_VERSION = 
			      COLLECTION.new TextLiteral("detected_server_version", "Detected server version {0}");
		  
		public static final TextLiteralCollection.TextLiteral UNSUPPORTED_JAVA_VERSION = 
			      COLLECTION.new TextLiteral("unsupported_java_version", "Detected java version {0}, BusinessObjects requires java version {1}");
		  
		
		  /**
		   * Looks up a literal by its string id, such as error_saving_connections, in the single
		   * BoCommon collection.
		   */
		  public static final TextLiteralCollection.TextLiteral get(String id) { return COLLECTION.getLiteral(id); }    	    		
	  
}
