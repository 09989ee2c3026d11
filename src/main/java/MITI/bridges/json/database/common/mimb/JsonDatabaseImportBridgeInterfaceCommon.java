package MITI.bridges.json.database.common.mimb;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.maven.ArtifactId;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * The base of the JSON document database launchers: a multi-model (a store content per database or
 * collection) from the JSON files that the worker writes and crawls with the file system bridge.
 */
public abstract class JsonDatabaseImportBridgeInterfaceCommon extends ImportBridgeInterfaceCommon {

	/** @return the jars of the database's client */
	protected abstract ArtifactId[] getClientDependencies();

	@Override
	public void configureClassPath(ClassPath path, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		super.configureClassPath(path, options, environment, logger);
		path.addRelativePaths(environment.getJavaDirectory(), new String[] { "FileSystem.jar", "JsonCommon.jar" });
		path.addArtifacts(FileImportBridgeInterfaceCommon.jsonThirdPartyDependencies);
		path.addArtifacts(new ArtifactId[] { new ArtifactId("org.apache.hadoop", "hadoop-common", "3.1.0") });
		path.addArtifacts(getClientDependencies());
	}

	@Override
	protected File getMIRMixManagerModelFile(File outputDir) {
		return MIRMixManager.getMultiModelFile(outputDir);
	}
}
