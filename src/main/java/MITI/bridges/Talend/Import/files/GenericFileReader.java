package MITI.bridges.Talend.Import.files;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.sdk.MIRFlatFileDescriptor;

/**
 * The base of the converters of file input components: the connection a component reads and the layout of
 * its file.
 */
public abstract class GenericFileReader extends AbstractComponentConverter {

	protected abstract AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType node);

	protected abstract MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType node);
}
