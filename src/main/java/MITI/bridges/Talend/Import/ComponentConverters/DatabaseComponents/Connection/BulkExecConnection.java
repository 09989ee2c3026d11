package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

/**
 * The connection of a bulk load component: the file it loads, named by a parameter of the component.
 */
public class BulkExecConnection extends FileConnection {

	public BulkExecConnection(AbstractComponentConverter converter, String filePropertyName) {
		super(converter, filePropertyName);
	}
}
