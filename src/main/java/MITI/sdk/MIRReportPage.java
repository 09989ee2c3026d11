package MITI.sdk;

/**
 * A page of a report (a worksheet or a dashboard of a workbook).
 */
public class MIRReportPage extends MIRReportItem {

	@Override
	public short getElementType() {
		return REPORT_PAGE;
	}
}
