package MITI.bridges.datatypelib;

import MITI.sdk.MIRStoreModel;
import MITI.util.StringUtil;

/**
 * Helpers over the data store of models.
 */
public class MIRDataTypeLib {

	/**
	 * Sets the system type and version of model to those of a data store (a MIRDataStoreVersion; other
	 * values leave the model as it is).
	 */
	public static void setDataStore(MIRStoreModel model, Object dataStore) {
		if (dataStore instanceof MIRDataStoreVersion) {
			MIRDataStoreVersion version = (MIRDataStoreVersion) dataStore;
			model.setSystemType(version.getDataStoreType());
			model.setSystemMajorVersion(String.valueOf(version.getMajorVersion()));
			model.setSystemMinorVersion(String.valueOf(version.getMinorVersion()));
			model.setSystemReleaseVersion(String.valueOf(version.patchVersion));
		}
	}

	/**
	 * A SQL type written with its size, such as {@code VARCHAR(20)} or {@code DECIMAL(10,2)}: its name, length
	 * and scale.
	 */
	public static class MIRParsedType {

		private String typeName;

		private int length;

		private int scale;

		/** @return the name before '(' and the numbers within the parentheses (0 when absent or not numbers) */
		public static MIRParsedType parseSqlType(String sqlType) {
			MIRParsedType parsed = new MIRParsedType();
			String text = sqlType == null ? "" : sqlType.trim();
			int open = text.indexOf('(');
			int close = text.lastIndexOf(')');
			parsed.typeName = open < 0 ? text : text.substring(0, open).trim();
			if (open >= 0 && close > open) {
				String[] sizes = text.substring(open + 1, close).split(",");
				parsed.length = StringUtil.toInt(sizes[0]);
				parsed.scale = sizes.length > 1 ? StringUtil.toInt(sizes[1]) : 0;
			}
			return parsed;
		}

		public String getTypeName() {
			return typeName;
		}

		public int getIntLength() {
			return length;
		}

		public int getIntScale() {
			return scale;
		}
	}
}
