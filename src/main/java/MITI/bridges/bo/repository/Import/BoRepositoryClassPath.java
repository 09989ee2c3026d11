package MITI.bridges.bo.repository.Import;

import MITI.bridges.bo.common.Version;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Builds the class path of the Bo repository bridge
 *
 */
public class BoRepositoryClassPath {

	/**
	 * Jars that are always needed regardless of the modelbridge version
	 */
	private static final String[] COMMON_JARS = {
		"MIRStitchingUtil.jar", "MIRBiBridgeLib.jar", "BoCommon.jar", "BoAnalytic.jar",
		"BoRepositoryCommon.jar", "BoWebIntelligenceCommon.jar",
		"BoCrystalReportCommon.jar", "BoDesigner.jar", "BoInformationDesignToolCommon.jar"};


	/**
	 * Jars for the Bo versions 14.0.0
	 */
	private static final String[] BOJARS1400 = {
			"aspectjrt.jar", "bcm.jar", "biplugins.jar", "boconfig.jar", "ceaspect.jar",
			"cecore.jar", "celib.jar", "cereports.jar", "cesession.jar",
			"CorbaIDL.jar", "cryptojFIPS.jar", "CrystalReportsSDK.jar", "ebus405.jar",
			"jtools.jar", "logging.jar", "SL_plugins.jar", "TraceLog.jar",
			"freessl201.jar", "certjFIPS.jar", "cryptojFIPS.jar", "ssljFIPS.jar"
	};

	/**
	 * Jars for the Bo versions 12.1.0
	 */
	private static final String[] BOJARS1210 = {
		"biplugins.jar", "boconfig.jar", "cecore.jar", "celib.jar", "cereports.jar",
		"cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "logging.jar",
		"rascore.jar", "Serialization.jar", "SL_plugins.jar"
	};

	/**
	 * Jars for the Bo versions 12.0.0
	 */
	private static final String[] BOJARS1200 = {
		"biplugins.jar", "boconfig.jar", "cecore.jar", "celib.jar", "cereports.jar",
		"cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar",
		"legacy_SL_plugins.jar", "logging.jar", "rascore.jar", "Serialization.jar"
	};

	/**
	 * Jars for the Bo versions 11.5.0
	 */
	private static final String[] BOJARS1150 = {
		"boconfig.jar", "cecore.jar", "celib.jar", "ceplugins.jar", "cereports.jar",
		"cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar",
		"rascore.jar", "Serialization.jar"
	};

	/**
	 * Jars for the Bo versions 11.0.0
	 */
	private static final String[] BOJARS1100 = {
		"boconfig.jar", "cecore.jar", "celib.jar", "ceplugins.jar", "cereports.jar",
		"cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "rascore.jar",
		"Serialization.jar"
	};

	/**
	 *
	 * The Java Jar files are located based on the Bo version and the Bo Java SDK directory
	 *
	 * @param path Classpath
	 * @param version Bo version
	 * @param boJavaSdkDir Bo Java SDK directory
	 * @param bridgeEnvironment Bridge environment
	 * @param logger MIRLogger
	 */
	public static void configureClassPath(ClassPath path, Version version, File boJavaSdkDir, BridgeEnvironment bridgeEnvironment, MIRLogger logger) {
		// The bridge's own jars come from this directory; the SAP BusinessObjects SDK jars come
		// from boJavaSdkDir.
		File bridgeJava = bridgeEnvironment.getJavaDirectory();

		// Common JAR for all Bo versions				
		path.addRelativePaths(bridgeJava, COMMON_JARS);
		
		// Checks run from newest to oldest, so the first threshold reached wins. Moving an older
		// check up would give newer versions the older jar set. Every version from 14.0 on uses
		// the 14.0 set.
		if (version.compareTo(Version.V1400) >= 0) {
			path.addRelativePaths(bridgeJava, new String[]{"BoRepository1400.jar"});
			path.addRelativePaths(boJavaSdkDir, BOJARS1400);

		} else if (version.compareTo(Version.V1210) >= 0) {
			
			// 12.1 reuses the 12.0 bridge jar but takes its own SDK list, with SL_plugins.jar
			// where 12.0 has legacy_SL_plugins.jar.
			path.addRelativePaths(bridgeJava, new String[]{"BoRepository1200.jar"});
			path.addRelativePaths(boJavaSdkDir, BOJARS1210);				
		} else if (version.compareTo(Version.V1200) >= 0) {
			
			path.addRelativePaths(bridgeJava, new String[]{"BoRepository1200.jar"});
			path.addRelativePaths(boJavaSdkDir, BOJARS1200);
		} else if (version.compareTo(Version.V1150) >= 0) {
			
			path.addRelativePaths(bridgeJava, new String[]{"BoRepository1150.jar"});
			path.addRelativePaths(boJavaSdkDir, BOJARS1150);
		} else if (version.compareTo(Version.V1100) >= 0) {
			
			// A version below 11.0 matches no branch and gets only the common jars.
			path.addRelativePaths(bridgeJava, new String[]{"BoRepository1100.jar"});
			path.addRelativePaths(boJavaSdkDir, BOJARS1100);
		}
		
		// A missing jar is only logged. The method still returns normally.
		if (!path.isComplete())
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
	}

}
