package MITI.sdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The type of the features whose values are objects of a class (a nested object of a JSON document): it is
 * linked to that class, both ways.
 */
public class MIRClassType extends MIRType {

	MIRClass associatedClass;

	@Override
	public short getElementType() {
		return CLASS_TYPE;
	}

	/** Links this type and c (both ways). */
	public void addAssociatedClass(MIRClass c) {
		if (associatedClass != null) {
			associatedClass.classType = null;
		}
		associatedClass = c;
		if (c != null) {
			c.classType = this;
		}
	}

	public MIRClass getAssociatedClass() {
		return associatedClass;
	}

	/** @return the number of features typed by this type */
	public int getFeatureCount() {
		return features.size();
	}

	/** @return the features typed by this type */
	@SuppressWarnings("rawtypes")
	public Iterator getFeatureIterator() {
		return iterate(features);
	}

	/** @return the derived types of this type's model that are arrays of this type */
	public List<MIRDerivedType> getArrayTypeOfDerivedTypes() {
		List<MIRDerivedType> list = new ArrayList<MIRDerivedType>();
		MIRModel model = getModel();
		if (model != null) {
			for (MIRType t : model.getTypes()) {
				if (t instanceof MIRDerivedType && ((MIRDerivedType) t).getArrayOfType() == this) {
					list.add((MIRDerivedType) t);
				}
			}
		}
		return list;
	}
}
