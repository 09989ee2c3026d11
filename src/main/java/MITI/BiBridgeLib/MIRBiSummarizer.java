package MITI.BiBridgeLib;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;

import java.util.Collection;

/**
 * Sums up what a BI bridge imported into a directory structure: the number of its contents (its models) and
 * of the connection contents it links them to, logged at debug level.
 */
public class MIRBiSummarizer {

	public void run(MIRDirectoryStructureModel model, MIRMixManager manager) throws MIRException {
		BLIB.DBG_DEBUG.log(model.getName() + ": " + countContents(model.getFolderContents()) + " contents, "
				+ model.getConnectionStoreContentCount() + " connections");
	}

	private static int countContents(Collection<MIRFolderContent> contents) {
		int count = 0;
		for (MIRFolderContent content : contents) {
			if (content instanceof MIRFolder) {
				count += countContents(((MIRFolder) content).getFolderContents());
			} else if (content instanceof MIRStoreContent) {
				count++;
			}
		}
		return count;
	}
}
