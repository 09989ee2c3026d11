package MITI.bridges.file.common.bridge;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.ModelImport;
import MITI.sdk.MIRStoreModel;

import org.apache.hadoop.conf.Configuration;

/**
 * A file import that runs on its own (as a bridge worker) or inside a crawler, which hands it the options,
 * the Hadoop configuration of the walked file system and the profile of the model it builds.
 */
public interface IBridgeExecutable extends ModelImport {

	@Override
	MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException;

	/** Imports with the options set before (see {@link #setOptions(BridgeOptions)}). */
	MIRStoreModel run() throws MIRException;

	void setHadoopConfiguration(Configuration config);

	void setDefaultProfileId(int profileId);

	void setOptions(BridgeOptions bridgeOptions) throws MIRException;
}
