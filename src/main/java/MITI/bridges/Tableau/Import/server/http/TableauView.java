package MITI.bridges.Tableau.Import.server.http;

/**
 * A view (a worksheet or dashboard) of a workbook on the server: its id, name and the name it has in its
 * URL (/views/WORKBOOK/VIEW).
 */
public class TableauView {

	private final String id;

	private final String name;

	private final String webId;

	public TableauView(String id, String name, String webId) {
		this.id = id;
		this.name = name;
		this.webId = webId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getWebId() {
		return webId;
	}
}
