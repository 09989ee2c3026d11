package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.mix.MIRMixManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reduces the store connections of a model to what its mappings use.
 */
public class MIRConnectionSummarizer {

	/**
	 * Deletes the connection packages that hold no data set and no other element, then the store connections
	 * left with no package.
	 */
	public static void summarizeConnections(MIRModel model) {
		List<MIRObject> empty = new ArrayList<MIRObject>();
		for (MIRStoreConnection connection : model.getStoreConnections()) {
			int kept = 0;
			for (MIRConnectionPackage pkg : connection.getConnectionPackages()) {
				if (pkg.getClassifiers().isEmpty() && pkg.getNamespaceElements().isEmpty()) {
					empty.add(pkg);
				} else {
					kept++;
				}
			}
			if (kept == 0) {
				empty.add(connection);
			}
		}
		for (MIRObject o : empty) {
			o.delete();
		}
	}

	/** Writes the models of the connection store contents of a directory structure that are held in memory. */
	public static void saveConnectionModels(MIRDirectoryStructureModel model, MIRMixManager mixManager) throws MIRException {
		for (MIRStoreContent content : model.getConnectionStoreContents()) {
			if (content.getModel() != null) {
				mixManager.saveModel(content);
			}
		}
	}
}
