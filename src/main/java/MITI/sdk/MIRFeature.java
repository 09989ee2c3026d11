package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A feature of a classifier (an attribute, a view column...): its position, type, optionality and initial
 * value. Its classifier is its parent.
 */
public class MIRFeature extends MIRModelObject {

	short position;

	boolean optional;

	String initialValue;

	MIRType type;

	/** The feature maps that read this feature (linked back from their sources). */
	final TreeSet<MIRFeatureMap> sourceOfFeatureMaps = new TreeSet<MIRFeatureMap>();

	/** The feature maps that fill this feature (linked back from their destination). */
	final TreeSet<MIRFeatureMap> destinationOfFeatureMaps = new TreeSet<MIRFeatureMap>();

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

	public SortedSet<MIRFeatureMap> getSourceOfFeatureMaps() {
		return new TreeSet<MIRFeatureMap>(sourceOfFeatureMaps);
	}

	/** @return the first feature map that fills this feature, or null */
	public MIRFeatureMap getDestinationOfFeatureMap() {
		return first(destinationOfFeatureMaps);
	}

	/**
	 * @param withModel whether the path begins with the model's name
	 * @return the names of the namespaces above this feature, of its classifier and its own, joined by "."
	 */
	public String getPath(boolean withModel) {
		StringBuilder path = new StringBuilder(name == null ? "" : name);
		for (MIRObject cur = parent; cur != null; cur = cur.parent) {
			if (cur instanceof MIRModel && !withModel) {
				break;
			}
			path.insert(0, (cur.name == null ? "" : cur.name) + ".");
		}
		return path.toString();
	}
}
