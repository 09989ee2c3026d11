package MITI.sdk.util;

import java.util.LinkedHashSet;
import java.util.Set;

import MITI.MIRException;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object.MIRTraversalOperation;

/**
 * Collects, while a model is walked, the objects of the metatypes it is given (or of their subtypes).
 */
public class ObjectCollector implements MIRTraversalOperation {

	private final short[] types;

	private final Set<MIRObject> objects = new LinkedHashSet<MIRObject>();

	public ObjectCollector(short[] types) {
		this.types = types;
	}

	@Override
	public boolean traverse(MIRObject object) {
		return true;
	}

	@Override
	public void pre_process(MIRObject object, boolean leaf) {
		for (short type : types) {
			if (object.isInstanceOf(type)) {
				objects.add(object);
			}
		}
	}

	@Override
	public void post_process(MIRObject object) {
	}

	/** @return the objects collected, in the order they were met */
	@SuppressWarnings("rawtypes")
	public Set getObjects() {
		return objects;
	}

	/** @return the objects of the metatypes that model and the objects it owns hold, in the order met */
	@SuppressWarnings("rawtypes")
	public Set collect(MIRObject model) {
		try {
			model.depthTraversal(this);
		} catch (MIRException e) {
			throw new IllegalStateException(e);
		}
		return objects;
	}
}
