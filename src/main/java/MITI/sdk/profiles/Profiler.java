package MITI.sdk.profiles;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.server.services.common.mir.ObjectDefinition;

/**
 * Shows a model as profiled objects and the links between them. {@link #iterate(ProfileLinkProcessor)}
 * hands each link to a processor; the objects at their ends are made as they are met.
 */
public abstract class Profiler {

	/** Hands each link of the model to processor. */
	public abstract void iterate(ProfileLinkProcessor processor) throws MIRException;

	/** @return the profiled object of a MIR object (the same one each time) */
	public abstract ProfiledObject getProfiledObject(MIRObject object);

	/** @return the MIR object a profiled object was made from, or null */
	public abstract MIRObject getMIRObject(ObjectDefinition definition);

	public abstract ProfilerOptions getOptions();
}
