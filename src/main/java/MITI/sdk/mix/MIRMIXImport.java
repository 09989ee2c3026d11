package MITI.sdk.mix;

import java.io.File;

import MITI.MIRException;
import MITI.sdk.MIRObject;

/**
 * Reads a model file written by {@link MIRMixManager#save(MIRObject, File)}.
 */
public final class MIRMIXImport {

	private MIRMIXImport() {
	}

	/**
	 * @return the root object of the file, with every object of the file as it was written (same classes,
	 *         values, links both ways and order of children)
	 * @throws MIRException when the file is missing or not a model file
	 */
	public static MIRObject load(File file) throws MIRException {
		return MIRMixXml.read(file);
	}
}
