package MITI.bridges.bridgelib;

import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.MIRException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRStoreModel;

/**
 * Helpers shared by the bridges.
 */
public class MIRBridgeLib {

	/**
	 * @return whether the header occurs in the first 4 KB of the file (read as UTF-8); false when it can't
	 *         be read
	 */
	public static boolean checkFileHeader(File file, String header) {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			byte[] start = in.readNBytes(4096);
			return new String(start, StandardCharsets.UTF_8).contains(header);
		} catch (IOException e) {
			return false;
		}
	}

	/** @return the physical name of the object, else its name, else "" */
	public static String getPhysicalName(MIRModelObject object) {
		String name = object.getPhysicalName();
		if (name == null || name.isEmpty()) {
			name = object.getName();
		}
		return name == null ? "" : name;
	}

	/** @return the classifier map whose destination the classifier is; when none, a new one if create, else null */
	public static MIRClassifierMap getDestinationOfClassifierMap(MIRClassifier classifier, boolean create) {
		MIRClassifierMap map = classifier.getDestinationOfClassifierMap();
		if (map == null && create) {
			map = new MIRClassifierMap();
			map.setName(classifier.getName());
			map.addDestinationClassifier(classifier);
		}
		return map;
	}

	/** @return the feature map whose destination the feature is; when none, a new one if create, else null */
	public static MIRFeatureMap getDestinationOfFeatureMap(MIRFeature feature, boolean create) {
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		if (map == null && create) {
			map = new MIRFeatureMap();
			map.setName(feature.getName());
			map.addDestinationFeature(feature);
		}
		return map;
	}

	/** Adds the classifier to the sources of the map; a null classifier adds nothing. */
	public static void addSourceClassifier(MIRClassifierMap map, MIRClassifier classifier) {
		if (classifier != null) {
			map.addSourceClassifier(classifier);
		}
	}

	/** Adds the feature to the sources of the map; a null feature adds nothing. */
	public static void addSourceFeature(MIRFeatureMap map, MIRFeature feature) {
		if (feature != null) {
			map.addSourceFeature(feature);
		}
	}

	/** Deletes the design packages of the model (and their packages) that hold no element. */
	public static void deleteEmptyDesignPackages(MIRStoreModel model) {
		for (MIRDesignPackage pkg : model.getDesignPackages()) {
			if (pkg.getNamespaceElements().isEmpty() && pkg.getImportedNamespaceElements().isEmpty()
					&& pkg.getDiagramCount() == 0) {
				pkg.delete();
			}
		}
	}

	/**
	 * @return a new empty file in the temporary folder, named prefix, a number and extension
	 */
	public static File makeTempFile(String prefix, String extension) throws MIRException {
		return makeTempFile(null, prefix, extension);
	}

	/**
	 * @param dir the folder of the file; null for the temporary folder
	 * @return a new empty file in dir, named prefix, a number and extension
	 */
	public static File makeTempFile(File dir, String prefix, String extension) throws MIRException {
		try {
			return dir == null ? Files.createTempFile(prefix, extension).toFile()
					: Files.createTempFile(dir.toPath(), prefix, extension).toFile();
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Copies the file over the target (replaced when it is there).
	 *
	 * @return false when it can't be copied
	 */
	public static boolean copyFile(File source, File target) {
		try {
			Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes the folders of the directory structure that hold no content, at any depth, nor refer to one.
	 */
	public static void stripUnusedFolders(MIRDirectoryStructureModel model) {
		for (MIRFolderContent content : model.getFolderContents()) {
			if (content instanceof MIRFolder && isUnused((MIRFolder) content)) {
				content.delete();
			}
		}
	}

	private static boolean isUnused(MIRFolder folder) {
		boolean unused = folder.getReferencedFolderContentCount() == 0;
		for (MIRFolderContent content : folder.getFolderContents()) {
			if (content instanceof MIRFolder && isUnused((MIRFolder) content)) {
				content.delete();
			} else {
				unused = false;
			}
		}
		return unused;
	}
}
