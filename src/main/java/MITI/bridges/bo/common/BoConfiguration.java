package MITI.bridges.bo.common;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRBoCommon.MBI_BOCOM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.server.services.common.LogEvent;
import MITI.util.Exec;
import MITI.util.MiscParams;
import MITI.util.file.FileUtil;
import MITI.util.file.PropertyFile;
import MITI.util.log.BufferedLogger;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Reads configuration information of the SAP BO installation by running a script with cscript.
 */
public class BoConfiguration {

	/** The name of the bridge configparam containing the BO suite version.	 */
	public static final String CONFIG_VALUES_SUITE = "suite";

	/** The name of the bridge configparam containing the BO common files.	 */
	public static final String CONFIG_VALUES_COMMON_FILES = "commonFiles";

	/** The name of the bridge configparam containing the BO bindir.	 */
	public static final String CONFIG_VALUES_BINDIR = "bindir";

	/** The name of the bridge configparam containing the BO connection server directory.	 */
	public static final String CONFIG_VALUES_CONNECTION_SERVER_DIR = "connectionServerDir";  

	/** The name of the bridge configparam containing the BO designer version. */
	public static final String CONFIG_VALUES_BUSINESS_DESIGNER_VERSION = "businessDesignerVersion";

	private static final String SCRIPT_RESOURCE = "/BO.js";
	private MIRLogger      logger;
	private File           tmpDir;
	private File           script;
	private File cscriptDefault;
	private File cscript32;
	
	public BoConfiguration( MIRSetup setup, MIRLogger logger ) {
		this.logger    = logger;
		this.tmpDir    = setup.getTempDirectory();
		this.script    = null;
		// If SystemRoot is unset, the parent is null and both paths resolve against the working
		// directory, where they normally won't exist.
		String systemRoot = System.getenv("SystemRoot");
		this.cscriptDefault   = new File(systemRoot, "System32/cscript.exe");
		this.cscript32 = new File(systemRoot, "SysWOW64/cscript.exe");
		
	}

	public void run(Map<String, String> configValues) throws MIRException {

		File propFile = null;
		try {
			// execute the javascript that populates the property file
			connect();
			propFile = MIRBridgeLib.makeTempFile(tmpDir, "BusinessObjects", ".xml");
			boolean success = false;
			int rc = 0;
			BufferedLogger bufLogger = new BufferedLogger();

			// When both copies of cscript exist, the default one runs first and the one under
			// SysWOW64 runs only if that fails. Both attempts log into the same buffer, so if both
			// fail, the messages of both attempts are reported.
			if(cscript32.exists() && cscriptDefault.exists()) {
				// try the default architecture first
				success = callScript(cscriptDefault, script, propFile, bufLogger);
				if(!success) {
					// default architecture failed, let's try 32 bit
					success = callScript(cscript32, script, propFile, bufLogger);
				}
			} else {
				// Without a SysWOW64 copy, only the System32 copy is tried. If it is missing, the
				// error thrown here is rewrapped by the catch below as a configuration error.
				if(!cscriptDefault.exists()) {
					//this is a failure, cscript missing from system32, let's capture this error msg
					throw new MIRException(	BLIB.WRN_FILE_NOT_FOUND.getMessage(cscriptDefault.getPath()));
				} else {
					//we will run for what ever architecture is installed, this is an edge case 32 bit os
					success = callScript(cscriptDefault, script, propFile, bufLogger);
				}
			}
			
			// A script failure is not thrown: configValues is left untouched and only the buffered
			// messages reach the main logger. Messages from a failed first attempt are dropped
			// when the second attempt succeeds.
			if (success) {
				// parse the property file and extract the configuration values
				getConfigurationValues(propFile, configValues);
			} else {
				// failed, dump buffered error/warning messages
				for (LogEvent logEvent:bufLogger.getEvents()) {
					logger.log(logEvent);
				}
				bufLogger.clearEvents();
			}
		}
		catch (Exception e) {
			// Every exception, including the MIRExceptions raised above, becomes one configuration
			// error carrying the original message.
			throw new MIRException(MBI_BOCOM.BO_CONFIGURATION_ERROR.getMessage(e.getMessage()), e);
		}
		finally {
			// Both temp files are deleted on every path, so they exist only while run executes.
			if (script != null && script.exists()) {
				script.delete();
			}
			if (propFile != null && propFile.exists()) {
				propFile.delete();
			}
		}
	}

