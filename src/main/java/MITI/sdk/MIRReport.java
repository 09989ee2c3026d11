package MITI.sdk;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A report of a BI tool (a workbook, a document), held by a design package; it owns its report items.
 */
public class MIRReport extends MIRNamespaceElement {

	final TreeSet<MIRReportItem> reportItems = new TreeSet<MIRReportItem>();

	@Override
	public short getElementType() {
		return REPORT;
	}

	public void addReportItem(MIRReportItem item) {
		adopt(reportItems, item);
	}

	/** Adds item, renamed with a numeric suffix when another item here has its name. */
	public void addReportItemUniqueName(MIRReportItem item) {
		item.name = uniqueName(reportItems, item, item.name);
		addReportItem(item);
	}

	public SortedSet<MIRReportItem> getReportItems() {
		return new TreeSet<MIRReportItem>(reportItems);
	}
}
