package MITI.summary;

import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRTransformation;
import MITI.sdk.mix.MIRMixCache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the summary links of a DI model: where data goes from connection data sets through intermediate
 * data sets (a map into a data set, then a map out of it) into another connection data set, a direct map
 * from those sources to that destination is added, with its feature maps when asked.
 */
public class EtlSummarizer {

	private final boolean featureLinks;

	/**
	 * @param cache the models of the directory (the summary stays within the DI model, so none is loaded)
	 * @param featureLinks whether feature maps are summarized too
	 */
	public EtlSummarizer(MIRMixCache cache, boolean featureLinks) {
		this.featureLinks = featureLinks;
	}

	public void buildSummaryLinks(MIRDiModel model) {
		List<MIRClassifierMap> maps = new ArrayList<MIRClassifierMap>(model.getClassifierMaps());
		for (MIRTransformation transformation : model.getTransformations()) {
			maps.addAll(transformation.getClassifierMaps());
		}
		for (MIRClassifierMap into : maps) {
			MIRClassifier middle = into.getDestinationClassifier();
			if (middle == null || middle instanceof MIRConnectionDataSet) {
				continue;
			}
			for (MIRClassifierMap out : maps) {
				if (out.getDestinationClassifier() instanceof MIRConnectionDataSet && out.containsSourceClassifier(middle)) {
					summarize(model, into, out);
				}
			}
		}
	}

	private void summarize(MIRDiModel model, MIRClassifierMap into, MIRClassifierMap out) {
		MIRClassifierMap summary = new MIRClassifierMap();
		summary.setName(into.getName());
		summary.setOperation(into.getOperation());
		for (MIRClassifier source : into.getSourceClassifiers()) {
			if (source instanceof MIRConnectionDataSet) {
				summary.addSourceClassifier(source);
			}
		}
		if (summary.getSourceClassifierCount() == 0) {
			return;
		}
		model.addClassifierMap(summary);
		summary.addDestinationClassifier(out.getDestinationClassifier());
		if (!featureLinks) {
			return;
		}
		for (MIRFeatureMap outMap : out.getFeatureMaps()) {
			Set<MIRFeature> sources = new LinkedHashSet<MIRFeature>();
			for (MIRFeature middle : outMap.getSourceFeatures()) {
				for (MIRFeatureMap inMap : into.getFeatureMaps()) {
					if (inMap.getDestinationFeature() == middle) {
						sources.addAll(inMap.getSourceFeatures());
					}
				}
			}
			if (!sources.isEmpty() && outMap.getDestinationFeature() != null) {
				MIRFeatureMap map = new MIRFeatureMap();
				summary.addFeatureMap(map);
				map.addDestinationFeature(outMap.getDestinationFeature());
				sources.forEach(map::addSourceFeature);
			}
		}
	}
}
