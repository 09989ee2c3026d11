package MITI.bridges.apache.couchdb.rest.json.objects;

/**
 * A row of GET /{db}/_all_docs (flexjson bean): the document's id.
 */
public class DocumentDesign {

	public String id;
}
