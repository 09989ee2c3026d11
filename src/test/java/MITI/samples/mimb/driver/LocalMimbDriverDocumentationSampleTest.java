/*
 * Runs LocalMimbDriverDocumentationSample into an XML file in a temporary folder. It then checks
 * that the Bridge elements, read as direction and id, match the import and export bridges from
 * MIRModelBridges one for one.
 */
package MITI.samples.mimb.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRModelBridges.ModelBridge;

class LocalMimbDriverDocumentationSampleTest {

	@Test
	void documentsEveryRegisteredBridge(@TempDir Path dir) throws Exception {
		File out = dir.resolve("bridges.xml").toFile();
		LocalMimbDriverDocumentationSample.main(new String[] { dir.toString(), "", out.getPath() });

		Set<String> documented = new TreeSet<String>();
		NodeList bridges = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out)
				.getElementsByTagName("Bridge");
		for (int i = 0; i < bridges.getLength(); i++) {
			Element bridge = (Element) bridges.item(i);
			documented.add(bridge.getAttribute("direction") + " " + bridge.getAttribute("id"));
		}
		Set<String> registered = new TreeSet<String>();
		// The prefixes must match the direction attribute's values exactly, since the two sets are
		// compared whole.
		for (boolean export : new boolean[] { false, true }) {
			for (ModelBridge bridge : MIRModelBridges.getBridges(export)) {
				registered.add((export ? "EXPORT " : "IMPORT ") + bridge.getId());
			}
		}
		assertEquals(registered, documented);
	}
}
