package MITI.bridges.Talend.Import.client;

import MITI.bridges.Talend.Import.entity.Folder;
import MITI.bridges.Talend.Import.entity.FolderPreparations.FolderPreparation;
import MITI.bridges.Talend.Import.entity.IDatasetMetadata;
import MITI.bridges.Talend.Import.entity.IPreparation;

import java.util.List;

/**
 * A source of data preparations: the folder tree, the preparations of a folder, a preparation's details
 * (its steps) and the metadata (columns) of a dataset.
 */
public interface IDataPreparationClient {

	public Folder getFolders();

	public List<FolderPreparation> getFolderPreparationsIds(String folderId);

	public IPreparation getPreparationDetails(String preparationId);

	public IDatasetMetadata getDatasetMetadata(String datasetId);

	public void printVersion();
}
