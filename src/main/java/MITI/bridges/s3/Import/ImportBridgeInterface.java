/*
 * Registers the S3 import bridge with the bridge framework. It names the implementation class,
 * declares the parameters the bridge reads, and builds the class path from local jars and Maven
 * artifacts.
 */
package MITI.bridges.s3.Import;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRAmazonS3.MBI_AMAZONS3;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class ImportBridgeInterface extends ImportBridgeInterfaceCommon {

	/**
	 * This must match ImportBridge's fully qualified name, and the compiler does not check the
	 * string, so renaming that class or package needs a change here.
	 */
	@Override
	protected String getBridgeClassName() {
		return "MITI.bridges.s3.Import.ImportBridge";
	}

	/**
	 * Declares the access key, secret key, root directory, include, exclude and partition filters,
	 * and miscellaneous parameters, all with the same flags and no default value.
	 */
	@Override
	protected void addCommonParameters(Parameters parameters) {

		parameters.addParameter(MBI_AMAZONS3.BP_ACCESS_KEY, false, null,
				Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_AMAZONS3.BP_SECRET_KEY, false, null,
				Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_AMAZONS3.BP_ROOT_DIR, false, null,
				Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER, false, null,
				Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false, null,
				Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER, false, null,
				Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_AMAZONS3.BP_MISCELLANEOUS, false, null,
				Parameter.OpenMode.DEFAULT, false);

	}

	@Override
	public void configureClassPath(ClassPath path, MimbOptions options, BridgeEnvironment environment, MIRLogger logger)
			throws MIRException {
		// The base class path is set first. The S3 bridge then adds the FileSystem and AmazonS3
		// jars, the file-type bridge jars, hadoop-hdfs, the common third-party dependencies, and
		// finally hadoop-aws and hadoop-common 3.1.0.
		super.configureClassPath(path, options, environment, logger);
		path.addRelativePaths(environment.getJavaDirectory(), new String[] {"FileSystem.jar" });
		path.addRelativePaths(environment.getJavaDirectory(), new String[] {"AmazonS3.jar" });
 
		path.addRelativePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.fileTypeBridgesJars);
  
		path.addSingleArtifact(new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.2.0"));
		appendCommonThirdPartyDependencies(path, options, environment, logger);
		path.addArtifacts(new ArtifactId[] {
				new ArtifactId("org.apache.hadoop", "hadoop-aws", "3.1.0"),
				new ArtifactId("org.apache.hadoop", "hadoop-common", "3.1.0")
		});
	}

	@Override
	public BridgeSpecification getSpecification(String bridgeName) throws MIRException {
		return MIRModelBridges.buildSpecification(bridgeName, false, MBLST.BRIDGE_SPEC_AMAZONS3_IMPORT,
				MBI_AMAZONS3.prefix(), getClass());
	}

	@Override
	protected File getMIRMixManagerModelFile(File file) {
		return MIRMixManager.getMultiModelFile(file);

	}

}
