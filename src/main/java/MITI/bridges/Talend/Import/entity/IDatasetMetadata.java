package MITI.bridges.Talend.Import.entity;

/**
 * The metadata of a dataset: its name and columns.
 */
public interface IDatasetMetadata {

	public String getName();

	public Iterable<Column> getColumns();

	/** @return the column of that id, or null */
	public Column getColumn(String id);
}
