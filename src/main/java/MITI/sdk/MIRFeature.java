package MITI.sdk;

/**
 * A feature of a classifier (an attribute, a view column...): its position, type, optionality and initial
 * value. Its classifier is its parent.
 */
public class MIRFeature extends MIRModelObject {

	short position;

	boolean optional;

	String initialValue;

	MIRType type;

	MIRFeatureMap destinationOfFeatureMap;

	@Override
	public short getElementType() {
		return FEATURE;
	}

	/** @return the classifier that owns this feature, or null */
	public MIRClassifier getClassifier() {
		return parent instanceof MIRClassifier ? (MIRClassifier) parent : null;
	}

	public void addClassifier(MIRClassifier classifier) {
		classifier.addFeature(this);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}

	public boolean getOptional() {
		return optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public String getInitialValue() {
		return initialValue;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	public MIRType getType() {
		return type;
	}

	/** Types this feature by t (both ways: the feature joins t's features). */
	public void addType(MIRType t) {
		removeType();
		type = t;
		if (t != null) {
			t.features.add(this);
		}
	}

	public void removeType() {
		if (type != null) {
			type.features.remove(this);
			type = null;
		}
	}

	/** @return the feature map whose destination this feature is, or null */
	public MIRFeatureMap getDestinationOfFeatureMap() {
		return destinationOfFeatureMap;
	}

	/** Makes map the lineage of this feature (this feature owns it). */
	public void addDestinationOfFeatureMap(MIRFeatureMap map) {
		if (destinationOfFeatureMap != null) {
			release(destinationOfFeatureMap);
		}
		destinationOfFeatureMap = map;
		map.parent = this;
	}
}
