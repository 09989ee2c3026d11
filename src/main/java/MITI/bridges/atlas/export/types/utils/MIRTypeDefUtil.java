package MITI.bridges.atlas.export.types.utils;

import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIR_Object;
import MITI.sdk.profiles.ProfiledObject;
import MITI.sdk.profiles.Profiler;

/**
 * What kind of MIR object a profiled object stands for, by its metatype.
 */
public class MIRTypeDefUtil {

	private static boolean is(ProfiledObject object, short type) {
		return MIR_Object.isInstanceOf(object.getObjectDefinition().getObjectType(), type);
	}

	/** A folder of a directory structure. */
	public static boolean isGroup(ProfiledObject object) {
		return is(object, MIR_Object.FOLDER);
	}

	public static boolean isModel(ProfiledObject object) {
		return is(object, MIR_Object.MODEL);
	}

	/** The runtime content of a data integration model. */
	public static boolean isRuntime(ProfiledObject object) {
		return is(object, MIR_Object.DI_RUNTIME_CONTENT);
	}

	public static boolean isStoreContent(ProfiledObject object) {
		return is(object, MIR_Object.STORE_CONTENT);
	}

	/** A store content that its directory structure holds as a connection (the model of another system). */
	public static boolean isStoreConnectionContent(ProfiledObject object, Profiler profiler) {
		MIRObject mirObject = profiler.getMIRObject(object.getObjectDefinition());
		if (!(mirObject instanceof MIRStoreContent)) {
			return false;
		}
		MIRDirectoryStructureModel model = ((MIRStoreContent) mirObject).getConnectionOfDirectoryStructureModel();
		return model != null;
	}
}
