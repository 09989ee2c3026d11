package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A step of a DI model: it reads its input data sets and fills its output data sets, as its classifier
 * maps tell. It owns its data sets and classifier maps; its DI model is its parent. A reader or writer
 * also names the store connection whose connection data sets it reads or writes.
 */
public class MIRTransformation extends MIRModelElement {

	String connectionName;

	final TreeSet<MIRConnectionDataSet> connectionDataSets = new TreeSet<MIRConnectionDataSet>();

	final TreeSet<MIRTransformationDataSet> inputTransformationDataSets = new TreeSet<MIRTransformationDataSet>();

	final TreeSet<MIRTransformationDataSet> outputTransformationDataSets = new TreeSet<MIRTransformationDataSet>();

	final TreeSet<MIRClassifierMap> classifierMaps = new TreeSet<MIRClassifierMap>();

	@Override
	public short getElementType() {
		return TRANSFORMATION;
	}

	/** @return the DI model that owns this transformation, or null */
	public MIRDiModel getDiModel() {
		return parent instanceof MIRDiModel ? (MIRDiModel) parent : null;
	}

	public void addInputTransformationDataSet(MIRTransformationDataSet dataSet) {
		adopt(inputTransformationDataSets, dataSet);
	}

	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
		return new TreeSet<MIRTransformationDataSet>(inputTransformationDataSets);
	}

	/** @return the first input data set, or null */
	public MIRTransformationDataSet getInputTransformationDataSet() {
		return first(inputTransformationDataSets);
	}

	public void addOutputTransformationDataSet(MIRTransformationDataSet dataSet) {
		adopt(outputTransformationDataSets, dataSet);
	}

	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
		return new TreeSet<MIRTransformationDataSet>(outputTransformationDataSets);
	}

	/** @return the first output data set, or null */
	public MIRTransformationDataSet getOutputTransformationDataSet() {
		return first(outputTransformationDataSets);
	}

	public void addClassifierMap(MIRClassifierMap map) {
		adopt(classifierMaps, map);
	}

	public SortedSet<MIRClassifierMap> getClassifierMaps() {
		return new TreeSet<MIRClassifierMap>(classifierMaps);
	}

	public int getClassifierMapCount() {
		return classifierMaps.size();
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/** Links a connection data set that this transformation reads or writes (it stays owned by its package). */
	public void addConnectionDataSet(MIRConnectionDataSet dataSet) {
		connectionDataSets.add(dataSet);
	}

	public SortedSet<MIRConnectionDataSet> getConnectionDataSets() {
		return new TreeSet<MIRConnectionDataSet>(connectionDataSets);
	}

	/** Copies the name, native id and type, description and connection name of other. */
	public void setFrom(MIRTransformation other) {
		copyIdentity(other);
		connectionName = other.connectionName;
	}
}
