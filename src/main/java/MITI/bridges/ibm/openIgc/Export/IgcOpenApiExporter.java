package MITI.bridges.ibm.openIgc.Export;

/**
 * The exporter of Open API (the API model's packages, structures and fields) models: bundle assets of its family.
 */
public class IgcOpenApiExporter extends IgcExporter {

	public IgcOpenApiExporter(String installDir, String url, String login, String password) {
		super(installDir, url, login, password);
	}
}
