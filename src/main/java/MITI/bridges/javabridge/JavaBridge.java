package MITI.bridges.javabridge;

import MITI.sdk.MIRMetadataOrigin;

/**
 * The base of the bridge workers that JavaBridgeExec runs; a worker implements ModelImport,
 * MultiModelImport, ModelExport, MultiModelExport, ModelTest or Browse.
 */
public abstract class JavaBridge {

	/** @return a new metadata origin naming this worker as the bridge that made the model */
	protected MIRMetadataOrigin generateMetadataOrigin() {
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName(getClass().getSimpleName());
		return origin;
	}
}
