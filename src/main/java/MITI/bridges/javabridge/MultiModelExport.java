package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * A worker that exports a multi-model directory structure; it loads each content's model through the
 * manager.
 */
public interface MultiModelExport {

	void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager) throws MIRException;
}