	/**
	 * Copies the script resource to a file in the MIMB temporary directory. <br/>
	 * The file is only needed while the script runs. <br/>
	 * 
	 * @throws MIRException
	 */
	private void connect() throws MIRException
	{
		// copy the resource (javascript file) to a temp file (that has a name MIMB already knows how to delete)
		script = MIRBridgeLib.makeTempFile(tmpDir, "BusinessObjects", ".js");

		// copy the resource to the temp file
		InputStream in = getClass().getResourceAsStream(SCRIPT_RESOURCE);
		// A missing resource fails before anything is written; the empty temp file is removed by
		// run's finally block.
		if (in == null)
		{
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(SCRIPT_RESOURCE));
		}
		OutputStream out = null;

		try
		{
			out = new FileOutputStream(script);
		}
		catch (FileNotFoundException fnfe)
		{
			try { in.close(); } catch (IOException ex) { /* ignore */ }
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(script.getPath(), fnfe.getMessage()),
			                       fnfe);
		}

		try
		{
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf, 0, buf.length)) != -1)
			{
				out.write(buf, 0, len);
			}
		}
		catch (IOException ex)
		{
			URL url = getClass().getResource(SCRIPT_RESOURCE);
			String msg = BLIB.DBG_ERROR_COPYING_FILE.getMessage(url.toString(), script.getPath());
			throw new MIRException(msg, ex);
		}
		finally
		{
			if (in != null)
			{
				// Close failures are ignored because the copy has already finished or already
				// failed.
				try { in.close(); } catch (IOException ex) { /* ignore */ }
			}
			if (out != null)
			{
				try { out.close(); } catch (IOException ex) { /* ignore */ }
			}
		}
	}

	/**
	 * Never throws: every failure is logged into the given buffered logger and reported as false.
	 */
	private boolean callScript(File cscript, File script, File propFile, BufferedLogger logger) {
		
		if (!cscript.exists()) {
			BLIB.WRN_FILE_NOT_FOUND.log(logger, cscript.getPath());
			return false;
		}
		if (!script.exists()) {
			BLIB.WRN_FILE_NOT_FOUND.log(logger, script.getPath());
			return false;
		}
		ByteArrayOutputStream stdoutbaos = new ByteArrayOutputStream();
		ByteArrayOutputStream stderrbaos = new ByteArrayOutputStream();

		// The script receives the output path as its only argument and writes its XML there.
		String cmd[] = { cscript.getPath(),
			"//E:jscript",   // use the jscript interpreter
			"//Nologo",      // suppresses the logo display and only displays startup errors
			script.getPath(),
			propFile.getPath()
		};

		boolean success = true;
		int rc = 0;
		try {
			// cscript runs from its own directory. Output is captured in memory and shown only on
			// failure, which is a nonzero exit code or a spawn error.
			rc = Exec.exec(cmd, null, cscript.getParentFile(), 
					new PrintStream(stdoutbaos),
					new PrintStream(stderrbaos), FileUtil.UTF8);
			if (rc != 0) {
				BLIB.ERR_PROCESS_FAILED.log(logger, cscript.getPath(), Integer.valueOf(rc));
				success = false;
			}
		}
		catch (IOException e) {
			BLIB.ERR_FAILED_TO_SPAWN_PROCESS.log(logger, e, cscript.getPath(), "", e.getMessage());
			success = false;
		}

		if (!success) {
			if (stdoutbaos.size() > 0) {
				BLIB.MSG_PROCESS_STDOUT.log(logger, stdoutbaos.toString());
			}
			if (stderrbaos.size() > 0) {
				BLIB.MSG_PROCESS_STDERR.log(logger, stderrbaos.toString());
			}
		}

		return success;
	}
	/**
	 * Extracts the configuration values from the XML file written by the script.
	 * 
	 * @param propFile the file written by the script
	 * @param configValues receives the names/values read from the file
	 * @throws MIRException
	 */
	private void getConfigurationValues( File propFile, Map<String,String> configValues )
		throws MIRException
	{
		// An empty output file means the script reported nothing, so existing values stay as they
		// are.
		if (propFile.length() == 0)
		{
			// no changes
			return;
		}

		try {
			MIRDOM    dom      = new MIRDOM(logger);
			MIRDOMElement root = dom.parseFile(propFile);
			// Each element's tag becomes a key. A repeated tag or an existing key is overwritten
			// by the later value.
			for (MIRDOMElement elem : root.getAllElements()) {
				configValues.put(elem.getTagName(),elem.getValue());
			}
		} catch (MIRException e) {
			throw e;
		}
	}
	
	private static final String [] possibleJREs = {"sapjvm/jre", "jre8", "jre"};

	/** Returns the java Home directory of the StudioRuntime directory, null if not found
	 *  @param studioRuntime the .../bobje/javalib/device/StudioRuntime or .../bobje/StudioRuntime
	 **/
	public static File getJavaHomeDir( File studioRuntime ) {
		File javaDir = null;
		// Every candidate is checked and the last existing one wins, so "jre" beats "jre8", which
		// beats "sapjvm/jre". The result is null if none exists.
		for (String possibleJre : possibleJREs) {
			File viableDir = new File(studioRuntime, possibleJre);
			if(viableDir.exists() && viableDir.isDirectory()) {
				javaDir = viableDir;
			}
		}
		return javaDir;
	}

	public static File getJavaExe( File javaHome ) {
		File javawDir = new File(javaHome, "bin" + File.separator + "javaw.exe");
		if (!javawDir.exists()) {
			BLIB.WRN_FILE_NOT_FOUND.log(javawDir.getPath());
			javawDir = null;
		}
		return javawDir;
	}

	public static void setJavaExecutable(final MimbOptions options, File javaExe ) {
		MimbOption miscOption = options.getOption(MBI_BOCOM.BP_MISCELLANEOUS.getParameterId());
		MiscParams miscParams = MiscParams.parse(miscOption.getValue());
		// Removing first leaves exactly one -java.executable entry in the options.
		miscParams.removeValue("-java.executable");
		miscParams.addValue("-java.executable", javaExe.getPath());
		String value = miscParams.toString();
		miscOption.setValue(value);
	}

	/** Returns the javaw.exe path of the java executable to use when calling design/install */
	public static File getJavaExecutable(final MimbOptions options) throws MIRException {
		String value = MiscParams.parse(options.getOptionValue(MBI_BOCOM.BP_MISCELLANEOUS.getParameterId(), false)).getValue("-java.executable");
		
		File outFile = null;
		if(value != null && ! value.isEmpty()) {
			// Only a value that starts with a quote is unquoted, and then every quote is removed:
			// "\"C:\\j\\javaw.exe\"" becomes C:\j\javaw.exe.
			if(value.startsWith("\"")) {
				value = value.replace("\"", "");
			}
			outFile = new File(value);
			if(!outFile.exists()) {
				BLIB.WRN_FILE_NOT_FOUND.log(value );
				outFile = null;
			}
		}
		return outFile;
	}

	/** Detects specific bad java versions based on the release file of the java installation */
	public static void checkJavaVersion(File javaExe) {
		// The release file sits one level above bin: .../jre/bin/javaw.exe gives
		// .../jre/bin/../release.
		File releaseFile = new File(javaExe.getParentFile(),"../release");

		if(releaseFile.exists()) {
			PropertyFile propFile = new PropertyFile(releaseFile);
			String version = propFile.getStringProperty("JAVA_VERSION");
			version = version.replace("\"", "");


			// Matches "11" and "11.0.2" but not "110". This only logs a warning; the caller
			// continues.
			if(version.equals("11") || version.startsWith("11.")) {
				MBI_BOCOM.UNSUPPORTED_JAVA_VERSION.log(version, "8");
			}
		}
	}
}
