package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Import.Processor.ConnectedTransformationHelper;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;

/**
 * Hierarchical (XML) outputs: the path that each source column takes in the document written.
 */
public class TalendHierarchicalProcessor {

	/** Records on the source column the path (relative XPath) it is written at in the document attribute. */
	public static void setHierarchicalUDP(MIRConnectionDataAttribute documentAttribute, MIRFeature source, String path,
			MIRDiModel model) {
		ConnectedTransformationHelper.set(model, source, "HierarchicalPath", path);
	}
}
