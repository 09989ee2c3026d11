/*
 * Exports a model through the profiler SDK sample. Both run entry points, one for a stored model
 * and one for a directory-structure model, hand off to process. process decodes the options, picks
 * the output target and drives a ProfilerSDKDemo. decodeOptions fills the fields bo_DirectoryPath,
 * bo_misc and useProfiledObjectIdentity, so it must run before those fields are read. test only
 * decodes the options and reports success.
 */
package MITI.bridges.MetaIntegrationProfilingXml.Export;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelExport;
import MITI.bridges.profilingxml.common.ProfilerSDKDemo;
import MITI.messages.MIRMetaIntegrationProfilingXml.MBE_PRFL;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.MiscParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 *
 * This ProfilingXml export bridge is a sample to invoke the Profiling SDK
 */
public class MIRMetaIntegrationProfilingXmlExport extends JavaBridge implements ModelExport, MultiModelExport, ModelTest
{
	/* Options */

	private String	bo_DirectoryPath;
	private String	bo_misc;
	/**
	 * Once set to true this stays true, because decodeOptions only switches it on and nothing
	 * resets it, so a reused instance keeps the flag from an earlier call.
	 */
	private boolean useProfiledObjectIdentity = false;

    /**
     * @inheritedDoc
     */
	@Override
	public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager manager) throws MIRException
    {
        process(model, options, manager);
    }

    /**
     * Decode command line options into various internal variables
     */
    private void decodeOptions(BridgeOptions options) throws MIRException
    {
        bo_DirectoryPath = options.getValue(MBE_PRFL.BP_OUTPUT_DIRECTORY, true);
		bo_misc = options.getValue(MBE_PRFL.BP_MISCELLANEOUS);
		MiscParams miscParams = MiscParams.parse(bo_misc);
        if (miscParams.contains("-ProfiledObjectIdentity")) {
        	useProfiledObjectIdentity = true;
        }
    }

    /**
     * Do the work.
     */
    private void process(MIRModel model, BridgeOptions options, MIRMixManager manager) throws MIRException
    {
		try {
        	decodeOptions(options);
			File file = new File(bo_DirectoryPath);
			// A directory-structure model is handed the output directory itself, while any other
			// model is written to model.xml inside that directory.
			if (!(model instanceof MIRDirectoryStructureModel)) {
				file = new File(bo_DirectoryPath, "model.xml");
			}
			ProfilerSDKDemo sdkDemo = new ProfilerSDKDemo();
			sdkDemo.setUseProfiledObjectIdentity(useProfiledObjectIdentity);
			// close sits in finally so the demo is closed even when processModel throws.
			try {
		    	sdkDemo.processModel(model, new MIRMixCache(manager), file);
			} finally {
				sdkDemo.close();
			}
		} catch (FileNotFoundException e) {
			// The FileNotFoundException is wrapped so that callers of process only ever see
			// MIRException.
			throw new MIRException(e.getMessage(), e);
		}
    }

    @Override
    public boolean test(BridgeOptions options) throws MIRException {
        decodeOptions(options);
        return true;
	}

	@Override
	public void run(MIRDirectoryStructureModel model, BridgeOptions options, MIRMixManager manager)
			throws MIRException {
		process(model, options, manager);
	}

}
