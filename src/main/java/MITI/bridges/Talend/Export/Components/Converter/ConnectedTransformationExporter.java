package MITI.bridges.Talend.Export.Components.Converter;

import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;

import java.io.File;
import java.util.stream.Collectors;

/**
 * Converts a reader or writer into a file component (tFileInputDelimited, tFileOutputDelimited: the file of
 * the data files folder named after the data set) or a database component (tDBInput with its table and
 * query, tDBOutput with its table), with the metadata of the data set it reads or writes.
 */
public class ConnectedTransformationExporter extends AbstractComponentExporter {

	private final boolean file;

	private final String dataFilesFolder;

	/** @return an exporter of the component for that transformation and the connection it reads or writes */
	public static ConnectedTransformationExporter create(MIRTransformation t, MIRStoreConnection connection,
			String dataFilesFolder) {
		String systemType = connection == null || connection.getSystemType() == null ? "" : connection.getSystemType();
		boolean file = systemType.toLowerCase().contains("file");
		boolean reader = t instanceof MIRReaderTransformation;
		String component = file ? (reader ? "tFileInputDelimited" : "tFileOutputDelimited") : (reader ? "tDBInput" : "tDBOutput");
		return new ConnectedTransformationExporter(component, file, dataFilesFolder);
	}

	private ConnectedTransformationExporter(String componentName, boolean file, String dataFilesFolder) {
		super(componentName);
		this.file = file;
		this.dataFilesFolder = dataFilesFolder;
	}

	@Override
	protected void internalConvert(MIRTransformation t) {
		boolean reader = t instanceof MIRReaderTransformation;
		MIRTransformationDataSet ds = reader ? t.getOutputTransformationDataSet() : t.getInputTransformationDataSet();
		MIRConnectionDataSet cds = t.getConnectionDataSets().isEmpty() ? null : t.getConnectionDataSets().first();
		String table = cds != null ? cds.getName() : t.getName();
		if (ds != null) {
			createMetadataFromDataSet(ds, ds.getName());
		}
		if (file) {
			nodeType.setParameter("FILE", "FILENAME", "\"" + new File(dataFilesFolder, table).getPath().replace('\\', '/') + "\"");
			nodeType.setParameter("TEXT", "FIELDSEPARATOR", "\";\"");
			return;
		}
		MIRStoreConnection connection = t.getDiModel().getStoreConnection(t.getConnectionName());
		if (connection != null && connection.getSystemType() != null) {
			nodeType.setParameter("TEXT", "DBTYPE", connection.getSystemType());
		}
		nodeType.setParameter("DBTABLE", "TABLE", "\"" + table + "\"");
		if (reader && ds != null) {
			String columns = getColumns(ds).stream().map(MIRFeature::getName).collect(Collectors.joining(", "));
			nodeType.setParameter("MEMO_SQL", "QUERY", "\"SELECT " + columns + " FROM " + table + "\"");
		}
	}
}
