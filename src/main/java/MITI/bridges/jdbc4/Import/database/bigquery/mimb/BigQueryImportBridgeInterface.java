/*
 * Sets up a JDBC-based BigQuery metadata import for the bridge framework: it names the bridge
 * class and its jars, declares the user parameters, and builds the bridge specification.
 * configureClassPath finds the driver folder in one of two ways: from the user's driver-location
 * option, or as a folder it creates under the download directory. It then calls the parent class
 * and adds a "libs" subfolder when one exists. The download URL and extra artifact are supplied as
 * overrides of the parent class.
 */
package MITI.bridges.jdbc4.Import.database.bigquery.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.bigquery.BigQueryImportBridge;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRGoogleBigQuery.MBI_GOOG_BQ;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * <dl>
 * Description: This MIMB Data Access Provider extracts MIR metadata off of Google BigQuery database
 * </dl>
 */
public class BigQueryImportBridgeInterface extends AbstractJdbcBridgeInterface
{
	@Override
	protected String getBridgeClass(boolean lineage, boolean import_subentity)
	{
		// The same class is returned whatever the lineage and import_subentity flags are.
		return BigQueryImportBridge.class.getTypeName();
	}


	@Override
	protected String[] getDependencies()
	{
		return new String[]{"GoogleBigQuery.jar", "JdbcGeneric.jar"};
	}


	public BigQueryImportBridgeInterface()
	{
		super(null);
	}


	@Override
	public Parameters getParameters()
	{
		Parameters params = new Parameters();

		params.addParameter(MBI_GOOG_BQ.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_GOOG_BQ.BP_BQ_SERVICE_CLIENT_ID, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_GOOG_BQ.BP_KEY_FILE, false, null, Parameter.OpenMode.DEFAULT, false);
		// ProjectId is the only parameter that passes true as the second argument. Every other
		// parameter passes false.
		params.addParameter(MBI_GOOG_BQ.BP_PROJECT_ID, true, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_GOOG_BQ.BP_LOCATIONS, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_GOOG_BQ.BP_DATASET_ID, false, null, Parameter.OpenMode.DEFAULT, false);
		params.addParameter(MBI_GOOG_BQ.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
		return params;
	}


	@Override
	public BridgeSpecification getSpecification(String bridgeIniLocation) throws MIRException
	{
		return MIRModelBridges.buildSpecification(bridgeIniLocation, false, MBLST.BRIDGE_SPEC_GOOGLEBIGQUERY_IMPORT, MBI_GOOG_BQ.prefix(), this.getClass());
	}


	protected String getUserDriverLocationPath(MimbOptions o) throws MIRException
	{
		// Expectations: the folder for the driver may contain several files
		String routinesdriverLocation = MBI_GOOG_BQ.BP_DRIVER_LOCATION.getParameterId();
		return o.getOptionValue(routinesdriverLocation, false);
	}


	/**
	 * This zip name also sets the download folder name in configureClassPath and the file name at
	 * the end of the download URL.
	 */
	private String remoteZippedFileName = "SimbaJDBCDriverforGoogleBigQuery42_1.3.0.1001.zip";


	@Override
	public void configureClassPath(ClassPath cp, MimbOptions o, BridgeEnvironment e, MIRLogger logger) throws MIRException
	{
		// Configure BigQuery specific jars from somewhere ...
		String driverPath = null, libsPath = null;

		String routinesdriverLocation = getUserDriverLocationPath(o);
		if(routinesdriverLocation != null && !routinesdriverLocation.isEmpty())
		{
			File driverLoc = new File(routinesdriverLocation);
			if(driverLoc.exists())
			{
				// A folder that holds GoogleBigQueryJDBC42.jar is accepted at once. Otherwise any
				// non-empty folder is accepted. A missing or empty folder leaves driverPath null
				// and leads to the exception below.
				if(new File(driverLoc, "GoogleBigQueryJDBC42.jar").exists())
					driverPath = driverLoc.getAbsolutePath();
				else
				{
					// Check if the path have a JDBC drivers, assume we have next driver gen release 
					String[] folders = driverLoc.list();
					// File.list returns null when the path is not a directory or cannot be read,
					// so that case is treated as empty.
					if(folders != null && folders.length > 0)
						driverPath = driverLoc.getAbsolutePath();
				}
			}
			if(driverPath == null)
				throw new MIRException("Can't find/use local GoogleBigQuery JDBC drivers folder '" + routinesdriverLocation + "'");
		}
		else
		{
			// Download driver from site?
			File downloadDir = e.getSetup().getDownloadDirectory();
			// The ".zip" suffix is dropped, so the folder is
			// com.simba.googlebigquery/jdbc42/SimbaJDBCDriverforGoogleBigQuery42_1.3.0.1001 under
			// the download directory.
			String folderId = "com.simba.googlebigquery" + "/jdbc42/" + remoteZippedFileName.replace(".zip", "");
			File newDriverFolder = new File(downloadDir, folderId);
			// The folder is created only when it is missing. A failed mkdirs throws
			// IllegalStateException, not MIRException.
			if(!newDriverFolder.exists() && !newDriverFolder.mkdirs())
				throw new IllegalStateException("Can't create JDBC drivers folder for " + remoteZippedFileName);
			driverPath = newDriverFolder.getAbsolutePath();
			// This is going to be used later ...			
			setJdbcDriverLocation(driverPath);
		}
		// This runs only after driverPath is resolved, and in the download branch after
		// setJdbcDriverLocation, so both values are set before the parent builds the class path.
		super.configureClassPath(cp, o, e, logger);
		// For example, a driverPath of /drivers/bq gives /drivers/bq/libs, which is appended only
		// if it exists.
		libsPath = driverPath + File.separator + "libs";
		if(new File(libsPath).exists())
			appendJdbcDriverClassPath(cp, libsPath, e.getJavaDirectory(), logger);
	}


	@Override
	protected String[] getDriverDownloadUrls()
	{
		return new String[]{"https://storage.googleapis.com/simba-bq-release/jdbc/" + remoteZippedFileName};
	}


	@Override
	protected ArtifactId[] getThirdPartyDownloadArtifacts()
	{
		// A single slf4j-nop artifact is pinned at version 1.7.30.
		return new ArtifactId[]{new ArtifactId("org.slf4j", "slf4j-nop", "1.7.30")};
	}
}
