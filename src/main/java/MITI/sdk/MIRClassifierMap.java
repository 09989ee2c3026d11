package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * How a classifier (its owner) is made from others: its feature maps.
 */
public class MIRClassifierMap extends MIRModelObject {

	final TreeSet<MIRFeatureMap> featureMaps = new TreeSet<MIRFeatureMap>();

	@Override
	public short getElementType() {
		return CLASSIFIER_MAP;
	}

	/** @return the classifier that owns this map, or null */
	public MIRClassifier getClassifier() {
		return parent instanceof MIRClassifier ? (MIRClassifier) parent : null;
	}

	public void addFeatureMap(MIRFeatureMap map) {
		adopt(featureMaps, map);
	}

	public SortedSet<MIRFeatureMap> getFeatureMaps() {
		return new TreeSet<MIRFeatureMap>(featureMaps);
	}
}
