package MITI.bridges.SapJCo;

import MITI.MIRException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gives the rows of an area: offline from the area's file in the dump folder (named area + dump name),
 * online from the extraction function module through a connected JCoClient.
 */
public class ObjectIteratorFactory
{
	/**
	 * The table parameter of the extraction function module that holds the rows (field WA).
	 */
	public static final String EXPORT_TABLE = "T_DATA";

	private final boolean offline;
	private final String dumpName;
	private final String dumpFolder;
	private final String functionName;
	private final List<ObjectIterator> opened = new ArrayList<ObjectIterator>();

	public ObjectIteratorFactory(boolean offline, String dumpName, String dumpFolder, String functionName)
	{
		this.offline = offline;
		this.dumpName = dumpName;
		this.dumpFolder = dumpFolder;
		this.functionName = functionName;
	}

	public ObjectIterator getIterator(String objectArea, JCoClient client)
	{
		ObjectIterator iterator = offline
			? new ObjectFileIterator(new File(dumpFolder, objectArea + dumpName))
			: new TableIterator(client, new JCoParameters(functionName, objectArea, EXPORT_TABLE));
		opened.add(iterator);
		return iterator;
	}

	/**
	 * Closes every iterator given out.
	 */
	public void cleanup()
	{
		for (ObjectIterator iterator : opened)
			iterator.close();
		opened.clear();
	}

	/**
	 * The rows that the extraction function module answers for one area, read page by page on open.
	 */
	private static class TableIterator implements ObjectIterator
	{
		private final JCoClient client;
		private final JCoParameters parameters;
		private Iterator<String[]> rows;
		private String[] current;

		TableIterator(JCoClient client, JCoParameters parameters)
		{
			this.client = client;
			this.parameters = parameters;
		}

		public void open(boolean failOnError) throws MIRException
		{
			try
			{
				rows = client.getDataFromSapTable(parameters).iterator();
			}
			catch (MIRException e)
			{
				if (failOnError) throw e;
			}
		}

		public boolean hasNext()
		{
			return rows != null && rows.hasNext();
		}

		public String[] next()
		{
			current = rows.next();
			return current;
		}

		public String[] current()
		{
			return current;
		}

		public void close()
		{
			rows = null;
		}
	}
}
