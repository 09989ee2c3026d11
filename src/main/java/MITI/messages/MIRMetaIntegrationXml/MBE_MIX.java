/*
 * Declares the single FILE-typed option of the XML export, with texts from
 * MetaIntegrationXmlExportLiterals and a null last argument, along with a prefix method returning
 * the PREFIX constant.
 */
package MITI.messages.MIRMetaIntegrationXml;

import MITI.literals.MetaIntegrationXmlExportLiterals;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.BridgeOptionLiteral.BridgeOptionType;

/**
 * Model XML export options.
 */
public class MBE_MIX {

	/**
	 * A compile-time constant, so prefix returns it no matter when the other static field is
	 * built.
	 */
	private static final String PREFIX = "MetaIntegrationXmlExport";

	public static String prefix() {
		return PREFIX;
	}

	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("File", BridgeOptionType.FILE,
			MetaIntegrationXmlExportLiterals.BP_FILE_NAME, MetaIntegrationXmlExportLiterals.BP_FILE_DESC, null);
}
