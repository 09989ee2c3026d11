/*
 * Checks that ObieeUtil classifies items by their exact, case-sensitive native type together with
 * whether the item is a folder or a store content; content and folder each build one with only the
 * native type set.
 */
package MITI.bridges.oracle.biee.Import;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRStoreContent;

class ObieeUtilTest {

	private static MIRFolderContent content(String nativeType) {
		MIRStoreContent content = new MIRStoreContent();
		content.setNativeType(nativeType);
		return content;
	}

	private static MIRFolderContent folder(String nativeType) {
		MIRFolder folder = new MIRFolder();
		folder.setNativeType(nativeType);
		return folder;
	}

	@Test
	void kindsGoByExactNativeTypeAndByFolderOrContent() {
		// Reports must be contents: the same native type on a folder is no report, and a different
		// case does not match.
		assertTrue(ObieeUtil.isReport(content("Answers Report")));
		assertTrue(ObieeUtil.isReport(content("KPI")));
		assertTrue(ObieeUtil.isReport(content("Dashboard Prompt")));
		assertFalse(ObieeUtil.isReport(folder("KPI")));
		assertFalse(ObieeUtil.isReport(content("answers report")));
		// Dashboard pages are the reverse, recognized only on folders.
		assertTrue(ObieeUtil.isDashboardPage(folder("Dashboard Page")));
		assertFalse(ObieeUtil.isDashboardPage(content("Dashboard Page")));
		assertTrue(ObieeUtil.isFolder(folder("Folder")));
		assertFalse(ObieeUtil.isFolder(folder("Dashboard Page")));
		// Publisher data models and publisher reports are told apart by native type alone.
		assertTrue(ObieeUtil.isPublisherDataModel(content("Publisher DataModel")));
		assertFalse(ObieeUtil.isPublisherDataModel(content("Publisher Report")));
		assertTrue(ObieeUtil.isPublisherReport(content("Publisher Report")));
		assertFalse(ObieeUtil.isPublisherReport(folder("Publisher Report")));
	}
}
