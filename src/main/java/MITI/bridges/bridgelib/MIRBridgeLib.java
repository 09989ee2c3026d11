package MITI.bridges.bridgelib;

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
}
