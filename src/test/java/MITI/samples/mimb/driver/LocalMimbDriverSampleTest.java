package MITI.samples.mimb.driver;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMIXImport;

class LocalMimbDriverSampleTest {

	/**
	 * The tests run in the repository root. HOME is target, a folder directly under it, so that the
	 * sample's HOME/../_AddOns/... is the sample model at the root; the export's File=SampleOutput.xml is
	 * relative to the working directory, so it lands at the root.
	 */
	@Test
	void exportsTheErwinSampleModel() throws Exception {
		File output = new File("SampleOutput.xml").getAbsoluteFile();
		output.delete();
		try {
			LocalMimbDriverSample.main(new String[] { new File("target").getAbsolutePath() });
			MIRStoreModel model = (MIRStoreModel) MIRMIXImport.load(output);
			TreeSet<String> tables = new TreeSet<String>();
			Iterator<?> elements = ((MIRDesignPackage) model.getDesignPackageIterator().next())
					.getNamespaceElementIterator();
			while (elements.hasNext()) {
				Object element = elements.next();
				if (element instanceof MIRClass) {
					tables.add(((MIRClass) element).getName());
				}
			}
			assertEquals("[CUSTOMER, MOVIE, MOVIE_COPY, RENTAL]", tables.toString());
		} finally {
			output.delete();
		}
	}
}
