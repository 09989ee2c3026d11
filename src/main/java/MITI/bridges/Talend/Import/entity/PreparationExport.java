/*
 * Holds one preparation as Gson reads it from JSON, which AbstractClient does for the
 * preparations/ID/details path; each field takes the JSON key of its name, and the getters hand
 * back the fields as read.
 */
package MITI.bridges.Talend.Import.entity;

import MITI.bridges.Talend.Import.entity.action.BaseAction;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An exported preparation (one JSON file): id, name, the dataset with its metadata, and the steps.
 */
public class PreparationExport implements IPreparation {

	private String id;

	private String name;

	private String dataSetId;

	/**
	 * Filled from the JSON key dataset, not datasetMetadata.
	 */
	@SerializedName("dataset")
	private DatasetMetadata datasetMetadata;

	/**
	 * Stays an empty list when the JSON has no actions key.
	 */
	private List<BaseAction> actions = new ArrayList<BaseAction>();

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDataSetId() {
		return dataSetId;
	}

	public IDatasetMetadata getDatasetMetadata() {
		return datasetMetadata;
	}

	@Override
	public List<BaseAction> getActions() {
		return actions;
	}
}
