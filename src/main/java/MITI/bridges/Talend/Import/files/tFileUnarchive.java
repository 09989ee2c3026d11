/*
 * Treats unarchiving as a file move. The archive named by the ZIPFILE parameter is the source and
 * the DIRECTORY parameter is the target. They are labelled as a delimited input and a delimited
 * output component respectively. After the base post-processing, the archive path is recorded
 * between the writer's first classifier map and the operation of the reader's first map.
 */
package MITI.bridges.Talend.Import.files;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.FileConnection;
import MITI.bridges.Talend.Import.Processor.ConnectedTransformationHelper;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRWriterTransformation;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class tFileUnarchive extends GenericMoveFile {


	@Override
	public Collection<Map.Entry<FileConnection.GenericMoveFileConnection, FileConnection.GenericMoveFileConnection>> getConnections(INodeType node) {
		FileConnection.GenericMoveFileConnection inputFile = new FileConnection.GenericMoveFileConnection();
		inputFile.componentName = "tFileInputDelimited";
		inputFile.fileConnection = new FileConnection(this, "ZIPFILE");
		FileConnection.GenericMoveFileConnection outputFile = new FileConnection.GenericMoveFileConnection();
		outputFile.componentName = "tFileOutputDelimited";
		outputFile.fileConnection = new FileConnection(this, "DIRECTORY");
		// A single source-to-target pair is returned, so exactly one move is modelled.
		return Arrays.asList(new AbstractMap.SimpleEntry<>(inputFile, outputFile));
	}

	@Override
	protected void postProcess(final MIRDiModel model, MIRReaderTransformation mirReaderTransformation, MIRWriterTransformation mirWriterTransformation, final MIRClassifierMap currentClassifierMap) {
		super.postProcess(model, mirReaderTransformation, mirWriterTransformation, currentClassifierMap);
		// Both transformations must have at least one classifier map before first() is called on
		// them; otherwise no archive path is saved.
		if (mirWriterTransformation.getClassifierMapCount() > 0 && mirReaderTransformation.getClassifierMapCount() > 0) {
			ConnectedTransformationHelper.saveSourceArchivePath(model, mirWriterTransformation.getClassifierMaps().first(), mirReaderTransformation.getClassifierMaps().first().getOperation());
		}
	}
}
