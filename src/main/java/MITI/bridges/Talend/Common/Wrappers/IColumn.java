package MITI.bridges.Talend.Common.Wrappers;

/**
 * A column of a schema.
 */
public interface IColumn {

	public String getName();

	/** @return the Talend type, such as id_String */
	public String getType();

	public int getLength();

	public int getPrecision();

	/** @return the date pattern, or "" */
	public String getPattern();

	public String getOriginalDbColumnName();

	public String getComment();

	public String getAttribute(String name);
}
