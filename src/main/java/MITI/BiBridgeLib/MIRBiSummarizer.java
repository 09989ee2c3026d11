package MITI.BiBridgeLib;

import java.util.Map;
import java.util.TreeMap;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

/**
 * Summarizes what a BI import brought: the number of folders and contents of the directory structure by
 * native type, logged at debug level.
 */
public class MIRBiSummarizer {

	public void run(MIRDirectoryStructureModel model, MIRMixManager manager) throws MIRException {
		ObjectCollector collector = new ObjectCollector(new short[] { MIR_Object.FOLDER_CONTENT });
		model.depthTraversal(collector);
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		for (Object o : collector.getObjects()) {
			String type = ((MIRFolderContent) o).getNativeType();
			counts.merge(type == null ? ((MIRObject) o).getClass().getSimpleName() : type, 1, Integer::sum);
		}
		BLIB.DBG_DEBUG.log("Imported " + model.getName() + ": " + counts);
	}
}
