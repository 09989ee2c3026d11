package MITI.bridges.Tableau.Import.server.http;

/** What became of a workbook or data source that a server import read. */
public enum TableauBrowseObjectStatus {
	Imported, Imported_WithWarnings, Corrupted
}
