package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The lineage of a feature: its destination feature is computed from its source features by its operation
 * (an expression, a join or filter condition; none for a plain copy). It is owned by a classifier map; its
 * sources and destination are linked back.
 */
public class MIRFeatureMap extends MIRModelObject {

	MIRExpression expression;

	/** The operation; "" for a plain copy. */
	String operation = "";

	final TreeSet<MIRFeature> sourceFeatures = new TreeSet<MIRFeature>();

	MIRFeature destinationFeature;

	@Override
	public short getElementType() {
		return FEATURE_MAP;
	}

	/** @return the classifier map that owns this feature map, or null */
	public MIRClassifierMap getClassifierMap() {
		return parent instanceof MIRClassifierMap ? (MIRClassifierMap) parent : null;
	}

	/** Adds a source feature (both ways). */
	public void addSourceFeature(MIRFeature feature) {
		sourceFeatures.add(feature);
		feature.sourceOfFeatureMaps.add(this);
	}

	public SortedSet<MIRFeature> getSourceFeatures() {
		return new TreeSet<MIRFeature>(sourceFeatures);
	}

	public int getSourceFeatureCount() {
		return sourceFeatures.size();
	}

	/** Makes feature the destination of this map (both ways), in place of the one it had. */
	public void addDestinationFeature(MIRFeature feature) {
		if (destinationFeature != null) {
			destinationFeature.destinationOfFeatureMaps.remove(this);
		}
		destinationFeature = feature;
		feature.destinationOfFeatureMaps.add(this);
	}

	public MIRFeature getDestinationFeature() {
		return destinationFeature;
	}

	public String getOperation() {
		return operation;
	}

	/** Sets the operation; null is read as "" (a plain copy). */
	public void setOperation(String operation) {
		this.operation = operation == null ? "" : operation;
	}

	/** @return the parsed expression of the operation, or null */
	public MIRExpression getExpression() {
		return expression;
	}
}
