/*
 * Writes the model passed in by the launcher as XML to the file named by the File option. A single
 * store model is saved directly. For a directory structure model, the folder tree is first walked
 * recursively so that the manager loads the model of each content, and then the whole structure is
 * saved. The test path only resolves the File option and reports success.
 */
package MITI.bridges.MetaIntegrationXml.Export;

import java.io.File;
import java.util.Iterator;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.messages.MIRMetaIntegrationXml.MBE_MIX;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

/**
 * Writes the imported model as XML to the File option: a single model, or a multi-model directory
 * structure with the model of each content in it.
 */
public class MIRMetaIntegrationXmlExport extends JavaBridge implements ModelExport, MultiModelExport, ModelTest {

	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException {
		MIRMixManager.save(model, getFile(options));
	}

	@Override
	public void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager)
			throws MIRException {
		File file = getFile(options);
		// Loading runs before the save so that each content's model is loaded when the structure
		// is written, not just the folder tree.
		loadModels(model.getFolderContentIterator(), manager);
		MIRMixManager.save(model, file);
	}

	/**
	 * Attaches its model to each content, in the folders too.
	 */
	private static void loadModels(Iterator<?> folderContents, MIRMixManager manager) throws MIRException {
		while (folderContents.hasNext()) {
			Object folderContent = folderContents.next();
			// Folders recurse into their own contents, so nested contents at any depth get their
			// model loaded, while other entries are skipped.
			if (folderContent instanceof MIRFolder) {
				loadModels(((MIRFolder) folderContent).getFolderContentIterator(), manager);
			} else if (folderContent instanceof MIRContent) {
				manager.loadModel((MIRContent) folderContent);
			}
		}
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		getFile(options);
		return true;
	}

	private static File getFile(BridgeOptions options) throws MIRException {
		return new File(options.getValue(MBE_MIX.BP_FILE, true));
	}
}
