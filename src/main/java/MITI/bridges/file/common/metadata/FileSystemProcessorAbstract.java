package MITI.bridges.file.common.metadata;

import MITI.bridges.file.common.utils.FileNameParser;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRStoreModel;

/**
 * What the processors of a walked file system share.
 */
public abstract class FileSystemProcessorAbstract {

	/** @return an empty store model for a file that no format reads: named after the file, of system type FILE */
	public static MIRStoreModel createEmptyModel(String path) {
		MIRStoreModel model = new MIRStoreModel();
		model.setName(FileNameParser.parse(path).getFileNameWithExtension());
		model.setSystemType("FILE");
		model.setCreationTime(new MIRDate());
		return model;
	}
}
