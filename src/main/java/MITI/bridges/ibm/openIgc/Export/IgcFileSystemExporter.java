package MITI.bridges.ibm.openIgc.Export;

/**
 * The exporter of file system (the folders of the files and their record structures and fields) models: bundle assets of its family.
 */
public class IgcFileSystemExporter extends IgcExporter {

	public IgcFileSystemExporter(String installDir, String url, String login, String password) {
		super(installDir, url, login, password);
	}
}
