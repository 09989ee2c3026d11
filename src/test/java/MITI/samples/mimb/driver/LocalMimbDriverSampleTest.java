package MITI.samples.mimb.driver;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;

class LocalMimbDriverSampleTest {

	/**
	 * The tests run in the repository root. HOME is target, a folder directly under it, so that the
	 * sample's HOME/../_AddOns/... is the sample model at the root; the export's File=SampleOutput.xml is
	 * relative to the working directory, so it lands at the root.
	 */
	@Disabled("needs the CaErwin9Xml worker")
	@Test
	void exportsTheErwinSampleModel() throws Exception {
		File output = new File("SampleOutput.xml").getAbsoluteFile();
		output.delete();
		try {
			LocalMimbDriverSample.main(new String[] { new File("target").getAbsolutePath() });
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(output);
			assertTrue(Files.readString(output.toPath()).toLowerCase().contains("movie"));
		} finally {
			output.delete();
		}
	}
}
