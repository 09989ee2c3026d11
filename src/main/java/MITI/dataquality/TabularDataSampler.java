package MITI.dataquality;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import MITI.bridges.dataquality.DataSampler;

/**
 * The sample of a table: up to a number of rows (0 or less: every row is taken, none is kept), with the
 * names of its columns when they are known.
 */
public class TabularDataSampler extends DataSampler {

	private final int rowCount;

	private final String[] names;

	private final List<String[]> rows = new ArrayList<String[]>();

	public TabularDataSampler(int rowCount, Date date, String[] names) {
		super(date);
		this.rowCount = rowCount;
		this.names = names;
	}

	/** @return the column names, or null */
	public String[] getNames() {
		return names;
	}

	/**
	 * Takes a row into the sample (a copy of it is kept).
	 *
	 * @return false when the sample is full and the row is not taken
	 */
	public boolean sample(String[] row) {
		if (rowCount <= 0) {
			return true;
		}
		if (rows.size() >= rowCount) {
			return false;
		}
		rows.add(row.clone());
		return true;
	}
}
