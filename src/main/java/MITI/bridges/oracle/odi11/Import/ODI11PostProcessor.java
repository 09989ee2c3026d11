/*
 * Post-processes an ODI 11 import by reusing the shared ODI post-processor and overriding two of
 * its hooks. It hands the base class the import's miscellaneous option value. Model native ids
 * pass through unchanged. Models with runtime content get their own profile id, and all other
 * models keep the base class's choice.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.EtlBridgeLib.parameterProcessor.MIRParameterFinder;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.oracle.odi.Import.AbstractMetadataImporter;
import MITI.bridges.oracle.odi.common.postprocessor.ODIPostProcessor;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ODI11PostProcessor extends ODIPostProcessor
{
    public ODI11PostProcessor(JavaBridge bridge, MIRLogger logger, MIRMixManager iMixManager, ArrayList<MIRParameterFinder> iParameterFinders, 
	    int importScope, MIRDirectoryStructureModel iMirRoot, List<MIRFolderContent> mirFolderContents, AbstractMetadataImporter.ContextEvaluator evaluator,
	    Map<String, String> importMIParameters)
    {
	// The miscellaneous option is read statically from MIROracleDataIntegratorImport rather than
	// taken from the caller; every other argument goes to the base class unchanged.
	super(bridge, logger, iMixManager, iParameterFinders, importScope, iMirRoot, mirFolderContents, evaluator, MIROracleDataIntegratorImport.getMiscOptionValue(), 
		importMIParameters);
    }

    /**
     * Returns the given native id as is and ignores the content argument.
     */
    protected String getModelNativeId(MIRStoreContent content, String nativeId)
    {
	return nativeId;
    }
    
    @Override
    protected int getModelProfileId(MIRModel model)
    {
	// models whose content has element type 283 get the interface runtime profile
	if (model.getContent().getElementType() == MIR_Object.DI_RUNTIME_CONTENT)
	{
	    return ProfileIds.ORACLE_DATA_INTEGRATOR__INTERFACERUNTIME;
	}
	else
	{
	    // Any other content element type falls back to the base class's profile choice.
	    return super.getModelProfileId(model);
	}
    }
}
