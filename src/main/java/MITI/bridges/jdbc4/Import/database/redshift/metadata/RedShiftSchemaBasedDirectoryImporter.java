/*
 * Builds the directory structure one schema per model, handing model processing to the RedShift
 * multi-model schema processor. When the RedShift import options have the purview flag set, it
 * nests every top-level folder content under a new folder named after the catalog, with native
 * type DATABASE.
 */
package MITI.bridges.jdbc4.Import.database.redshift.metadata;

import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.mir.ModelProcessor;
import MITI.bridges.jdbc4.Import.database.multimodel.SchemaBasedDirectoryImporter;
import MITI.bridges.jdbc4.Import.database.redshift.mimb.RedShiftImportOptions;
import MITI.bridges.jdbc4.Import.database.redshift.mir.RedShiftMultiModelSchemaProcessor;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;

import java.util.HashSet;

public class RedShiftSchemaBasedDirectoryImporter extends SchemaBasedDirectoryImporter
{
	@Override
	protected ModelProcessor getMultiModelProcessor(ImportOptions options)
	{
		return new RedShiftMultiModelSchemaProcessor(options);
	}
	@Override
	protected void postProcessDirectory(MIRDirectoryStructureModel directoryModel)
	{
		if(((RedShiftImportOptions)options).isPurviewFlag())
		{
			MIRFolder mirFolder = new MIRFolder();
			mirFolder.setName(options.getCatalog());
			mirFolder.setNativeType("DATABASE");
			// Iterates over a HashSet copy so that removing contents inside the loop does not
			// alter the collection being walked; the copy does not keep the original order, so
			// contents are re-added to the new folder in hash order.
			for(MIRFolderContent mirFolderContent : new HashSet<>(directoryModel.getFolderContents()))
			{
				directoryModel.removeFolderContent(mirFolderContent);
				mirFolder.addFolderContent(mirFolderContent);
			}
			directoryModel.addFolderContent(mirFolder);
		}
	}
}
