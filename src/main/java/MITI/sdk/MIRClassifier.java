package MITI.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A model element that owns features (a class, a view, a data set...) and operations.
 */
public class MIRClassifier extends MIRModelElement {

	final TreeSet<MIRFeature> features = new TreeSet<MIRFeature>();

	final TreeSet<MIROperation> operations = new TreeSet<MIROperation>();

	MIRClassifierMap destinationOfClassifierMap;

	@Override
	public short getElementType() {
		return CLASSIFIER;
	}

	public void addFeature(MIRFeature feature) {
		adopt(features, feature);
	}

	/** Adds feature, renamed with a numeric suffix when another feature here has its name. */
	public void addFeatureUniqueName(MIRFeature feature) {
		feature.name = uniqueName(features, feature, feature.name);
		addFeature(feature);
	}

	public MIRFeature getFeature(String name) {
		return findByName(features, name);
	}

	public int getFeatureCount() {
		return features.size();
	}

	@SuppressWarnings("rawtypes")
	public Iterator getFeatureIterator() {
		return iterate(features);
	}

	public SortedSet<MIRFeature> getFeatures() {
		return new TreeSet<MIRFeature>(features);
	}

	/** @return the features sorted by position (features of the same position in their order) */
	public List<? extends MIRFeature> getFeatureByPosition() {
		List<MIRFeature> list = new ArrayList<MIRFeature>(features);
		list.sort((a, b) -> Integer.compare(a.position, b.position));
		return list;
	}

	public void addOperation(MIROperation operation) {
		adopt(operations, operation);
	}

	/** @return the operations sorted by position */
	public List<MIROperation> getOperationByPosition() {
		List<MIROperation> list = new ArrayList<MIROperation>(operations);
		list.sort((a, b) -> Integer.compare(a.position, b.position));
		return list;
	}

	/** @return the classifier map whose destination this classifier is, or null */
	public MIRClassifierMap getDestinationOfClassifierMap() {
		return destinationOfClassifierMap;
	}

	/** Makes map the lineage of this classifier (this classifier owns it). */
	public void addDestinationOfClassifierMap(MIRClassifierMap map) {
		if (destinationOfClassifierMap != null) {
			release(destinationOfClassifierMap);
		}
		destinationOfClassifierMap = map;
		map.parent = this;
	}
}
