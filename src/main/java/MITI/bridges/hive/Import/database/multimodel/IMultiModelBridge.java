package MITI.bridges.hive.Import.database.multimodel;

import MITI.MIRException;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;

/**
 * The bridge that a multi-model import's item importer works for.
 */
public interface IMultiModelBridge {

	MIRMetadataOrigin generateMetadataOrigin();

	void importProfilingData(IMultiModelDatabaseImporter importer, MIRStoreModel model) throws MIRException;

	/**
	 * @return the database importer, loaded with the options' filters as they are now
	 */
	IMultiModelDatabaseImporter loadMetadata(Object parameters) throws MIRException;
}
