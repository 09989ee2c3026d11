/*
 * Imports a Teradata server as a directory of models through the schema-based directory import. It
 * supplies a SchemaBasedModelProcessor and a TeradataModelItemImporter for each model. After the
 * whole directory is built, DatatypeResolver.resolve runs on the manager and the directory.
 */
package MITI.bridges.jdbc4.Import.database.teradata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.SchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.multimodel.mir.SchemaBasedModelProcessor;
import MITI.bridges.jdbc4.Import.database.teradata.metadata.TeradataModelItemImporter;
import MITI.bridges.jdbc4.Import.database.teradata.viewcolumn.DatatypeResolver;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * The directory of a Teradata server: a model per database (schema). Once every model is saved, the types of
 * the view columns are resolved from the models their views read.
 */
public class TeradataDirectoryImporter extends SchemaBasedDirectoryImporter {

	@Override
	protected ModelProcessor getMultiModelProcessor(ImportOptions options) {
		return new SchemaBasedModelProcessor(options);
	}

	@Override
	protected ModelItemImporter createModelItemImporter() {
		return new TeradataModelItemImporter(bridge, this, false);
	}

	@Override
	public MIRDirectoryStructureModel importDirectory(ImportBridge bridge, ImportOptions options, StreamingLoader loader, MIRMixManager manager) throws MIRException {
		// Resolving runs only after super returns, so every model of the directory is already
		// there.
		MIRDirectoryStructureModel directory = super.importDirectory(bridge, options, loader, manager);
		DatatypeResolver.resolve(manager, directory);
		return directory;
	}
}
