package MITI.sdk;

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

	/** The classifier maps that read this classifier (linked back from their sources). */
	final TreeSet<MIRClassifierMap> sourceOfClassifierMaps = new TreeSet<MIRClassifierMap>();

	/** The classifier maps that fill this classifier (linked back from their destination). */
	final TreeSet<MIRClassifierMap> destinationOfClassifierMaps = new TreeSet<MIRClassifierMap>();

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
		return byPosition(features, f -> f.position);
	}

	public void addOperation(MIROperation operation) {
		adopt(operations, operation);
	}

	/** @return the operations sorted by position */
	public List<MIROperation> getOperationByPosition() {
		return byPosition(operations, o -> o.position);
	}

	public SortedSet<MIRClassifierMap> getSourceOfClassifierMaps() {
		return new TreeSet<MIRClassifierMap>(sourceOfClassifierMaps);
	}

	public int getSourceOfClassifierMapCount() {
		return sourceOfClassifierMaps.size();
	}

	public SortedSet<MIRClassifierMap> getDestinationOfClassifierMaps() {
		return new TreeSet<MIRClassifierMap>(destinationOfClassifierMaps);
	}

	public int getDestinationOfClassifierMapCount() {
		return destinationOfClassifierMaps.size();
	}

	/** @return the first classifier map that fills this classifier, or null */
	public MIRClassifierMap getDestinationOfClassifierMap() {
		return first(destinationOfClassifierMaps);
	}

	/** @return the connection data package that owns this classifier, or null */
	public MIRConnectionDataPackage getConnectionDataPackage() {
		return parent instanceof MIRConnectionDataPackage ? (MIRConnectionDataPackage) parent : null;
	}

	/** @return the number of classifier maps this classifier controls (no such link is made: 0) */
	public int getControlOfClassifierMapCount() {
		return 0;
	}
}
