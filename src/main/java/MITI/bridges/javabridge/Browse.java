package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;

/**
 * A worker that lists what a repository holds below a path (for example the schemas of a database), as
 * the folders and contents of a directory structure.
 */
public interface Browse {

	MIRDirectoryStructureModel browse(String path, BridgeOptions options) throws MIRException;
}
