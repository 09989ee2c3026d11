package MITI.bridges.Tableau.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed workbook (.twb) or data source file (.tds): its data sources, and for a workbook its worksheets and
 * dashboards.
 */
public class TableauWorkbook {

	/** A worksheet or a dashboard: its name and the data sources (internal names) or sheets it shows. */
	public static class TableauSheet {

		private final String name;

		private final boolean dashboard;

		private final List<String> references = new ArrayList<String>();

		public TableauSheet(String name, boolean dashboard) {
			this.name = name;
			this.dashboard = dashboard;
		}

		public String getName() {
			return name;
		}

		public boolean isDashboard() {
			return dashboard;
		}

		/** @return for a worksheet the internal names of its data sources, for a dashboard the names of its sheets */
		public List<String> getReferences() {
			return references;
		}
	}

	private final List<TableauDataSource> datasources = new ArrayList<TableauDataSource>();

	private final List<TableauSheet> sheets = new ArrayList<TableauSheet>();

	public List<TableauDataSource> getDatasources() {
		return datasources;
	}

	/** @return the worksheets and dashboards, in the file's order */
	public List<TableauSheet> getSheets() {
		return sheets;
	}
}
