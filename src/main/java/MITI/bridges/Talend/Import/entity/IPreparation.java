package MITI.bridges.Talend.Import.entity;

import MITI.bridges.Talend.Import.entity.action.BaseAction;

import java.util.List;

/**
 * A data preparation: the dataset it reads and its steps in order.
 */
public interface IPreparation {

	public String getId();

	public String getName();

	public String getDataSetId();

	public List<BaseAction> getActions();
}
