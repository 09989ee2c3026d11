/*
 * Maps each content of a JSON database import's directory structure model, by path, to the sorted
 * set of "Class.attribute" names of all features in its model. Members of the owning class's
 * primary candidate key get " PK" appended. TreeMap and TreeSet keep a fixed order, so tests can
 * compare the result with an expected map.
 */
package MITI.bridges.json.database;

import MITI.sdk.MIRClass;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Test helper: what a JSON database import's multi-model holds, by content path: its classes' attributes
 * (CLASS.ATTRIBUTE, a primary key's with " PK").
 */
public final class JsonDatabaseModels {

	private JsonDatabaseModels() {
	}

	public static Map<String, Set<String>> describe(MIRDirectoryStructureModel dsm) {
		Map<String, Set<String>> contents = new TreeMap<String, Set<String>>();
		for (MIRContent content : MIRMixManager.contents(dsm)) {
			Set<String> features = new TreeSet<String>();
			// Collects every feature object of the content's model.
			for (Object o : new ObjectCollector(new short[] { MIR_Object.FEATURE }).collect(content.getModel())) {
				MIRFeature feature = (MIRFeature) o;
				// The cast requires every feature's classifier to be a MIRClass.
				MIRClass owner = (MIRClass) feature.getClassifier();
				// A class without a primary candidate key marks none of its attributes.
				boolean key = owner.getPrimaryCandidateKey() != null
						&& owner.getPrimaryCandidateKey().getAttributes().contains(feature);
				features.add(owner.getName() + "." + feature.getName() + (key ? " PK" : ""));
			}
			contents.put(content.getPath(), features);
		}
		return contents;
	}
}
