package MITI.sdk.profiles.impl.memory.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import MITI.MIRException;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIR_Object;
import MITI.sdk.profiles.LineageProfileLink;
import MITI.sdk.profiles.ProfileLink;
import MITI.sdk.profiles.ProfileLinkProcessor;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.impl.memory.ProfilerImpl;
import MITI.sdk.profiles.impl.memory.Util;
import MITI.stitching.Stitching;
import MITI.stitching.StitchingLink;
import MITI.stitching.memory.MirStitchableObject;

/**
 * Profiles the model of one content of a directory structure (or a single model): aggregation links from
 * containment, reference links from types and keys, lineage links from feature maps. A feature map whose
 * source stands in a store connection (an object of another store) is left to
 * {@link #processDeferredLineageLinks}, which follows the stitching of the connection to the supplier's
 * object.
 */
public class SubModelProfiler {

	private final MultiModelProfiler owner;

	private final MIRContent content;

	private final ProfiledObject profiledContent;

	private final List<MIRConnection> suppliers = new ArrayList<MIRConnection>();

	private MIRModel model;

	public SubModelProfiler(MultiModelProfiler owner, MIRContent content, ProfiledObject profiledContent,
			ProfiledObject store) {
		this.owner = owner;
		this.content = content;
		this.profiledContent = profiledContent;
	}

	/** A profiler of a model that no content holds. */
	SubModelProfiler(MultiModelProfiler owner, MIRModel model, ProfiledObject profiledModel) {
		this(owner, null, profiledModel, null);
		this.model = model;
	}

	public MIRContent getContent() {
		return content;
	}

	public void addSupplier(MIRConnection connection) {
		suppliers.add(connection);
	}

	public List<MIRConnection> getSuppliers() {
		return suppliers;
	}

	/** Loads the model of the content through the profiler's cache. */
	public void load() throws MIRException {
		if (content != null) {
			model = ((ProfilerSimpleImpl) owner.getProfiler()).getCache().loadModel(content);
		}
	}

	/** Lets the model go (the cache keeps it for the next load). */
	public void unload() {
		if (content != null) {
			model = null;
		}
	}

	private ProfiledObject profiled(MIRObject object) {
		return owner.getProfiler().getProfiledObject(object);
	}

	public void processAggregationLinks(ProfileLinkProcessor processor) throws MIRException {
		if (content != null) {
			processor.process(new ProfileLink(ProfileLink.LINK_TYPE.AGGREGATION, profiledContent, profiled(model), null));
		}
		new AggregationLinkProfiler(owner, model, profiled(model), null).iterate(processor);
	}

	/** Links each feature to its type, each key to its attributes and each foreign key to its candidate key. */
	public void processReferenceLinks(ProfileLinkProcessor processor) throws MIRException {
		for (MIRObject object : getObjects()) {
			if (object instanceof MIRFeature && ((MIRFeature) object).getType() != null) {
				reference(processor, object, ((MIRFeature) object).getType(), "type");
			}
			if (object instanceof MIRKey) {
				for (MIRObject attribute : ((MIRKey) object).getAttributes()) {
					reference(processor, object, attribute, "attribute");
				}
			}
			if (object instanceof MIRForeignKey && ((MIRForeignKey) object).getCandidateKey() != null) {
				reference(processor, object, ((MIRForeignKey) object).getCandidateKey(), "candidateKey");
			}
		}
	}

	private void reference(ProfileLinkProcessor processor, MIRObject source, MIRObject target, String name)
			throws MIRException {
		processor.process(new ProfileLink(ProfileLink.LINK_TYPE.REFERENCE, profiled(source), profiled(target), name));
	}

	/** Links the sources of each feature map to its destinations, but sources in a store connection. */
	public void processLineageLinks(ProfileLinkProcessor processor) throws MIRException {
		for (MIRFeatureMap map : getFeatureMaps()) {
			for (MIRFeature source : map.getSourceFeatures()) {
				if (Util.getStoreConnection(source) == null) {
					lineage(processor, source, map);
				}
			}
		}
	}

	/**
	 * Links the supplier's objects that the stitching pairs with the sources of the feature maps to their
	 * destinations.
	 */
	public void processDeferredLineageLinks(MIRConnection connection, Stitching stitching,
			SubModelProfiler supplierProfiler, ProfileLinkProcessor processor) throws MIRException {
		Map<MIRObject, MIRObject> suppliedBy = new HashMap<MIRObject, MIRObject>();
		for (StitchingLink link : stitching.getLinks()) {
			suppliedBy.put(((MirStitchableObject) link.getClientObject()).getObject(),
					((MirStitchableObject) link.getSupplierObject()).getObject());
		}
		for (MIRFeatureMap map : getFeatureMaps()) {
			for (MIRFeature source : map.getSourceFeatures()) {
				MIRObject supplied = suppliedBy.get(source);
				if (supplied != null) {
					lineage(processor, supplied, map);
				}
			}
		}
	}

	private void lineage(ProfileLinkProcessor processor, MIRObject source, MIRFeatureMap map) throws MIRException {
		if (map.getDestinationFeature() != null) {
			MIRObject owner = map.getClassifierMap() == null ? null : map.getClassifierMap().getParent();
			MIRObject operation = owner instanceof MIRTransformation ? owner.getParent() : null;
			processor.process(new LineageProfileLink(profiled(source), profiled(map.getDestinationFeature()),
					owner instanceof MIRTransformation ? profiled(owner) : null,
					operation instanceof MIRStoredProcedure || operation instanceof MIRSQLViewEntity ? profiled(operation) : null));
		}
	}

	/** @return the feature maps of the model, then those into its features that it does not hold (a view's in a store model) */
	private List<MIRFeatureMap> getFeatureMaps() throws MIRException {
		List<MIRObject> objects = getObjects();
		Set<MIRFeatureMap> maps = new LinkedHashSet<MIRFeatureMap>();
		for (MIRObject object : objects) {
			if (object instanceof MIRFeatureMap) {
				maps.add((MIRFeatureMap) object);
			}
		}
		for (MIRObject object : objects) {
			if (object instanceof MIRFeature && ((MIRFeature) object).getDestinationOfFeatureMap() != null) {
				maps.add(((MIRFeature) object).getDestinationOfFeatureMap());
			}
		}
		return new ArrayList<MIRFeatureMap>(maps);
	}

	private List<MIRObject> getObjects() throws MIRException {
		return getObjects(model);
	}

	/** @return root and the objects it owns, depth first */
	static List<MIRObject> getObjects(MIRObject root) throws MIRException {
		final List<MIRObject> objects = new ArrayList<MIRObject>();
		root.depthTraversal(new MIR_Object.MIRTraversalOperation() {

			public boolean traverse(MIRObject object) {
				return true;
			}

			public void pre_process(MIRObject object, boolean leaf) {
				objects.add(object);
			}

			public void post_process(MIRObject object) {
			}
		});
		return objects;
	}

	@Override
	public String toString() {
		return content == null ? String.valueOf(model) : content.getName() + "(" + content.getNativeType() + ")";
	}
}
