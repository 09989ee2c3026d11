package MITI.sdk.profiles.impl.memory.simple;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfileLinkProcessor;
import MITI.sdk.profiles.ProfiledObject;

/**
 * Makes the aggregation links of a tree of MIR objects: from each object to each object it owns, depth
 * first. Property values are left out (they are attributes of their owner), and so are objects of the
 * metatypes it is told to skip, with what they own.
 */
public class AggregationLinkProfiler {

	private final MultiModelProfiler owner;

	private final MIRObject root;

	private final ProfiledObject parent;

	private final short[] skippedTypes;

	/**
	 * @param root the top of the tree; null: the object parent was made from
	 * @param parent the profiled object of root
	 * @param skippedTypes metatypes left out (null: none but property values)
	 */
	public AggregationLinkProfiler(MultiModelProfiler owner, MIRObject root, ProfiledObject parent, short[] skippedTypes) {
		this.owner = owner;
		this.root = root;
		this.parent = parent;
		this.skippedTypes = skippedTypes == null ? new short[0] : skippedTypes;
	}

	public void iterate(ProfileLinkProcessor processor) throws MIRException {
		MIRObject top = root != null ? root : owner.getProfiler().getMIRObject(parent.getObjectDefinition());
		iterate(top, parent, processor);
	}

	private void iterate(MIRObject object, ProfiledObject profiled, ProfileLinkProcessor processor) throws MIRException {
		for (MIRObject child : object.getChildren()) {
			if (child instanceof MIRPropertyValue || isSkipped(child)) {
				continue;
			}
			ProfiledObject profiledChild = owner.getProfiler().getProfiledObject(child);
			processor.process(new ProfileLink(ProfileLink.LINK_TYPE.AGGREGATION, profiled, profiledChild, null));
			iterate(child, profiledChild, processor);
		}
	}

	private boolean isSkipped(MIRObject object) {
		for (short type : skippedTypes) {
			if (object.isInstanceOf(type)) {
				return true;
			}
		}
		return false;
	}
}
