/*
 * Tests JCoClient against a folder named by the system property sapjco.standin.folder, which each
 * test points at a temporary directory holding a system.properties file. Each test connects and
 * then reads the area ROWS through getDataFromSapTable. A finally block restores the property's
 * earlier value so later tests see the JVM unchanged.
 */
package MITI.bridges.SapJCo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import MITI.MIRException;

/**
 * Reads an area through the JCo stand-in page by page.
 */
class JCoClientTest {

	@TempDir
	File dir;

	@Test
	void pagesOfTwoRowsReadAllFiveRows() throws Exception {
		Files.writeString(new File(dir, "system.properties").toPath(),
				"user=U\npasswd=P\nsystemID=BWT\npartnerRelease=750\nfunction=Z_READ\ntable=T_DATA\n");
		// Five tab-separated rows. With rowCount set to 2 they span pages of 2, 2 and 1, and the
		// expected list checks that every row arrives once and in file order.
		Files.writeString(new File(dir, "ROWS.txt").toPath(), "a\t1\nb\t2\nc\t3\nd\t4\ne\t5\n");
		// setProperty returns the earlier value, or null if there was none; the finally block uses
		// it to either restore or clear the property.
		String previous = System.setProperty("sapjco.standin.folder", dir.getPath());
		try {
			JCoClient client = new JCoClient();
			client.connect(new ConnectionParameters("host", null, "00", "100", "U", "P", "EN", null));
			// The asserted 750 matches the partnerRelease written in system.properties.
			assertEquals(750, client.release);
			client.rowCount = 2;
			List<String> rows = new ArrayList<String>();
			for (String[] row : client.getDataFromSapTable(new JCoParameters("Z_READ", "ROWS", "T_DATA")))
				rows.add(String.join(":", row));
			assertEquals(List.of("a:1", "b:2", "c:3", "d:4", "e:5"), rows);
		} finally {
			if (previous == null)
				System.clearProperty("sapjco.standin.folder");
			else
				System.setProperty("sapjco.standin.folder", previous);
		}
	}

	@Test
	void anAreaThatTheSystemCanNotReadFailsTheRead() throws Exception {
		// No ROWS.txt is written here, so reading the area ROWS is expected to throw MIRException.
		Files.writeString(new File(dir, "system.properties").toPath(),
				"user=U\npasswd=P\nsystemID=BWT\npartnerRelease=750\nfunction=Z_READ\ntable=T_DATA\n");
		String previous = System.setProperty("sapjco.standin.folder", dir.getPath());
		try {
			JCoClient client = new JCoClient();
			client.connect(new ConnectionParameters("host", null, "00", "100", "U", "P", "EN", null));
			assertThrows(MIRException.class, () -> client.getDataFromSapTable(new JCoParameters("Z_READ", "ROWS", "T_DATA")));
		} finally {
			if (previous == null)
				System.clearProperty("sapjco.standin.folder");
			else
				System.setProperty("sapjco.standin.folder", previous);
		}
	}
}
