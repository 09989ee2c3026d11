/*
 * Builds the Java class path for a Talend bridge. It always holds a fixed set of bundled jars and,
 * when a Talend install directory is given, also the Eclipse plugins of that install.
 * getTalendVersion reads the install's version from its .eclipseproduct file. configureClassPath
 * uses that version to pick one of the plugin-name lists, and EclipseLib adds the plugins it finds
 * to the same ClassPath object. Both methods are static and share only the constant lists, so
 * neither needs to be called before the other.
 */
package MITI.bridges.Talend.Common;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRParameterFileLoader;
import MITI.bridges.eclipselib.EclipseLib;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@Deprecated
public class MIRTalendCommon {

	/**
	 * Plugin names for version 5.1.1.r84309, and also the fallback when no version can be read.
	 * Each entry is passed as a plugin name to EclipseLib.computeEclipseClasspathFromPlugins.
	 */
	private static final String PLUGINS511[] = { 
		"org.talend.cwm.mip", 			"org.talend.model", 
		"org.eclipse.emf.common",		"org.eclipse.emf.ecore.xmi", 					"org.eclipse.emf.ecore",	"org.eclipse.gmf.runtime.notation",  
		"org.talend.designer.dbmap", "org.talend.designer.gefabstractmap",  					"org.talend.designer.pigmap",  "org.talend.designer.xmlmap",  					"org.talend.repository.hadoopcluster",
		"org.talend.repository.hcatalog",  					"org.talend.repository.hdfs",  "org.talend.repository.json",  					"org.talend.repository.nosql",  				"org.talend.repository.oozie",
		"org.talend.designer.mapper",  						"org.apache.log4j",			"org.talend.libraries.apache"  
	};
    
	/**
	 * Used only for the exact version string 5.2.2.r99271. It holds the same names as PLUGINS511.
	 */
	private static final String PLUGINS522[] = { "org.talend.cwm.mip", "org.talend.model", 
			"org.eclipse.emf.common",						"org.eclipse.emf.ecore.xmi",					    "org.eclipse.emf.ecore",					"org.eclipse.gmf.runtime.notation",  
			"org.talend.designer.dbmap",  						"org.talend.designer.gefabstractmap",  					"org.talend.designer.pigmap",  				"org.talend.designer.xmlmap",  					"org.talend.repository.hadoopcluster",
			"org.talend.repository.hcatalog",  					"org.talend.repository.hdfs",  							"org.talend.repository.json",  				"org.talend.repository.nosql",  				"org.talend.repository.oozie",
			"org.talend.designer.mapper",  						"org.apache.log4j",			"org.talend.libraries.apache"
	};
    
	/**
	 * Used for any other version starting with "5.". It holds the PLUGINS511 names plus core,
	 * runtime, utility, map-reduce and matching plugins.
	 */
	private static final String PLUGINS5xx[] = { "org.talend.cwm.mip", "org.talend.model", 
			"org.eclipse.emf.common",						"org.eclipse.emf.ecore.xmi",					    "org.eclipse.emf.ecore",					"org.eclipse.gmf.runtime.notation",  
			"org.talend.designer.dbmap",  						"org.talend.designer.gefabstractmap",  					"org.talend.designer.pigmap",  				"org.talend.designer.xmlmap",  					"org.talend.repository.hadoopcluster",
			"org.talend.repository.hcatalog",  					"org.talend.repository.hdfs",  							"org.talend.repository.json",  				"org.talend.repository.nosql",  				"org.talend.repository.oozie",
			"org.talend.designer.mapper",  						"org.apache.log4j",			"org.talend.libraries.apache",  				"org.talend.libraries.apache.common",		"org.talend.commons.runtime",  
			"org.talend.utils", 								"org.apache.commons.lang",  			"org.talend.designer.core",  				"org.eclipse.m2e.archetype.common",  			"org.talend.core.runtime",
			"org.talend.core.repository",						"org.talend.designer.mapreduce",  		"org.talend.repository.storm", 				"org.talend.designer.tdqmatching"
	};
    
