package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * How features are made from others: the data of its source features flows into its destination
 * features. Its classifier map is its owner.
 */
public class MIRFeatureMap extends MIRModelObject {

	final TreeSet<MIRFeature> sourceFeatures = new TreeSet<MIRFeature>();

	final TreeSet<MIRFeature> destinationFeatures = new TreeSet<MIRFeature>();

	@Override
	public short getElementType() {
		return FEATURE_MAP;
	}

	/** @return the classifier map that owns this map, or null */
	public MIRClassifierMap getClassifierMap() {
		return parent instanceof MIRClassifierMap ? (MIRClassifierMap) parent : null;
	}

	public void addSourceFeature(MIRFeature feature) {
		sourceFeatures.add(feature);
	}

	public SortedSet<MIRFeature> getSourceFeatures() {
		return new TreeSet<MIRFeature>(sourceFeatures);
	}

	public void addDestinationFeature(MIRFeature feature) {
		destinationFeatures.add(feature);
	}

	public SortedSet<MIRFeature> getDestinationFeatures() {
		return new TreeSet<MIRFeature>(destinationFeatures);
	}
}
