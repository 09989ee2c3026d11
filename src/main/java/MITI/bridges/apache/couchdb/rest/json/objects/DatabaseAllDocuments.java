package MITI.bridges.apache.couchdb.rest.json.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of GET /{db}/_all_docs (flexjson bean): the count of documents and a row per document.
 */
public class DatabaseAllDocuments {

	public int total_rows;

	private List<DocumentDesign> rows = new ArrayList<DocumentDesign>();

	public List<DocumentDesign> getRows() {
		return rows;
	}

	public void setRows(List<DocumentDesign> rows) {
		this.rows = rows;
	}
}
