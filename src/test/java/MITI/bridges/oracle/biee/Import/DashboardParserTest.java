package MITI.bridges.oracle.biee.Import;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DashboardParserTest {

	@Test
	void collectsTheCatalogPathsAPageRefersTo() throws Exception {
		Set<String> refs = DashboardParser.parseDashboardPageXml(new File("src/test/resources/obiee/dashboardPage.xml"));
		// the url link view and the HTML link without portal path and page are left out
		assertEquals(Set.of("/shared/Sales/Revenue", "/shared/Sales/Margin", "/shared/Sales/Orders KPI",
				"/shared/Sales/Returns KPI", "/shared/Sales/Region Prompt", "/shared/Sales",
				"/shared/Sales/_portal/Overview"), refs);
	}
}
