package MITI.bridges.Talend.Common.Wrappers;

import java.util.List;

/**
 * A schema of a node on one connector: its name and columns.
 */
public interface IMetadata {

	public String getName();

	public String getConnector();

	public List<IColumn> getColumns();
}
