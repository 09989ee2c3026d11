/*
 * Launches the JSON file import: it names the worker class and its jar, lists the third-party
 * dependencies, builds the specification and places the model file.
 */
package MITI.bridges.json.Import.mimb;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;

/**
 * The launcher of the JSON file import: a single model, built by the worker JsonImport.
 */
public class ImportBridgeInterface extends FileImportBridgeInterfaceCommon {

	@Override
	protected String getBridgeClassName() {
		// The class is named by a string and is expected in the jar named by getBridgeJarName.
		return "MITI.bridges.json.Import.JsonImport";
	}

	@Override
	protected String getBridgeJarName() {
		return "Json.jar";
	}

	@Override
	protected ArtifactId[] getStandAloneFileTypeBridgeDependencies() {
		// Returns the shared jsonThirdPartyDependencies array itself.
		return jsonThirdPartyDependencies;
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_JSON_IMPORT, MBI_FILEMCOM.prefix(),
				getClass());
	}

	@Override
	protected File getMIRMixManagerModelFile(File outputDir) {
		// Where the model file sits in outputDir is left to MIRMixManager.
		return MIRMixManager.getModelFile(outputDir);
	}
}
