package MITI.bridges.datatypelib;

import MITI.sdk.MIRStoreModel;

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
}
