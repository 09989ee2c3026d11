package MITI.sdk;

/**
 * A column of a SQL view, with the feature it is selected from.
 */
public class MIRSQLViewAttribute extends MIRFeature {

	MIRFeature sourceFeature;

	@Override
	public short getElementType() {
		return SQL_VIEW_ATTRIBUTE;
	}

	public void addSourceFeature(MIRFeature feature) {
		sourceFeature = feature;
	}

	public MIRFeature getSourceFeature() {
		return sourceFeature;
	}
}
