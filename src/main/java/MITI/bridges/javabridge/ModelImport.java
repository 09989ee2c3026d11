package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRStoreModel;

/**
 * A worker that imports a single model.
 */
public interface ModelImport {

	MIRStoreModel run(BridgeOptions options) throws MIRException;
}
