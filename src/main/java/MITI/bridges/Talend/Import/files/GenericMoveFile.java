package MITI.bridges.Talend.Import.files;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRWriterTransformation;

import java.util.Collection;
import java.util.Map;

/**
 * The base of the converters of components that move files: the pairs of files read and written, and what
 * is done once the reader and writer of a pair are made.
 */
public abstract class GenericMoveFile extends AbstractComponentConverter {

	public abstract Collection<Map.Entry<FileConnection.GenericMoveFileConnection, FileConnection.GenericMoveFileConnection>> getConnections(INodeType node);

	protected void postProcess(MIRDiModel model, MIRReaderTransformation reader, MIRWriterTransformation writer,
			MIRClassifierMap classifierMap) {
	}
}