	/**
	 * Used for versions starting with "6." other than 6.1.1. It is also the list for any version
	 * that no other branch matches, such as one starting with "4." or "8.".
	 */
	private static final String PLUGINS6xx[] = { "org.talend.cwm.mip", "org.talend.model", 
			"org.eclipse.emf.common",						"org.eclipse.emf.ecore.xmi",					    "org.eclipse.emf.ecore",					"org.eclipse.gmf.runtime.notation",  
			"org.talend.designer.dbmap",  						"org.talend.designer.gefabstractmap",  					"org.talend.designer.pigmap",  				"org.talend.designer.xmlmap",  					"org.talend.repository.hadoopcluster",
			"org.talend.repository.hcatalog",  					"org.talend.repository.hdfs",  							"org.talend.repository.json",  				"org.talend.repository.nosql",  				"org.talend.repository.oozie",
			"org.talend.designer.mapper",  						"org.apache.log4j",			"org.talend.libraries.apache",  				"org.talend.libraries.apache.common",		"org.talend.commons.runtime",  
			"org.talend.utils", 								"org.apache.commons.lang",  			"org.talend.designer.core",  				"org.eclipse.m2e.archetype.common",  			"org.talend.core.runtime", 
			"org.talend.core.repository",						"org.talend.designer.mapreduce",  		"org.talend.repository.storm",				"org.talend.model",  							"org.talend.designer.tdqmatching"
	};
	
    /**
     * Used only for versions starting with "7.". The inline tags group its entries. Compared with
     * the older lists it adds Eclipse core, SLF4J, JSON and component plugins, and drops the
     * Hadoop, HDFS, HCatalog, NoSQL, Oozie, pig-map and GEF map plugins.
     */
    private static final String PLUGINS7xx[] = {
            "org.apache.log4j", "org.apache.commons.lang3", "org.slf4j.api", "org.slf4j.impl.log4j12"                 /*Common*/
                          , "avro", "jackson-core-asl", "jackson-mapper-asl", "com.cedarsoftware.json-io"            /*json*/
                          , "org.eclipse.core.resources", "org.eclipse.core.runtime"                                /*core*/
                          , "org.eclipse.emf.common", "org.eclipse.emf.ecore", "org.eclipse.emf.ecore.xmi", 
                                        "org.eclipse.emf.mapping.ecore"                                    /*emf*/
                          , "org.eclipse.equinox.common"
                          , "org.eclipse.gmf.runtime.notation"                                                           /*gmf*/
                          , "org.talend.commons.runtime", "org.talend.components.api", "org.talend.components.common"  /*Talend*/
                          , "org.talend.core.runtime", "org.talend.cwm.mip", "org.talend.daikon"
                          , "org.talend.designer.core", "org.talend.designer.dbmap", "org.talend.designer.mapper", "org.talend.designer.mapreduce"
                          , "org.talend.designer.tdqmatching", "org.talend.designer.xmlmap"
                          , "org.talend.model"
                          , "org.talend.repository", "org.talend.repository.storm"
    };

	/**
	 * Used for versions starting with "6.1.1". It holds the PLUGINS6xx names plus
	 * org.talend.daikon.
	 */
	private static final String PLUGINS611[] = { "org.talend.cwm.mip", "org.talend.model", 
			"org.eclipse.emf.common",						"org.eclipse.emf.ecore.xmi",					    "org.eclipse.emf.ecore",					"org.eclipse.gmf.runtime.notation",  
			"org.talend.designer.dbmap",  						"org.talend.designer.gefabstractmap",  					"org.talend.designer.pigmap",  				"org.talend.designer.xmlmap",  					"org.talend.repository.hadoopcluster",
			"org.talend.repository.hcatalog",  					"org.talend.repository.hdfs",  							"org.talend.repository.json",  				"org.talend.repository.nosql",  				"org.talend.repository.oozie",
			"org.talend.designer.mapper",  						"org.apache.log4j",			"org.talend.libraries.apache",  				"org.talend.libraries.apache.common",		"org.talend.commons.runtime",  
			"org.talend.utils", 								"org.apache.commons.lang",  			"org.talend.designer.core",  				"org.eclipse.m2e.archetype.common",  			"org.talend.core.runtime", 
			"org.talend.core.repository",						"org.talend.designer.mapreduce",  		"org.talend.repository.storm",				"org.talend.model",  							"org.talend.designer.tdqmatching",
			"org.talend.daikon"
	};

