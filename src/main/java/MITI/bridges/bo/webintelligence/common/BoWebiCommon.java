/*
 * Builds the classpath for the chosen server version. configureWebiClassPath reads the version
 * option and maps it to one bridge jar plus a list of server jars; the 14.0.6 to 14.3 options also
 * get a list of HTTP client jars. The bridge jars are added from the environment's Java directory
 * and the others relative to the given server path. Jars that cannot be found are only logged. The
 * private arrays are the per-version jar lists it picks from.
 */
package MITI.bridges.bo.webintelligence.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * This class contains common methods and constants for the BO WebIntelligence
 * Bridge
 * 
 */
public class BoWebiCommon {

	/**
	 * These names are resolved relative to the server library path passed as webipath, not the
	 * bridge directory.
	 */
	private static final String[] JARS1100 = { "boconfig.jar", "cecore.jar", "celib.jar", "ceplugins.jar",
			"cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "webi.jar" };

	private static final String[] JARS1150 = { "boconfig.jar", "cecore.jar", "celib.jar", "ceplugins.jar",
			"cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "rebean.wi.jar", "rebean.common.jar",
			"rebean.fc.jar", "rebean.jar", "wilog.jar" };

	/**
	 * Entries such as "external/xpp3.jar" point into a subfolder of that library path.
	 */
	private static final String[] JARS1200 = { "boconfig.jar", "cecore.jar", "celib.jar", "cesession.jar",
			"CorbaIDL.jar", "ebus405.jar", "jtools.jar", "logging.jar", "rebean.common.jar", "rebean.fc.jar",
			"rebean.wi.jar", "rebean.jar", "wilog.jar", "external/xpp3.jar", "external/xpp3_min.jar" };

	/**
	 * Same entries as JARS1200; selected for the 12.1 option.
	 */
	private static final String[] JARS1210 = { "boconfig.jar", "cecore.jar", "celib.jar", "cesession.jar",
			"CorbaIDL.jar", "ebus405.jar", "jtools.jar", "logging.jar", "rebean.common.jar", "rebean.fc.jar",
			"rebean.wi.jar", "rebean.jar", "wilog.jar", "external/xpp3.jar", "external/xpp3_min.jar" };

	private static final String[] JARS1400 = { "cecore.jar", "celib.jar", "cesession.jar", "corbaidl.jar",
			"ebus405.jar", "logging.jar", "xpp3.jar", "ceaspect.jar", "aspectjrt.jar", "cryptojFIPS.jar",
			"TraceLog.jar", "bcm.jar", "freessl201.jar", "certjFIPS.jar", "cryptojFIPS.jar", "ssljFIPS.jar",
			"commons-codec-1.4.jar", "CTPlugin_idl.jar", "ie_proxies.jar", "protobuf.jar",
			"cdz_cluster_mgmt_types_idl.jar", "cdzidl.jar", "cvom.jar", "guice-1.0.jar", "GenericContainer_idl.jar",
			"GenericContainer_proxy.jar", "IEPlugin_idl.jar", "inproc_container.jar",
			"org.eclipse.emf.common_2.4.0.v200902171115.jar", "org.eclipse.emf.ecore.xmi_2.4.1.v200902171115.jar",
			"org.eclipse.emf.ecore_2.4.2.v200902171115.jar", "org.eclipse.equinox.common_3.4.0.v20080421-2006.jar",
			"org.eclipse.equinox.registry_3.4.0.v20080516-0950.jar",
			"org.eclipse.osgi_3.4.3.R34x_v20081215-1030.jar", "rom.jar", "webi_proxies.jar", "rebean.common.jar",
			"rebean.wi.adapter.jar", "rebean.wi.jar", "rebean.wi.model.jar", "rebean.wi.server.commands.jar",
			"rebean.wi.server.jar", "rebean.wi.server.requests.jar", "sdk.core.jar", "sdk.core.server.common.jar",
			"sdk.core.server.corba.jar", "sdk.core.server.jar", "sdk.core.session.cms.jar", "sdk.core.session.jar",
			"dsl_engine.jar", "dsl_sdk_commands.jar", "dsl_sdk_requests.jar", "dsl_sdk_services.jar" };

	/**
	 * Used for the 14.0.6, 14.1 and 14.2 options. Unlike JARS1400, it carries only the core and
	 * security jars; the REST client jars come from RESTJARS1406.
	 */
	private static final String[] JARS1410 = { "cecore.jar", "celib.jar", "cesession.jar", "corbaidl.jar",
			"ebus405.jar", "logging.jar", "xpp3.jar", "ceaspect.jar", "aspectjrt.jar", "cryptojFIPS.jar",
			"TraceLog.jar", "bcm.jar", "freessl201.jar", "certjFIPS.jar", "cryptojFIPS.jar", "ssljFIPS.jar" };

	// The jar files needed by the rest client
	private static final String[] RESTJARS1406 = { "commons-codec-1.4.jar", "commons-httpclient-3.0.1.jar",
			"commons-logging.jar", "commons-lang-2.1.jar" };

	/**
	 * Same entries as JARS1410, paired with RESTJARS1430 for the 14.3 option.
	 */
	private static final String[] JARS1430 = { "cecore.jar", "celib.jar", "cesession.jar", "corbaidl.jar",
			"ebus405.jar", "logging.jar", "xpp3.jar", "ceaspect.jar", "aspectjrt.jar", "cryptojFIPS.jar",
			"TraceLog.jar", "bcm.jar", "freessl201.jar", "certjFIPS.jar", "cryptojFIPS.jar", "ssljFIPS.jar"
	};
	
	/**
	 * Differs from RESTJARS1406 only in the commons-lang jar version.
	 */
	private static final String[] RESTJARS1430 = { "commons-codec-1.4.jar", "commons-httpclient-3.0.1.jar",
        "commons-logging.jar", "commons-lang-2.3.jar"
	};

	/**
	 * 
	 * @param cpath
	 *            The 'ClassPath' object to configure, typically the bridge
	 *            classpath
	 * @param options
	 *            The bridge options;
	 * @param webipath
	 *            path of the webintelligence server
	 * @param pathSetup
	 *            the bridge environment
	 * @param log
	 *            A logger.
	 * @throws MIRException
	 *             if the version option has an unknown value
	 */
	public static void configureWebiClassPath(final ClassPath cpath, final MimbOptions options, final File webipath,
			final BridgeEnvironment pathSetup, final MIRLogger log) throws MIRException {

		// This one string selects every jar list below. Comparisons ignore case, and a value
		// matching no option ends in MIRException before anything is added to cpath.
		String version = options.getOptionValue(MBI_BOWEB.BP_VERSION.getParameterId(), true);

		String webijar;
		String[] jararray;
		// Stays null for 14.0 and every earlier version, which skips the extra REST jars further
		// down.
		String[] restJarArray = null;

		// The bridge's own jars come from the environment's Java directory, separate from
		// webipath.
		File bomimbpath = pathSetup.getJavaDirectory();

		// Example: the 14.2 option yields BoWebIntelligence1400.jar, JARS1410 and RESTJARS1406.
		// The 14.0 option shares the same bridge jar but uses JARS1400 and no REST jars.
		if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_3.getId())) {
			webijar = "BoWebIntelligence1400.jar";
			jararray = JARS1430;
			restJarArray = RESTJARS1430;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_2.getId())) {
			webijar = "BoWebIntelligence1400.jar";
			jararray = JARS1410;
			restJarArray = RESTJARS1406;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_1.getId())) {
			webijar = "BoWebIntelligence1400.jar";
			jararray = JARS1410;
			restJarArray = RESTJARS1406;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_0_6.getId())) {
			webijar = "BoWebIntelligence1400.jar";
			jararray = JARS1410;
			restJarArray = RESTJARS1406;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_0.getId())) {
			webijar = "BoWebIntelligence1400.jar";
			jararray = JARS1400;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_12_1.getId())) {
			webijar = "BoWebIntelligence1200.jar";
			jararray = JARS1210;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_12_0.getId())) {
			webijar = "BoWebIntelligence1200.jar";
			jararray = JARS1200;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_11_5.getId())) {
			webijar = "BoWebIntelligence1150.jar";
			jararray = JARS1150;
		} else if (version.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_11_0.getId())) {
			webijar = "BoWebIntelligence1100.jar";
			jararray = JARS1100;
		} else {
			// The message carries the rejected value and the version option's text.
			throw new MIRException(
					MBCM.INVALID_BRIDGE_OPTION_ENUM_VALUE.getMessage(new Object[] { version, MBI_BOWEB.BP_VERSION.getText() }));
		}

		// The two common jars are added for every version, ahead of the version-specific bridge
		// jar.
		cpath.addRelativePaths(bomimbpath, new String[] { "BoCommon.jar", "BoWebIntelligenceCommon.jar", webijar });
		cpath.addRelativePaths(webipath, jararray);
		if ( restJarArray != null ){
			cpath.addRelativePaths(webipath, restJarArray);
		}

		// Missing jars are only logged; the method returns normally without throwing.
		if (!cpath.isComplete()) {
			BLIB.SOME_JARS_NOT_FOUND.log(log, new Object[0]);
		}

	}
	
}
