package MITI.bridges.javabridge;

import MITI.MIRException;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * A worker that imports a multi-model directory structure; it saves each content's model through the
 * manager.
 */
public interface MultiModelImport {

	MIRDirectoryStructureModel run(BridgeOptions options, MIRMixManager manager) throws MIRException;
}
