/*
 * Connects the Athena import to the shared JDBC bridge interface. It declares the user-facing
 * parameters, the bridge specification, the extra jars, the driver jar to download and the bridge
 * class to run. Before building the class path, configureClassPath resolves where the driver
 * lives: either a folder the user names, which must exist and hold at least one entry, or a
 * driver-specific folder under the download directory. It then hands over to the parent.
 */
package MITI.bridges.jdbc4.Import.database.athena.mimb;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.jdbc4.Import.database.athena.AthenaImportBridge;
import MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRJdbcAmazonAthena.MBI_JDBCATHENA;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * MIMB bridge interface class for query capable Athena JDBC database connection
 */
public class AthenaImportBridgeInterface extends AbstractJdbcBridgeInterface {
	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#getDependencies()
	 */
	@Override
	protected String[] getDependencies() {
		// Names the library jars this bridge depends on, returned in a new array on each call.
		return new String[] {"JdbcAmazonAthena.jar", "JdbcGeneric.jar", "AmazonS3.jar", "FileSystem.jar"};
	}

	/**
	 * Build JDBC bridge interface
	 */
	public AthenaImportBridgeInterface() {
		super(null);
	}

	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#getParameters()
	 */
	@Override
	public Parameters getParameters() {
		// Builds a fresh set on each call, adding parameters in the order listed; all eight share
		// the same flags, and the table list comes from the common JDBC messages rather than the
		// Athena ones.
		Parameters parameters = new Parameters();
		
		parameters.addParameter(MBI_JDBCATHENA.BP_DRIVER_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBCATHENA.BP_REGION, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBCATHENA.BP_S3_LOCATION, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBCATHENA.BP_ID, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBCATHENA.BP_SECRET, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBCATHENA.BP_SCHEMA, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBC4.BP_TABLES, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_JDBCATHENA.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
		
		return parameters;
	}

	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#getSpecification(java.lang.String)
	 */
	@Override
	public BridgeSpecification getSpecification(String vendorName) throws MIRException {
		// The specification is keyed by the Athena import spec id and message prefix, with this
		// class passed along.
		return MIRModelBridges.buildSpecification(vendorName, false, MBLST.BRIDGE_SPEC_JDBCAMAZONATHENA_IMPORT, MBI_JDBCATHENA.prefix(), getClass());
	}

	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#getUserDriverLocationPath(MITI.bridges.javabridgeinterface.MimbOptions)
	 */
	@Override
	protected String getUserDriverLocationPath(MimbOptions configuration) throws MIRException {
		// Reads the driver location option by its parameter id; configureClassPath treats a null
		// or empty result as no user choice.
		return configuration.getOptionValue(MBI_JDBCATHENA.BP_DRIVER_LOCATION.getParameterId(), false);
	}

	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#getDriverDownloadUrls()
	 */
	@Override
	protected String[] getDriverDownloadUrls() {
		return new String[] {"https://s3.amazonaws.com/athena-downloads/drivers/JDBC/SimbaAthenaJDBC-2.0.27.1000/AthenaJDBC42_2.0.27.1000.jar"};
	}
	
	/**
	 * Third-party listed artifacts 
	 */
	protected ArtifactId[] getThirdPartyDownloadArtifacts(){
		return new ArtifactId[] {new ArtifactId("org.slf4j" , "slf4j-nop" , "1.7.30")};
	}

	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#configureClassPath(MITI.bridges.javabridgeinterface.ClassPath, MITI.bridges.javabridgeinterface.MimbOptions, MITI.bridges.javabridgeinterface.BridgeEnvironment, MITI.util.log.MIRLogger)
	 */
	public void configureClassPath(ClassPath classPath, MimbOptions configuration, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException {
		// jdbcPath acts as a found flag and stays null unless a usable folder is identified.
		String jdbcPath = null;
		File folder = null;
		
        String userDriverLocation = getUserDriverLocationPath(configuration);
        if (userDriverLocation != null && !userDriverLocation.isEmpty()) { 
            File file = new File(userDriverLocation);
            // A path that does not exist leaves jdbcPath null and ends in the exception below.
            if (file.exists()) {
        		File simbaJdbcJar = new File(file, "AthenaJDBC42_2.0.27.1000.jar");
        		if(simbaJdbcJar.exists()) {
        	        jdbcPath = file.getAbsolutePath();
        		}
        		else {
        			// When the expected jar is absent, any entry at all is accepted; list returns
        			// null when the path is not a directory, so a plain file fails. For example, a
        			// folder holding only one other jar is accepted, while an empty folder throws.
        			String jarFiles[] = file.list();
        			if(jarFiles != null && jarFiles.length > 0) {
        		        jdbcPath = file.getAbsolutePath();
        			}
        		}
            }
            if(jdbcPath == null) {
            	throw new MIRException("Can't find/use local Athena JDBC drivers folder '" + userDriverLocation + "'");
            }
        }
        else {
        	// With no user location, a fixed subfolder of the download directory is used and
        	// created if absent; only this branch records the location through
        	// setJdbcDriverLocation.
        	folder = new File(bridgeEnvironment.getSetup().getDownloadDirectory(), "com.simba.athena/jdbc42/AthenaJDBC42_2.0.27.1000");
    		if(!folder.exists() && !folder.mkdirs()) {
    			throw new IllegalStateException("Can't create JDBC drivers folder for AthenaJDBC42_2.0.27.1000.jar");
    		}
    		
        	jdbcPath = folder.getAbsolutePath();
        	setJdbcDriverLocation(jdbcPath);
        }
        
        // The parent runs only after the location is resolved, or after an exception has already
        // ended the call.
        super.configureClassPath(classPath, configuration, bridgeEnvironment, logger);
	}

	/**
	 * @see MITI.bridges.jdbc4.Import.database.mimb.AbstractJdbcBridgeInterface#getBridgeClass(boolean, boolean)
	 */
	@Override
	protected String getBridgeClass(boolean sourceFlag, boolean reverseFlag) {
		// The bridge class is the same whatever the source and reverse flags are.
		return AthenaImportBridge.class.getTypeName();
	}

}
