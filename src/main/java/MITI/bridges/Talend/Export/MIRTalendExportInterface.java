/*
 * Connects the Talend export to the bridge framework. It declares the bridge parameters and builds
 * a classpath from the bridge jars, the Talend installation's Eclipse plugins and Maven artifacts.
 * run and test each build that classpath before creating the JavaBridgeExec, which launches
 * MIRTalendExport in a separate Java process. Only Talend 7 and 8 installations are accepted, and
 * browse always throws.
 */
package MITI.bridges.Talend.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRParameterFileLoader;
import MITI.bridges.eclipselib.EclipseLib;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.MIRTalend.MBE_TALEND;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MIRTalendExportInterface implements BridgeInterface
{
  /**
   * Bridge jars, resolved relative to the environment's Java directory.
   */
  private static final String[] mainJars = 
  { 
    "Talend.jar", "MIREtlBridgeLib.jar", "MIRModelConverter.jar",
    "MIRSummaryUtil.jar", "MIRStatisticsUtil.jar", "MIRStitchingUtil.jar"
  };
      
  /**
   * Maven artifacts added to the classpath whether or not a Talend install directory is given.
   */
  public static ArtifactId[] jsonThirdPartyDependencies = new ArtifactId[]
  {
      new ArtifactId("org.tinyjee.jgraphx", "jgraphx", "2.0.0.1"),
      new ArtifactId("org.jgrapht", "jgrapht-core", "0.9.1"),
      new ArtifactId("org.jgrapht", "jgrapht-ext", "0.9.1"),
      new ArtifactId("org.apache.avro", "avro", "1.8.0")
  };
  
  /**
   * Plugin names resolved inside the Talend installation for versions 7 and 8; a missing plugin
   * only causes a warning.
   */
  private final static String[] PLUGINS7xx =
  {
     "org.apache.log4j", "org.apache.commons.lang", "org.apache.commons.lang3", "org.slf4j.api", "org.slf4j.impl.log4j12", "jackson-core-asl", "jackson-mapper-asl",
     "com.cedarsoftware.json-io", "org.eclipse.core.resources", "org.eclipse.core.runtime",
     "org.eclipse.emf.common", "org.eclipse.emf.ecore", "org.eclipse.emf.ecore.xmi", "org.eclipse.emf.mapping.ecore",
     "org.eclipse.equinox.common", 
     "org.eclipse.gmf.runtime.notation", "org.talend.commons.runtime", 
     "org.talend.components.api", "org.talend.components.common", "org.talend.components.snowflake.definition",
     "org.talend.components.salesforce.definition", "org.talend.components.common-oauth", "com.cedarsoftware.json-io",
     "org.talend.daikon.exception", "org.talend.core.runtime", "org.talend.cwm.mip", "org.talend.daikon",
     "org.talend.designer.core", "org.talend.designer.dbmap", "org.talend.designer.mapper", "org.talend.designer.mapreduce",
     "org.talend.designer.tdqmatching", "org.talend.designer.xmlmap", "org.talend.model", 
     "org.talend.repository", "org.talend.repository.storm", "org.talend.libraries.apache", "org.talend.daikon.crypto.utils" 
  };
  
  
  @Override
  public Parameters getParameters() throws MIRException
  {
    // Install directory, project folder and date format are passed true, while the report, data
    // files and miscellaneous folders are passed false, which the report line marks as optional.
    Parameters bridgeParams = new Parameters();
    bridgeParams.addParameter(MBE_TALEND.BP_INSTALL_DIR, true, null, Parameter.OpenMode.READ,false);
    bridgeParams.addParameter(MBE_TALEND.BP_PROJECT_FOLDER, true, null, Parameter.OpenMode.READWRITE, true);
    bridgeParams.addParameter(MBE_TALEND.BP_REPORT_FILES_FOLDER, false, null, Parameter.OpenMode.READWRITE, true);   // optional report folder
    bridgeParams.addParameter(MBE_TALEND.BP_DATE_FORMAT, true, null, Parameter.OpenMode.DEFAULT, true);
    bridgeParams.addParameter(MBE_TALEND.BP_DATA_FILES_FOLDER, false, null, Parameter.OpenMode.READWRITE, true);
    bridgeParams.addParameter(MBE_TALEND.BP_MISCELLANEOUS,false,null,Parameter.OpenMode.READWRITE,true);
    return bridgeParams;  
   }

  
  /**
   * Builds the classpath, then runs the exporter in a child JVM on the multi-model file derived
   * from networkFile, returning true once javaExport returns.
   */
  @Override
  public boolean run(String modelType, File networkFile, MimbOptions options, BridgeEnvironment env,final MIRLogger log) throws MIRException
  {
    ClassPath jvmCP = new ClassPath(env, log, options);
    configureClassPath (jvmCP, options, env, log);

    final String mainClass = "MITI.bridges.Talend.Export.MIRTalendExport";
    JavaBridgeExec javaExec = new JavaBridgeExec(log, mainClass, jvmCP, env);
   
    javaExec.javaExport(MIRMixManager.getMultiModelFile(networkFile), options);
    return true;
  }

  /**
   * Loads the installation's .eclipseproduct file as a parameter file and returns its version
   * entry, or an empty string when the file or the entry is missing; configureClassPath then
   * rejects an empty version as unsupported.
   */
  private static String getTalendVersion (String talendInstallDir, MIRLogger log) throws MIRException
  {
     String version = "";
     File eclipseProduct = new File (talendInstallDir, ".eclipseproduct");
     if (eclipseProduct.exists())
     {
        MIRDiModel model = new MIRDiModel();
        MIRParameterFileLoader importer = new MIRParameterFileLoader (model, null); 
        importer.loadFile(log, eclipseProduct);
        MIRParameterDefinition param = model.getParameterDefinition("version");
        if (param != null)
          version = param.getValue();
     }
     return version;
  }
  
  @Override
  public void configureClassPath(ClassPath jvmCP, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
  {
    // An empty install directory skips both the version check and the plugin scan, leaving only
    // the bridge jars and artifacts on the classpath.
    String talendInstallDir = options.getOptionValue(MBI_TALEND.BP_INSTALL_DIR.getParameterId(), false);

    jvmCP.addRelativePaths(env.getJavaDirectory(), mainJars);
   
    if (!talendInstallDir.isEmpty())
    {
      String version = getTalendVersion (talendInstallDir, log);
      EclipseLib eclipseLib = new EclipseLib();  
      MBI_TALEND.STATUS_TALEND_VERSION.log(log, version);
      // Prefix match: 7.3.1 or 8.0.1 pass, while 6.5 or an empty version throw.
      if (version.startsWith("7.") || version.startsWith("8."))
      {
        // The plugin list is copied into a mutable ArrayList before being passed in; a false
        // result logs a warning instead of failing.
        if (!eclipseLib.computeEclipseClasspathFromPlugins(talendInstallDir, new ArrayList<String>(Arrays.asList(PLUGINS7xx)), jvmCP))
          MBI_TALEND.WARN_MISSING_TALEND_JARS.log(log);     
      }
      else
        throw new MIRException(String.format ("%s Talend version is unsupported.", version));        
    }
    
    
    jvmCP.addArtifacts(jsonThirdPartyDependencies);
    
    // An incomplete classpath only logs a warning; run or test still launch the child process.
    if (!jvmCP.isComplete())
    {
      BLIB.SOME_JARS_NOT_FOUND.log(log);
    }
 }

  /**
   * Same classpath setup as run, then calls javaTest with the options instead of javaExport.
   */
  @Override
  public boolean test(String modelType, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
  {
    ClassPath jvmCP = new ClassPath(env,log, options);
    configureClassPath(jvmCP, options, env, log);
    final String mainClass = "MITI.bridges.Talend.Export.MIRTalendExport";
    JavaBridgeExec javaExec = new JavaBridgeExec(log, mainClass, jvmCP, env);
    javaExec.javaTest(options);
    return true;
  }

  
  /**
   * This bridge offers no browse operation, so the call always throws.
   */
  @Override
  public boolean browse(String modelType, File networkFile, String extensionID, MimbOptions options, BridgeEnvironment env, MIRLogger log) throws MIRException
  {
    throw new MIRException (MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("TalendExport", "browse"));
  }

  @Override
  public BridgeSpecification getSpecification(String modelType) throws MIRException
  {
    // Builds the specification from the Talend export message list, message prefix and this class.
    return MIRModelBridges.buildSpecification(modelType, 
                                              true,
                                              MBLST.BRIDGE_SPEC_TALEND_EXPORT,
                                              MBE_TALEND.prefix(), 
                                              getClass());
  }
   
}
