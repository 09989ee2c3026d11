/*
 * Builds the class path the analytic-report bridge needs. It reads the chosen product version and
 * the SDK directory from the bridge options, picks the jar list for that version, then adds the
 * bridge's own jar from the runtime Java directory and the SDK jars from the user-given directory.
 */
package MITI.bridges.bo.analytic.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoAnalytic.MBI_BOANLTC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Common functionality for the BusinessObjects Analytic bridge 
 */
public class BoAnalyticCommon 
{
  /**
   * Both lists hold the same eight SDK jar names, so versions 12.0 and 12.1 currently load
   * identical libraries; edit each list separately if one version needs different jars.
   */
  private static final String JARS1200 [] =
   new String []
   {
     "boconfig.jar",
     "cecore.jar",
     "celib.jar",
     "cesession.jar",
     "CorbaIDL.jar",
     "ebus405.jar",
     "jtools.jar",
     "logging.jar"
   };
   

  private static final String JARS1210 [] =
  new String []
  {
     "boconfig.jar",
     "cecore.jar",
     "celib.jar",
     "cesession.jar",
     "CorbaIDL.jar",
     "ebus405.jar",
     "jtools.jar",
     "logging.jar"
  };
  
  ///  Populates class path for the bridge 
  public static void configureAnalyticClassPath(ClassPath path, MimbOptions options, BridgeEnvironment env, MIRLogger logger) throws MIRException {
    String productVersion = options.getOptionValue(MBI_BOANLTC.BP_VERSION.getParameterId(), true);
    File sdkLibDir = new File (options.getOptionValue(MBI_BOANLTC.BP_JAVA_API_PATH.getParameterId(), true));
    File meta_libdir = env.getJavaDirectory();
    String[] jarsToLoad = null;
    String jarToLoad = null;
    // Version ids are compared case-insensitively; any value other than the two known ids ends in
    // the exception below.
    if (productVersion.equalsIgnoreCase(MBI_BOANLTC.BP_VERSION_ENUM_12_1.getId())) { 
      jarToLoad = "BoAnalytic.jar";
      jarsToLoad = JARS1210;
    } else if (productVersion.equalsIgnoreCase(MBI_BOANLTC.BP_VERSION_ENUM_12_0.getId())) { 
      jarToLoad = "BoAnalytic.jar";
      jarsToLoad = JARS1200;
    } else {
      throw new MIRException(MBCM.INVALID_BRIDGE_OPTION_ENUM_VALUE.getMessage(productVersion, MBI_BOANLTC.BP_VERSION.getText()));
    }
    // The bridge jar resolves against the bridge's own Java directory, while the SDK jars resolve
    // against the directory the user supplied.
    path.addRelativePaths(meta_libdir, jarToLoad);
    path.addRelativePaths(sdkLibDir, jarsToLoad);
  
    // An incomplete path only logs a warning; the method still returns normally without throwing.
    if (!path.isComplete()) {
      BLIB.SOME_JARS_NOT_FOUND.log(logger);
    }
  }
}
