package MITI.bridges.SapJCo;

/**
 * One call of the extraction function module: its name, the area it reads, the table parameter that
 * holds the rows, and the page (ROWCOUNT rows after ROWSKIPS).
 */
public class JCoParameters
{
	private final String functionName;
	private final String area;
	private final String exportTable;
	private int rowCount;
	private int rowSkips;

	public JCoParameters(String functionName, String area, String exportTable)
	{
		this.functionName = functionName;
		this.area = area;
		this.exportTable = exportTable;
	}

	public String getFunctionName()
	{
		return functionName;
	}

	public String getArea()
	{
		return area;
	}

	public String getExportTable()
	{
		return exportTable;
	}

	public int getRowCount()
	{
		return rowCount;
	}

	public void setRowCount(int rowCount)
	{
		this.rowCount = rowCount;
	}

	public int getRowSkips()
	{
		return rowSkips;
	}

	public void setRowSkips(int rowSkips)
	{
		this.rowSkips = rowSkips;
	}
}
