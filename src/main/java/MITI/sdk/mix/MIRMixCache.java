package MITI.sdk.mix;

import java.util.IdentityHashMap;
import java.util.Map;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRModel;

/**
 * A cache in front of a {@link MIRMixManager}: a model loaded once is answered again from memory until it
 * is saved through the cache.
 */
public class MIRMixCache {

	private final MIRMixManager manager;

	private final Map<MIRContent, MIRModel> models = new IdentityHashMap<MIRContent, MIRModel>();

	public MIRMixCache(MIRMixManager manager) {
		this.manager = manager;
	}

	/** @return the model of content: the one in memory, else the one loaded by the manager */
	public MIRModel loadModel(MIRContent content) throws MIRException {
		MIRModel model = content.getModel();
		if (model == null) {
			model = models.get(content);
			if (model != null) {
				content.addModel(model);
			} else {
				model = manager.loadModel(content);
			}
		}
		models.put(content, model);
		return model;
	}

	/** Saves the model of content through the manager; the cache keeps it. */
	public void saveModel(MIRContent content) throws MIRException {
		manager.saveModel(content);
		if (content.getModel() != null) {
			models.put(content, content.getModel());
		}
	}
}
