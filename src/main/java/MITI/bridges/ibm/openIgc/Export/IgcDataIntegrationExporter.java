package MITI.bridges.ibm.openIgc.Export;

/**
 * The exporter of data integration (the folders, the designs and their data sets, fields and transformations) models: bundle assets of its family.
 */
public class IgcDataIntegrationExporter extends IgcExporter {

	public IgcDataIntegrationExporter(String installDir, String url, String login, String password) {
		super(installDir, url, login, password);
	}
}
