package MITI.bridges.Talend.Import.Processor;

import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;

/**
 * Values the Talend import keeps on the transformations and data sets of a DI model, as property values of
 * property types of the model's "Talend" scope.
 */
public class ConnectedTransformationHelper {

	private static final String SCOPE = "Talend";

	public static void setRuntimeLineageId(MIRDiModel model, MIRElement e, String value) {
		set(model, e, "RuntimeLineageId", value);
	}

	public static String getRuntimeLineageId(MIRElement e) {
		return get(e, "RuntimeLineageId");
	}

	public static void setRuntimeNativeId(MIRDiModel model, MIRElement e, String value) {
		set(model, e, "RuntimeNativeId", value);
	}

	public static String getRuntimeNativeId(MIRElement e) {
		return get(e, "RuntimeNativeId");
	}

	public static void saveSchemaName(MIRDiModel model, MIRElement e, String value) {
		set(model, e, "SchemaName", value);
	}

	public static String getSchemaName(MIRElement e) {
		return get(e, "SchemaName");
	}

	public static void setTransformationFolderType(MIRDiModel model, MIRElement e, String value) {
		set(model, e, "TransformationFolderType", value);
	}

	public static String getTransformationFolderType(MIRElement e) {
		return get(e, "TransformationFolderType");
	}

	public static void setTransformationSystemType(MIRDiModel model, MIRElement e, String value) {
		set(model, e, "TransformationSystemType", value);
	}

	public static String getTransformationSystemType(MIRElement e) {
		return get(e, "TransformationSystemType");
	}

	public static void setRuntimeRecordNumber(MIRDiModel model, MIRElement e, int value) {
		set(model, e, "RuntimeRecordNumber", String.valueOf(value));
	}

	/** @return the record number, or 0 when none is set */
	public static int getRuntimeRecordNumber(MIRElement e) {
		String value = get(e, "RuntimeRecordNumber");
		return value == null ? 0 : Integer.parseInt(value);
	}

	public static void saveSourceArchivePath(MIRDiModel model, MIRClassifierMap map, String value) {
		set(model, map, "SourceArchivePath", value);
	}

	/** Sets the value of the model's Talend property type of that name on e (creating scope, type or value). */
	public static void set(MIRDiModel model, MIRElement e, String name, String value) {
		MIRPropertyValue pv = e.getPropertyValue(name);
		if (pv == null) {
			MIRPropertyElementTypeScope scope = model.getPropertyElementTypeScope(SCOPE);
			if (scope == null) {
				scope = new MIRPropertyElementTypeScope();
				scope.setName(SCOPE);
				model.addPropertyElementTypeScope(scope);
			}
			MIRPropertyType type = scope.getPropertyType(name);
			if (type == null) {
				type = new MIRPropertyType();
				type.setName(name);
				scope.addPropertyType(type);
			}
			pv = new MIRPropertyValue();
			pv.addPropertyType(type);
			e.addPropertyValue(pv);
		}
		pv.setValue(value);
	}

	/** @return the value of the Talend property of that name on e, or null */
	public static String get(MIRElement e, String name) {
		MIRPropertyValue pv = e.getPropertyValue(name);
		return pv == null ? null : pv.getValue();
	}
}
