/*
 * Drives a profiling run for one model through a shared MultiModelProfiler. The model is profiled
 * first, so on a fresh profiler it gets number 1. An ordinary model is handled by one
 * SubModelProfiler with no content, whose load does nothing because the model is already in
 * memory. For a directory structure, each content gets its own sub-model profiler and the
 * multi-model profiler runs them.
 */
package MITI.sdk.profiles.impl.memory.simple;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.profiles.ProfileLinkProcessor;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.ProfilerOptions;
import MITI.sdk.profiles.impl.memory.ProfilerImpl;

/**
 * Profiles one model: a single model in one pass; a directory structure through a
 * {@link MultiModelProfiler} with a {@link SubModelProfiler} per content, whose models the cache
 * loads.
 */
public class ProfilerSimpleImpl extends ProfilerImpl {

	private final MIRModel model;

	public ProfilerSimpleImpl(MIRModel model, MIRMixCache cache, ProfilerOptions options) {
		super(cache, options);
		this.model = model;
	}

	@Override
	public void iterate(ProfileLinkProcessor processor) throws MIRException {
		ProfiledObject root = getProfiledObject(model);
		MultiModelProfiler multiModelProfiler = new MultiModelProfiler(this, root);
		if (!(model instanceof MIRDirectoryStructureModel)) {
			SubModelProfiler profiler = new SubModelProfiler(multiModelProfiler, model, root);
			profiler.load();
			profiler.processAggregationLinks(processor);
			profiler.processReferenceLinks(processor);
			// The order sets the numbering: objects of the tree get their numbers as aggregation
			// meets them, before reference and lineage links name them.
			profiler.processLineageLinks(processor);
			return;
		}
		for (MIRObject object : SubModelProfiler.getObjects(model)) {
			if (object instanceof MIRContent) {
				// Each content is profiled here, in depth-first order, before any of their models
				// is loaded.
				multiModelProfiler.addSubModelProfiler((MIRContent) object, getProfiledObject(object), root);
			}
		}
		multiModelProfiler.iterate(processor);
	}
}
