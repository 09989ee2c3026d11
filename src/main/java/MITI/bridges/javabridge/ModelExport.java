package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * A worker that exports a single model.
 */
public interface ModelExport {

	void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException;
}
