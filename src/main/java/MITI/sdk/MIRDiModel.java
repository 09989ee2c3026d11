package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A data integration model (a mapping, a job, a pipeline): it owns its transformations, the classifier maps
 * between them that no transformation owns, the store connections it reads and writes (the sources and
 * destinations among them are also linked as such), its parameter definitions and contexts and the
 * steps of its activity.
 */
public class MIRDiModel extends MIRModel {

	final TreeSet<MIRTransformation> transformations = new TreeSet<MIRTransformation>();

	final TreeSet<MIRClassifierMap> classifierMaps = new TreeSet<MIRClassifierMap>();

	final TreeSet<MIRStoreConnection> sourceStoreConnections = new TreeSet<MIRStoreConnection>();

	final TreeSet<MIRStoreConnection> destinationStoreConnections = new TreeSet<MIRStoreConnection>();

	final TreeSet<MIRParameterDefinition> parameterDefinitions = new TreeSet<MIRParameterDefinition>();

	final TreeSet<MIRParameterContext> parameterContexts = new TreeSet<MIRParameterContext>();

	final TreeSet<MIREmbeddedCallStep> activitySteps = new TreeSet<MIREmbeddedCallStep>();

	@Override
	public short getElementType() {
		return DI_MODEL;
	}

	public void addTransformation(MIRTransformation transformation) {
		adopt(transformations, transformation);
	}

	/** Adds transformation, renamed with a numeric suffix when another transformation here has its name. */
	public void addTransformationUniqueName(MIRTransformation transformation) {
		transformation.name = uniqueName(transformations, transformation, transformation.name);
		addTransformation(transformation);
	}

	public MIRTransformation getTransformation(String name) {
		return findByName(transformations, name);
	}

	public SortedSet<MIRTransformation> getTransformations() {
		return new TreeSet<MIRTransformation>(transformations);
	}

	public void addClassifierMap(MIRClassifierMap map) {
		adopt(classifierMaps, map);
	}

	public SortedSet<MIRClassifierMap> getClassifierMaps() {
		return new TreeSet<MIRClassifierMap>(classifierMaps);
	}

	/** Marks connection as a source of this model; it is added to the store connections when it is not owned yet. */
	public void addSourceStoreConnection(MIRStoreConnection connection) {
		if (connection.parent == null) {
			addStoreConnection(connection);
		}
		sourceStoreConnections.add(connection);
	}

	public MIRStoreConnection getSourceStoreConnection(String name) {
		return findByName(sourceStoreConnections, name);
	}

	public SortedSet<MIRStoreConnection> getSourceStoreConnections() {
		return new TreeSet<MIRStoreConnection>(sourceStoreConnections);
	}

	/** Marks connection as a destination of this model; it is added to the store connections when it is not owned yet. */
	public void addDestinationStoreConnection(MIRStoreConnection connection) {
		if (connection.parent == null) {
			addStoreConnection(connection);
		}
		destinationStoreConnections.add(connection);
	}

	public SortedSet<MIRStoreConnection> getDestinationStoreConnections() {
		return new TreeSet<MIRStoreConnection>(destinationStoreConnections);
	}

	public void addParameterDefinition(MIRParameterDefinition definition) {
		adopt(parameterDefinitions, definition);
	}

	public MIRParameterDefinition getParameterDefinition(String name) {
		return findByName(parameterDefinitions, name);
	}

	public SortedSet<MIRParameterDefinition> getParameterDefinitions() {
		return new TreeSet<MIRParameterDefinition>(parameterDefinitions);
	}

	public void addParameterContext(MIRParameterContext context) {
		adopt(parameterContexts, context);
	}

	public MIRParameterContext getParameterContext(String name) {
		return findByName(parameterContexts, name);
	}

	public void addActivityStep(MIREmbeddedCallStep step) {
		adopt(activitySteps, step);
	}
}
