package MITI.bridges.Talend.Import.files;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRWriterTransformation;

/**
 * The base of the converters of file output components: the connection a component writes, the layout of
 * its file and the connection data sets of its writer.
 */
public abstract class GenericFileWriter extends AbstractComponentConverter {

	protected abstract AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter, INodeType node);

	protected abstract MIRFlatFileDescriptor collectFlatFileDescriptor(INodeType node);

	protected abstract MIRConnectionDataSet createConnectionDataSets(MIRWriterTransformation writerTransformation);
}
