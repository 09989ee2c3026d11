/*
 * Checks that DashboardParser collects the catalog paths a dashboard page refers to, both from a
 * resource page and from a page written to the temp folder with its links inside HTML CDATA.
 */
package MITI.bridges.oracle.biee.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DashboardParserTest {

	@TempDir
	File dir;

	@Test
	void collectsTheCatalogPathsAPageRefersTo() throws Exception {
		// The result is a set, so order and duplicates don't matter.
		Set<String> refs = DashboardParser.parseDashboardPageXml(new File("src/test/resources/obiee/dashboardPage.xml"));
		// the url link view and the HTML link without portal path and page are left out
		assertEquals(Set.of("/shared/Sales/Revenue", "/shared/Sales/Margin", "/shared/Sales/Orders KPI",
				"/shared/Sales/Returns KPI", "/shared/Sales/Region Prompt", "/shared/Sales",
				"/shared/Sales/_portal/Overview"), refs);
	}

	@Test
	void aPageLinkEndsAtItsNextParameterWhereverThePageStands() throws Exception {
		File page = new File(dir, "page.xml");
		// Page comes before PortalPath in the first link and after it in the second, followed by
		// Action; the expected paths show the Page value stops at the next "&" and is URL-decoded,
		// "+" to space and %26 to "&".
		Files.writeString(page.toPath(), "<sawd:dashboardPage xmlns:sawd=\"urn:test:dashboard\"><sawd:HTML><![CDATA["
				+ "<a href=\"saw.dll?Dashboard&Page=First&PortalPath=%2Fshared%2FA%2F_portal\">a</a>"
				+ "<a href=\"saw.dll?Dashboard&PortalPath=%2Fshared%2FB%2F_portal&Page=Profit+%26+Loss&Action=Navigate\">b</a>"
				+ "]]></sawd:HTML></sawd:dashboardPage>");
		assertEquals(Set.of("/shared/A/_portal/First", "/shared/B/_portal/Profit & Loss"), DashboardParser.parseDashboardPageXml(page));
	}
}
