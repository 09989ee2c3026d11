package MITI.samples.mimb.driver;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIR_Object;
import MITI.sdk.mix.MIRMixManager;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.TypeType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.sf.client.mimb.RemoteMimbDriver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * This sample illustrates list browsing i.e. users get a list of possible values for a parameter,
 * which are needed to compose the rest of the parameters.
 * 
 */

public class BrowseSample {
	/**
	 * Arguments starting with "http" select the remote driver; anything else is taken as a local
	 * installation path. No OEM partner token is ever passed here.
	 */
	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.print("Use: BrowseSample <MIMB_HOME_PATH or MIMB_URL>");
			System.exit(1);
        }
		
		MimbDriver agent = null;
		try {
			
			String agentHost = args[0];
			
			String oemPartnerToken = null;
			
			if (agentHost.toLowerCase().startsWith("http"))
				agent = new RemoteMimbDriver(agentHost, oemPartnerToken);
			else
				agent = new LocalMimbDriver(agentHost, oemPartnerToken);
			
			String importBridgeName = "JdbcMicrosoftSqlServer";
			System.out.println("---------------------------------------------------");
			System.out.println("Import bridge [" + importBridgeName + "] parameters list");
			System.out.println("---------------------------------------------------");
			GetBridgeInformationResponse importBridgeInfo = agent.getBridgeInfo(importBridgeName, DirectionType.IMPORT);
			// A "*" marks a mandatory parameter. REPOSITORY_MODEL and REPOSITORY_SUBSET parameters
			// are the ones that can be browsed.
			for (int i = 0; i < importBridgeInfo.getBridgeParameter().length; i++) {
				GetBridgeInformationResponseBridgeParameter param = importBridgeInfo.getBridgeParameter()[i];
				String suffix = "";
				if (TypeType.REPOSITORY_MODEL.equals(param.getType()))
					suffix = " - browsable for a single value";
				else if (TypeType.REPOSITORY_SUBSET.equals(param.getType()))
					suffix = " - browsable for a list of values";
				// Numbering starts at 1, and optional entries are padded to the same width, e.g.
				// "1. * Host [...]" and "2.   Port [...]".
				System.out.println("" + (i + 1) 
									+ (param.isMandatory() ? ". * " : ".   ") 
									+ param.getBridgeParameterIdentifier() 
									+ " [" + param.getType().toString() + "]" 
									+ suffix);
			}			
			System.out.println("---------------------------------------------------");
			System.out.println();
		
			// Browsing sends these connection parameters along, so they must be set before the
			// first browse call.
			HashMap<String, String> importBridgeParams = new HashMap<String, String> ();
			importBridgeParams.put("Host", "db-host.example");
			importBridgeParams.put("Port", "1433");
			importBridgeParams.put("User", "sample_user");
			importBridgeParams.put("Password", "<password>");
			
			// Browse 'Database' parameter
			browseParameter(agent, importBridgeName, DirectionType.IMPORT, importBridgeParams, "Database");
			
			// To browse the 'Schema' parameter, set a valid value for the 'Database' parameter first
			importBridgeParams.put("Database", "MITI_60");
			
			// Browse 'Schema' parameter
			List<String> schemaList = browseParameter(agent, importBridgeName, DirectionType.IMPORT, importBridgeParams, "Schema");
			
			// Use the list above to chose one or several values as a value of the 'Schema' parameter 
			String schemaParameterValues = "";
			// The browsed names are joined with ";" and no trailing separator, e.g. ["dbo",
			// "sales"] gives "dbo;sales". An empty list gives "".
			for (String schemaName : schemaList) {
				if (schemaParameterValues.length() > 0)
					schemaParameterValues += ";";
				schemaParameterValues += schemaName;
			}
			// This replaces any earlier 'Schema' value, so every browsed schema is imported.
			importBridgeParams.put("Schema", schemaParameterValues);
			
			
			// Export the bridge into an XML file
			String exportBridgeName = "MetaIntegrationXml";
			HashMap<String, String> exportBridgeParams = new HashMap<String, String> ();
			exportBridgeParams.put("File", "SampleOutput.xml");
			
			System.out.println("---------------------------------------------------");
			System.out.println("Execute MIMB import-export operation");
			System.out.println("---------------------------------------------------");
			
			boolean result = agent.executeImportExport(importBridgeName, null, 
														importBridgeParams, 
														exportBridgeName, null, 
														exportBridgeParams, 
														ValidationLevelType.BASIC, 
														new SampleLog(), 
														5 + 1);
			
			System.out.println("---------------------------------------------------");
			if (result) System.out.println("Execution was successful.");
			else System.out.println("Execution failed.");
			
		} catch (MimbErrorResponse e) {
			// Only the error code is printed first. The log's messages follow, one per line, only
			// when a log is attached.
			String path = e.getErrorCode();
			System.err.println("MIMB execution failed: " + path);
			LogType log = (LogType)e.getLog();
			if (log != null) {
				MessageType[] messages = log.getMessage();
				for (int i = 0; i < messages.length; i++) {
					MessageType mess = messages[i];
					System.err.println(mess.getCode() + " " + mess.get_value());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (agent != null)
				agent.deinit();
		}
	}


	/**
	 * @param agent the current MimbDriver
	 * @param bridgeName the name of the bridge
	 * @param direction the direction of the bridge
	 * @param bridgeParams the parameters needed for browse
	 * @param parameterName the name of the parameter to browse
	 * @return the list of available values for the parameter with the given name
	 * @throws IOException
	 * @throws SAXException
	 * @throws MIRException 
	 */
	private static List<String> browseParameter(MimbDriver agent,
			String bridgeName, DirectionType direction,
			Map<String, String> bridgeParams, String parameterName) throws IOException,
			SAXException, MIRException {
		// The browse result is written to this temporary XML file, then loaded back; it is deleted
		// once the values are collected, or when the browse fails.
		File xml = File.createTempFile("browse", ".xml");
		try {
			boolean browseResult = agent.browse(bridgeName, 
					direction, 
					null, 
					bridgeParams, 
					parameterName, 
					true, 
					xml,
					new SampleLog(),
					5 + 1);
			// A failed browse ends the whole program with status -1 instead of returning, so callers
			// only ever receive a list from a successful browse.
			if (!browseResult) {
				System.out.println("Browsing request failed!");
				xml.delete();
				System.exit(-1);
			}
		
			// now the xml contains the browsed directory structure;
			// collect the native ids of its contents and return them
			MIRMixManager mgr = new MIRMixManager(xml);
			MIRDirectoryStructureModel modelObj = mgr.loadDirectoryStructure();		
		
			ArrayList<String> resultValues = new ArrayList<String> ();
			// Top-level folders are scanned recursively. Top-level content items contribute their
			// native id directly.
			Iterator contentIterator = modelObj.getFolderContentIterator();
			while (contentIterator.hasNext()) {
				MIRFolderContent content = (MIRFolderContent)contentIterator.next();
				if (content.isInstanceOf(MIR_Object.FOLDER)) {
					MIRFolder folder = (MIRFolder)content;
					scanFolder(folder, resultValues);
				}
				else if (content.isInstanceOf(MIR_Object.CONTENT)) {
					MIRContent cnt = (MIRContent)content;
					// Null or empty native ids are never added, so every returned value is a non-empty
					// string.
					if (cnt.getNativeId() != null && cnt.getNativeId().length() > 0)
						resultValues.add(cnt.getNativeId());
				}
			}
		
			System.out.println("---------------------------------------------------");
			System.out.println("Available '" + parameterName + "' parameter values");
			System.out.println("---------------------------------------------------");
			for (String res : resultValues) {
				System.out.println(res);
			}
			System.out.println("---------------------------------------------------");
			return resultValues;
		} finally {
			xml.delete();
		}
	}

	/**
	 * Prints this folder and its items, indented by depth, and adds the non-empty native ids of
	 * content items. Nested folders are handled recursively; referenced items are only printed.
	 */
	private static void scanFolder(MIRFolder folder, ArrayList<String> resultValues) {
		String indent = "";
		MIRFolder currentFolder = folder;
		// Adds four spaces for the folder itself and for each ancestor. A folder with no parent
		// gets 4 spaces, and its subfolder gets 8.
		while (currentFolder != null) {
			indent += "    ";
			currentFolder = currentFolder.getFolder();
		}
		System.out.println(indent + folder.getName() + " (" + folder.getNativeType() + ")");
		
		indent += "-   ";
		Iterator iter = folder.getFolderContentIterator();
		while (iter.hasNext()) {
			MIRFolderContent content = (MIRFolderContent)iter.next();
			System.out.println(indent + content.getName() + " (" + content.getNativeType() + ")");
			if (content.isInstanceOf(MIR_Object.CONTENT)) { 
				MIRContent contCnt = (MIRContent)content;
				if ((contCnt.getNativeId() != null && contCnt.getNativeId().length() > 0))
					resultValues.add(contCnt.getNativeId());
			}
		}
		// Referenced contents are listed with a "* " marker but never added to the result values.
		iter = folder.getReferencedFolderContentIterator();
		while (iter.hasNext()) {
			MIRFolderContent content = (MIRFolderContent)iter.next();
			System.out.println(indent + "* " + content.getName() + " (" + content.getNativeType() + ")");
		}

		
		// This is a second pass, so all direct children are printed before any subfolder's
		// subtree.
		iter = folder.getFolderContentIterator();
		while (iter.hasNext()) {
			MIRFolderContent contentObj= (MIRFolderContent)iter.next();
			if (contentObj.isInstanceOf(MIR_Object.FOLDER)) { 
				MIRFolder folderObj = (MIRFolder)contentObj;
				scanFolder(folderObj, resultValues);
			}
		}
	}
}
