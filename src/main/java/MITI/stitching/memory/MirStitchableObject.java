package MITI.stitching.memory;

import MITI.sdk.MIRObject;

/**
 * An end of a stitching link: a MIR object of a model in memory.
 */
public class MirStitchableObject {

	private final MIRObject object;

	public MirStitchableObject(MIRObject object) {
		this.object = object;
	}

	public MIRObject getObject() {
		return object;
	}
}
