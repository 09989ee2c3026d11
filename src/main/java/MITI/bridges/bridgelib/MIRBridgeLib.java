package MITI.bridges.bridgelib;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;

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

	/**
	 * @return the feature map that fills feature; when it has none and create is true, a new one, owned by the
	 *         classifier map that fills the feature's classifier (null when there is no such map)
	 */
	public static MIRFeatureMap getDestinationOfFeatureMap(MIRFeature feature, boolean create) {
		MIRFeatureMap map = feature.getDestinationOfFeatureMap();
		MIRClassifierMap classifierMap = feature.getClassifier() == null ? null : feature.getClassifier().getDestinationOfClassifierMap();
		if (map == null && create && classifierMap != null) {
			map = new MIRFeatureMap();
			classifierMap.addFeatureMap(map);
			map.addDestinationFeature(feature);
		}
		return map;
	}

	/**
	 * Adds feature to the sources of map (nothing when either is null).
	 */
	public static void addSourceFeature(MIRFeatureMap map, MIRFeature feature) {
		if (map != null && feature != null) {
			map.addSourceFeature(feature);
		}
	}
}
