package MITI.bridges.azuredatafactory.helper;

import MITI.MIRException;
import MITI.bridges.azuredatafactory.Import.MIRADFImportBridge;
import MITI.bridges.javabridge.JavaBridge;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.mix.MIRMixManager;

import java.util.Iterator;

/**
 * Holds the directory structure of the running import.
 */
public class DirectoryStructureHelper {

	private static MIRDirectoryStructureModel directoryStructure;

	/** Makes the directory structure of a run (it replaces the one of an earlier run). */
	public static MIRDirectoryStructureModel createDirectoryStructure(String name) {
		directoryStructure = new MIRDirectoryStructureModel();
		directoryStructure.setName(name);
		directoryStructure.setImportDate(MIRDate.getCurrentDate());
		directoryStructure.addMetadataOrigin(JavaBridge.generateMetadataOrigin(MIRADFImportBridge.class));
		return directoryStructure;
	}

	public static MIRDirectoryStructureModel getDirectoryStructure() {
		return directoryStructure;
	}

	/** Saves the model of each content in a file of its own, then the directory structure. */
	public static void save(MIRMixManager mixManager) throws MIRException {
		save(directoryStructure.getFolderContentIterator(), mixManager);
		mixManager.saveDirectoryStructure(directoryStructure);
	}

	@SuppressWarnings("rawtypes")
	private static void save(Iterator contents, MIRMixManager mixManager) throws MIRException {
		while (contents.hasNext()) {
			MIRFolderContent item = (MIRFolderContent) contents.next();
			if (item instanceof MIRContent && ((MIRContent) item).getModel() != null) {
				mixManager.saveModel((MIRContent) item);
			} else if (item instanceof MIRFolder) {
				save(((MIRFolder) item).getFolderContentIterator(), mixManager);
			}
		}
	}
}
