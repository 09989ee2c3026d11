package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The lineage of a classifier: the classifiers it is made from and the operation (a query, an expression)
 * that makes it. It is owned by its destination classifier.
 */
public class MIRClassifierMap extends MIRModelObject {

	String operation;

	final TreeSet<MIRClassifier> sourceClassifiers = new TreeSet<MIRClassifier>();

	@Override
	public short getElementType() {
		return CLASSIFIER_MAP;
	}

	public MIRClassifier getDestinationClassifier() {
		return parent instanceof MIRClassifier ? (MIRClassifier) parent : null;
	}

	public String getOperation() {
		return operation == null ? "" : operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void addSourceClassifier(MIRClassifier classifier) {
		sourceClassifiers.add(classifier);
	}

	public SortedSet<MIRClassifier> getSourceClassifiers() {
		return new TreeSet<MIRClassifier>(sourceClassifiers);
	}
}
