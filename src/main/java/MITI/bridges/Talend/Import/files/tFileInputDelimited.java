/*
 * Turns a delimited-file input node into two things: connection properties that locate the file,
 * and a delimited file descriptor read from the node's parameters. The constructors choose which
 * node parameter holds the file name and which int property tags the connection.
 * getConnectionProperties uses both of these choices. collectFlatFileDescriptor hands off to the
 * public static descriptor builder, which needs no instance.
 */
package MITI.bridges.Talend.Import.files;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.BulkExecConnection;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.bridges.Talend.Import.ComponentPropertyOverride;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRFlatFileDescriptor;

public class tFileInputDelimited extends GenericFileReader {
	private String filePropertyName = "";
	private ComponentPropertyOverride.IntProperty internalProperty= ComponentPropertyOverride.IntProperty.CONNECTION_NAME;

	public tFileInputDelimited() {
		this("FILENAME");
	}
	/**
	 * Keeps the CONNECTION_NAME tag and lets callers pick only the parameter that holds the file
	 * name.
	 */
	public tFileInputDelimited(String filePropertyName) {
		this(filePropertyName, ComponentPropertyOverride.IntProperty.CONNECTION_NAME);
	}
	public tFileInputDelimited(String filePropertyName, ComponentPropertyOverride.IntProperty internalProperty) {
		this.filePropertyName = filePropertyName;
		this.internalProperty=internalProperty;
	}
	/**
	 * Every setting is optional: each parameter is checked with isParameterExists before it is
	 * read, so a bare node yields a descriptor with nothing set.
	 */
	public static MIRDelimitedFileDescriptor CollectDemilitedFileDescriptor(INodeType node) {
		MIRDelimitedFileDescriptor ffd = new MIRDelimitedFileDescriptor();
		if (node.isParameterExists("FIELDSEPARATOR")) {
			ffd.setDelimiter(node.getParameter("FIELDSEPARATOR").getValue());
		}
		// The decimal separator is read only when ADVANCED_SEPARATOR is present and true and
		// DECIMAL_SEPARATOR exists. The && short-circuit keeps getParameter from running on a
		// missing name.
		if (node.isParameterExists("ADVANCED_SEPARATOR") && node.getParameter("ADVANCED_SEPARATOR").asBool() && node.isParameterExists(("DECIMAL_SEPARATOR"))) {
			ffd.setDecimalSeparator(node.getParameter("DECIMAL_SEPARATOR").getValue());
		}
		// The escape character is taken only when CSV_OPTION is switched on, by the same guarded
		// pattern.
		if (node.isParameterExists("CSV_OPTION") && node.getParameter("CSV_OPTION").asBool() && node.isParameterExists(("ESCAPE_CHAR"))) {
			ffd.setEscapeCharacter(node.getParameter("ESCAPE_CHAR").getValue());
		}
		// A numeric HEADER takes precedence. Otherwise INCLUDEHEADER, when set to true,
		// skips exactly one row.
		if (node.isParameterExists("HEADER") && node.getParameter("HEADER").isInteger()) {
			ffd.setFirstRowsToSkip(node.getParameter("HEADER").asInteger());
		}
		else if (node.isParameterExists("INCLUDEHEADER") && node.getParameter("INCLUDEHEADER").asBool()) {
			ffd.setFirstRowsToSkip(1);
		}
		return ffd;
	}

	@Override
	protected AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType node) {
		AbstractConnectionProperties cp = null;
		// A case-insensitive check on the component name: "tGreenplumGPLoad", or any name whose
		// lower-case form contains "bulkexec" (for example "tMysqlBulkExec" becomes
		// "tmysqlbulkexec"). Such nodes get a bulk-exec connection built from this reader. All
		// other nodes get a file connection built from the converter.
		if (node.getComponentName().equalsIgnoreCase("tGreenplumGPLoad") || node.getComponentName().toLowerCase().contains("bulkexec")) {
			cp = new BulkExecConnection(this, filePropertyName);
		} else {
			cp = new FileConnection(converter, filePropertyName);
		}
		// Both branches get the same int property tag, which the constructor fixed.
		cp.setIntProperty(internalProperty);
		return cp;
	}
	@Override
	protected MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType node) {
		return CollectDemilitedFileDescriptor(node);
	}
}
