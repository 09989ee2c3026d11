package MITI.bridges.javabridge;

import MITI.sdk.MIRMetadataOrigin;

/**
 * The base of the bridge workers that JavaBridgeExec runs; a worker implements ModelImport,
 * MultiModelImport, ModelExport, MultiModelExport, ModelTest or Browse.
 */
public abstract class JavaBridge {

	/**
	 * @return a new metadata origin that names the worker class as the bridge that made the model
	 */
	public static MIRMetadataOrigin generateMetadataOrigin(Class<?> bridgeClass) {
		MIRMetadataOrigin origin = new MIRMetadataOrigin();
		origin.setBridgeName(bridgeClass.getSimpleName());
		return origin;
	}

	/** @return a new metadata origin naming this worker as the bridge that made the model */
	public MIRMetadataOrigin generateMetadataOrigin() {
		return generateMetadataOrigin(getClass());
	}
}
