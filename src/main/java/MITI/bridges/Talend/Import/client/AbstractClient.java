package MITI.bridges.Talend.Import.client;

import MITI.bridges.Talend.Import.entity.DatasetMetadata;
import MITI.bridges.Talend.Import.entity.Folder;
import MITI.bridges.Talend.Import.entity.FolderPreparations;
import MITI.bridges.Talend.Import.entity.FolderPreparations.FolderPreparation;
import MITI.bridges.Talend.Import.entity.IDatasetMetadata;
import MITI.bridges.Talend.Import.entity.IPreparation;
import MITI.bridges.Talend.Import.entity.PreparationExport;
import MITI.messages.MIRModelBridge.BLIB;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A data preparation client that gets each answer by its API path (folders, folders/ID/preparations,
 * preparations/ID/details, datasets/ID/metadata, version) from doGetData, as JSON read into the entities.
 */
public abstract class AbstractClient implements IDataPreparationClient {

	protected Gson gson = new GsonBuilder().create();

	/** @return the answer of the API path read as classOfT, or null when there is none */
	protected abstract <T> T doGetData(String api, Class<T> classOfT);

	@Override
	public Folder getFolders() {
		return doGetData("folders", Folder.class);
	}

	@Override
	public List<FolderPreparation> getFolderPreparationsIds(String folderId) {
		FolderPreparations preparations = doGetData("folders/" + folderId + "/preparations", FolderPreparations.class);
		return preparations == null ? new ArrayList<FolderPreparation>() : preparations.preparations;
	}

	@Override
	public IPreparation getPreparationDetails(String preparationId) {
		return doGetData("preparations/" + preparationId + "/details", PreparationExport.class);
	}

	@Override
	public IDatasetMetadata getDatasetMetadata(String datasetId) {
		return doGetData("datasets/" + datasetId + "/metadata", DatasetMetadata.class);
	}

	@Override
	public void printVersion() {
		JsonObject version = doGetData("version", JsonObject.class);
		if (version != null) {
			BLIB.DBG_DEBUG.log("Data preparation version " + version);
		}
	}
}
