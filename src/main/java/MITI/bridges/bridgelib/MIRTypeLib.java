package MITI.bridges.bridgelib;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;

/**
 * Helpers over the types of models.
 */
public class MIRTypeLib {

	/** @return the first type of model with that name whose metatype is elementType (or a subtype), or null */
	public static MIRType getType(MIRModel model, String name, short elementType) {
		for (MIRType type : model.getTypes()) {
			if (Objects.equals(type.getName(), name) && type.isInstanceOf(elementType)) {
				return type;
			}
		}
		return null;
	}

	/** @return a new base type of that name, whose data type is the name */
	public static MIRBaseType createBaseType(String name) {
		MIRBaseType type = new MIRBaseType();
		type.setName(name);
		type.setDataType(name);
		return type;
	}

	/**
	 * Shares equal derived types (see factorizeTypes(MIRModel)), then deletes the derived types that no
	 * feature uses when removeUnused is set.
	 *
	 * @param baseTypes whether equal base types would be shared too: the imports make none twice, so no
	 */
	public static void factorizeTypes(MIRModel model, boolean baseTypes, boolean removeUnused) {
		factorizeTypes(model);
		if (removeUnused) {
			for (MIRType type : new ArrayList<MIRType>(model.getTypes())) {
				if (type instanceof MIRDerivedType && type.getFeatures().isEmpty()) {
					type.delete();
				}
			}
		}
	}

	/**
	 * Shares equal derived types: of the derived types of model with the same name, data type, length,
	 * scale, native data type and base, the first is kept and the features of the others are typed by it.
	 */
	public static void factorizeTypes(MIRModel model) {
		List<MIRDerivedType> kept = new ArrayList<MIRDerivedType>();
		for (MIRType type : model.getTypes()) {
			if (!(type instanceof MIRDerivedType)) {
				continue;
			}
			MIRDerivedType derived = (MIRDerivedType) type;
			MIRDerivedType same = null;
			for (MIRDerivedType k : kept) {
				if (sameType(k, derived)) {
					same = k;
					break;
				}
			}
			if (same == null) {
				kept.add(derived);
				continue;
			}
			for (MIRFeature feature : derived.getFeatures()) {
				feature.addType(same);
			}
			derived.delete();
		}
	}

	private static boolean sameType(MIRDerivedType a, MIRDerivedType b) {
		return Objects.equals(a.getName(), b.getName()) && Objects.equals(a.getDataType(), b.getDataType())
				&& a.getLength() == b.getLength() && a.getScale() == b.getScale()
				&& Objects.equals(a.getNativeDataType(), b.getNativeDataType())
				&& a.getDerivedFromConcreteType() == b.getDerivedFromConcreteType();
	}

	/** @return the model's base type UNDEFINED (made when it has none), for what has no known type */
	public static MIRBaseType getUndefinedBaseType(MIRModel model) {
		return getBaseType(model, "UNDEFINED");
	}

	/** @return the base type of model with that name, made and added to the model when it has none */
	public static MIRBaseType getBaseType(MIRModel model, String name) {
		for (MIRType type : model.getTypes()) {
			if (type instanceof MIRBaseType && Objects.equals(type.getName(), name)) {
				return (MIRBaseType) type;
			}
		}
		MIRBaseType type = createBaseType(name);
		model.addType(type);
		return type;
	}
}
