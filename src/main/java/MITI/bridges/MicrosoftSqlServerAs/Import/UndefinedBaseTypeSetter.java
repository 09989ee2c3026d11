package MITI.bridges.MicrosoftSqlServerAs.Import;

import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIR_Object;
import MITI.sdk.MIR_Object.MIRTraversalOperation;

/**
 * Types what a model left untyped: a feature without a type, and a derived type without a base type, get the
 * model's "undefined" base type (created once, when first needed).
 */
public class UndefinedBaseTypeSetter implements MIRTraversalOperation {

	private final MIRStoreModel model;

	public UndefinedBaseTypeSetter(MIRStoreModel model) {
		this.model = model;
	}

	@Override
	public boolean traverse(MIRObject object) {
		return true;
	}

	@Override
	public void pre_process(MIRObject object, boolean leaf) {
		if (object instanceof MIRFeature && ((MIRFeature) object).getType() == null) {
			((MIRFeature) object).addType(getUndefinedType());
		} else if (object instanceof MIRDerivedType && ((MIRDerivedType) object).getDerivedFromConcreteType() == null) {
			((MIRDerivedType) object).addDerivedFromConcreteType(getUndefinedType());
		}
	}

	@Override
	public void post_process(MIRObject object) {
	}

	private MIRBaseType getUndefinedType() {
		MIRType type = MIRTypeLib.getType(model, "undefined", MIR_Object.BASE_TYPE);
		if (type == null) {
			type = MIRTypeLib.createBaseType("undefined");
			model.addType(type);
		}
		return (MIRBaseType) type;
	}
}