	/**
	 * Jars shipped with the bridge, given as paths relative to the environment's Java directory.
	 * They are added on every call, whether or not a Talend directory is given.
	 */
	private static final String mainJars[] = { 
		"Talend.jar",							"MIREtlBridgeLib.jar",
		"MIRModelConverter.jar",				"MIRSummaryUtil.jar", 	"MIRStatisticsUtil.jar",	"MIRStitchingUtil.jar",                 
		"Jgrapht/jgrapht-ext-0.9.1.jar",  		"Jgrapht/jgraphx-2.0.0.1.jar",  "Jgrapht/jgrapht-core-0.9.1.jar", 
		"Json/json-simple-1.1.1.jar",
		"jackson/jackson-core-2.9.5.jar",  "jackson/jackson-databind-2.9.5.jar", "jackson/jackson-annotations-2.9.5.jar"  
	};
		
	/**
	 * Returns the "version" entry of talendDirectory/.eclipseproduct. It returns an empty string
	 * when the file does not exist or has no such entry, and callers read that empty string as
	 * "unknown".
	 */
	public static String getTalendVersion(String talendDirectory, MIRLogger logger) throws MIRException {
		
		String talendVersion = "";
		File f = new File(talendDirectory,".eclipseproduct");
		
		if (f.exists()) {
			MIRParameterFileLoader loader;
			MIRDiModel model = new MIRDiModel();
			// The file is loaded into a throwaway MIRDiModel, and its "version" entry is then read
			// back as a parameter definition of that model.
			loader = new MIRParameterFileLoader(model,null);
			loader.loadFile(logger, f);
			MIRParameterDefinition versionParameter = model.getParameterDefinition("version");
			if (versionParameter != null)
				talendVersion = versionParameter.getValue();
		}
		
		return talendVersion;
	}
	
	/**
	 * talendDir must not be null, because isEmpty is called on it. An empty talendDir skips the
	 * version lookup, the plugin search and the completeness warning, so only the bundled jars are
	 * returned.
	 */
	public static ClassPath configureClassPath(String talendDir, MIRLogger logger, BridgeEnvironment libraryDirectory, MimbOptions options) throws MIRException {
		File eclipseDir = libraryDirectory.getJavaDirectory();
		ClassPath classPath = new ClassPath(libraryDirectory, logger, options);
		classPath.addRelativePaths(eclipseDir, mainJars);
		if (!talendDir.isEmpty()) {
			String talendVersion = getTalendVersion(talendDir, logger);
			EclipseLib eclipseLib = new EclipseLib();
			// A version that cannot be read only logs a warning, and the 5.1.1 list is used
			// instead of failing.
			if (talendVersion.isEmpty()) {
				MBI_TALEND.WARN_CANNOT_GET_TALEND_VERSION.log(logger);
				eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS511)), classPath);
			}
			else{
				MBI_TALEND.STATUS_TALEND_VERSION.log(logger, talendVersion);
				// The order of checks matters: the exact strings come before the "5." prefix, and
				// "6.1.1" before "6.", or the broader prefix would win. For example "5.2.2.r99271"
				// gets PLUGINS522, "5.3.0" gets PLUGINS5xx, "6.1.1.x" gets PLUGINS611, "6.2.0"
				// gets PLUGINS6xx, and "8.0" falls to PLUGINS6xx. Each list is copied into a new
				// ArrayList, so nothing the callee does to it can touch the constant arrays.
				if (talendVersion.equals("5.1.1.r84309"))
					eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS511)), classPath);
				else if (talendVersion.equals("5.2.2.r99271"))
					eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS522)), classPath);
				else if (talendVersion.startsWith("5."))
	                eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS5xx)), classPath);
				else if (talendVersion.startsWith("6.1.1"))
					eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS611)), classPath);
				else if (talendVersion.startsWith("6."))
					eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS6xx)), classPath);
                else if (talendVersion.startsWith("7."))
                    eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS7xx)), classPath);
                else
                    eclipseLib.computeEclipseClasspathFromPlugins(talendDir, new ArrayList<String>(Arrays.asList(PLUGINS6xx)), classPath);}
			
			// Missing plugin jars only log a warning, and the partial class path is still
			// returned.
			if (!classPath.isComplete()) {
				BLIB.SOME_JARS_NOT_FOUND.log(logger);
			}
		}
		return classPath;
	}
	}
