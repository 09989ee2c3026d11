package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The lineage of a feature: the features it is computed from and the operation (an expression) that
 * computes it. It is owned by its destination feature.
 */
public class MIRFeatureMap extends MIRModelObject {

	String operation;

	final TreeSet<MIRFeature> sourceFeatures = new TreeSet<MIRFeature>();

	@Override
	public short getElementType() {
		return FEATURE_MAP;
	}

	public MIRFeature getDestinationFeature() {
		return parent instanceof MIRFeature ? (MIRFeature) parent : null;
	}

	public String getOperation() {
		return operation == null ? "" : operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void addSourceFeature(MIRFeature feature) {
		sourceFeatures.add(feature);
	}

	public SortedSet<MIRFeature> getSourceFeatures() {
		return new TreeSet<MIRFeature>(sourceFeatures);
	}
}
