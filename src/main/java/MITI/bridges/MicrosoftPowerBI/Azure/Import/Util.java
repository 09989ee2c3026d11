package MITI.bridges.MicrosoftPowerBI.Azure.Import;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

import MITI.sdk.MIRDate;

/**
 * Dates and native ids of Power BI objects. A native id is the path of the object in the service:
 * "groups/WORKSPACE/reports/REPORT", as the URLs of the service name it; without a workspace (the classic
 * API of the signed-in user), "reports/REPORT".
 */
public class Util {

	/** @return the date of an ISO 8601 date-time (such as 2024-05-01T10:00:00.123Z); NONE for null, empty or other text */
	public static MIRDate convertDate(String date) {
		if (date == null || date.isEmpty()) {
			return MIRDate.NONE;
		}
		try {
			return new MIRDate(OffsetDateTime.parse(date).toInstant().toEpochMilli());
		} catch (DateTimeParseException e) {
			return MIRDate.NONE;
		}
	}

	/** @return "groups/ID" of a workspace; "" for none (the signed-in user's own) */
	public static String getGroupNativeId(Group group) {
		return group == null ? "" : "groups/" + group.getId();
	}

	public static String getDataSetNativeId(Group group, DataSet dataSet) {
		return getDataSetNativeId(group, dataSet.getId());
	}

	public static String getDataSetNativeId(Group group, String dataSetId) {
		return getNativeId(group, "datasets", dataSetId);
	}

	public static String getReportNativeId(Group group, PowerBIReport report) {
		return getReportNativeId(group, report.getId());
	}

	public static String getReportNativeId(Group group, String reportId) {
		return getNativeId(group, "reports", reportId);
	}

	public static String getDashboardNativeId(Group group, Dashboard dashboard) {
		return getNativeId(group, "dashboards", dashboard.getId());
	}

	public static String getDataFlowNativeId(Group group, DataFlow dataFlow) {
		return getNativeId(group, "dataflows", dataFlow.getId());
	}

	private static String getNativeId(Group group, String kind, String id) {
		String groupId = getGroupNativeId(group);
		return (groupId.isEmpty() ? "" : groupId + "/") + kind + "/" + id;
	}
}
