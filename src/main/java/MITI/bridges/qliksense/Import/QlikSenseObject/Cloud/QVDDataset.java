package MITI.bridges.qliksense.Import.QlikSenseObject.Cloud;

import java.util.List;

/**
 * A dataset of a cloud tenant (a QVD or another data file) with its schema, as the data-sets reply holds it.
 */
public class QVDDataset {

	public String name;

	public String createdBy;

	public String lastModifiedTime;

	public String technicalName;

	public Schema schema;

	public static class Schema {

		public List<DataField> dataFields;
	}

	public static class DataField {

		public String name;

		public DataType dataType;
	}

	/**
	 * The type of a field, such as "INTEGER" or "STRING".
	 */
	public static class DataType {

		public String type;
	}
}
