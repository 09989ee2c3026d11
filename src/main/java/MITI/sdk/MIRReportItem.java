package MITI.sdk;

/**
 * A part of a report (a page, a chart...).
 */
public class MIRReportItem extends MIRModelObject {

	@Override
	public short getElementType() {
		return REPORT_ITEM;
	}
}
