package MITI.sdk;

/**
 * A directory of files: the data package of the classes read from the files it holds.
 */
public class MIRFileDirectory extends MIRDataPackage {

	@Override
	public short getElementType() {
		return FILE_DIRECTORY;
	}
}
