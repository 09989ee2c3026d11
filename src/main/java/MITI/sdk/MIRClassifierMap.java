package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The lineage of a classifier: how its destination classifier is filled from its source classifiers, with
 * the operation (a SQL or join text, for example) and the feature maps of its features. It is owned by a
 * transformation or a DI model; its sources and destination are linked back.
 */
public class MIRClassifierMap extends MIRModelObject {

	/** The operation; "" when there is none. */
	String operation = "";

	final TreeSet<MIRClassifier> sourceClassifiers = new TreeSet<MIRClassifier>();

	final TreeSet<MIRClassifier> controlClassifiers = new TreeSet<MIRClassifier>();

	MIRClassifier destinationClassifier;

	final TreeSet<MIRFeatureMap> featureMaps = new TreeSet<MIRFeatureMap>();

	@Override
	public short getElementType() {
		return CLASSIFIER_MAP;
	}

	/** Adds a source classifier (both ways). */
	public void addSourceClassifier(MIRClassifier classifier) {
		sourceClassifiers.add(classifier);
		classifier.sourceOfClassifierMaps.add(this);
	}

	public boolean containsSourceClassifier(MIRClassifier classifier) {
		return sourceClassifiers.contains(classifier);
	}

	public SortedSet<MIRClassifier> getSourceClassifiers() {
		return new TreeSet<MIRClassifier>(sourceClassifiers);
	}

	public int getSourceClassifierCount() {
		return sourceClassifiers.size();
	}

	/** Adds a classifier that controls the map (one a condition reads) without being a source. */
	public void addControlClassifier(MIRClassifier classifier) {
		controlClassifiers.add(classifier);
	}

	public int getControlClassifierCount() {
		return controlClassifiers.size();
	}

	/** Makes classifier the destination of this map (both ways), in place of the one it had. */
	public void addDestinationClassifier(MIRClassifier classifier) {
		if (destinationClassifier != null) {
			destinationClassifier.destinationOfClassifierMaps.remove(this);
		}
		destinationClassifier = classifier;
		classifier.destinationOfClassifierMaps.add(this);
	}

	public MIRClassifier getDestinationClassifier() {
		return destinationClassifier;
	}

	public void addFeatureMap(MIRFeatureMap featureMap) {
		adopt(featureMaps, featureMap);
	}

	public SortedSet<MIRFeatureMap> getFeatureMaps() {
		return new TreeSet<MIRFeatureMap>(featureMaps);
	}

	public String getOperation() {
		return operation;
	}

	/** Sets the operation; null is read as "". */
	public void setOperation(String operation) {
		this.operation = operation == null ? "" : operation;
	}

	/** @return the classifier this map fills (its destination) */
	public MIRClassifier getClassifier() {
		return destinationClassifier;
	}
}
