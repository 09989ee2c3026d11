/*
 * Runs one MIMB import-export through either a local installation or a remote server, and picks
 * the remote driver only when a server URL is passed as the second argument. main sets up an
 * import bridge that reads a bundled sample model and an export bridge that writes
 * SampleOutput.xml, then hands them to run, which LocalMimbDriverSample also calls. run fetches
 * the extended specs, prints each import bridge with its vendor and capabilities, and prints both
 * bridges' parameter lists. It then validates each configuration with test and finally calls
 * executeImportExport. run always calls deinit on the driver before it returns, so an agent passed
 * to it must not be used afterwards.
 */
package MITI.samples.mimb.driver;

import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridge;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;
import MITI.sf.client.mimb.RemoteMimbDriver;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * This sample can run on the localhost or on a remote host.
 * 
 * 
 */
public class MimbDriverSample {
	/**
	 * The import file path is resolved against the MIMB home from the first argument whichever
	 * driver is chosen, and the partner token stays null.
	 */
	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.print("Use: MimbDriverSample <MIMB_HOME> [<remote_MIMB_server_URL>]");
			System.exit(1);
        }
		
		String mimbHome = args[0];
		String remoteServerUrl = null;
		if (args.length > 1)
			remoteServerUrl = args[1];

		String oemPartnerToken = null;
		
		try {
			MimbDriver agent = null;
			if (remoteServerUrl != null) {
				agent = new RemoteMimbDriver(remoteServerUrl, oemPartnerToken);
			}
			else {
				agent = new LocalMimbDriver(mimbHome, oemPartnerToken);
			}


			BridgeConfig importBridge = new BridgeConfig("CaErwin9Xml");
			importBridge.addParameter("File", new File(mimbHome, "../_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml").getPath());
			
			BridgeConfig exportBridge = new BridgeConfig("MetaIntegrationXml");
			exportBridge.addParameter("File", "SampleOutput.xml");
			
			run(agent, mimbHome, importBridge, exportBridge);
			
		} catch (Exception e) {
			// Any exception, including those run rethrows after calling deinit, is only printed.
			e.printStackTrace();
		}
	}
	
	/**
	 * This method contains the main steps of executing a MIMB bridge.
	 * 
	 * @param agent The MimbDriver.
	 * @param mimbHome The MIMB installation home.
	 * @param importBridge The import bridge configuration.
	 * @param exportBridge The export bridge configuration.
	 * 
	 * @throws MimbAgentFault
	 * @throws RemoteException
	 * @throws SAXException
	 * @throws IOException
	 */
	public static void run(MimbDriver agent, String mimbHome, 
												BridgeConfig importBridge, 
												BridgeConfig exportBridge) throws MimbAgentFault, 
																					RemoteException, 
																					SAXException, 
																					IOException {
		// Only MimbErrorResponse is handled here; MimbAgentFault, RemoteException, SAXException
		// and IOException reach the caller after the finally block has called deinit.
		try {		
			System.out.println("---------------------------------------------------");
			System.out.print("Extended bridge specifications... ");

			GetBridgeSpecsResponse specResponse = agent.getBridgeSpecs();
			
			// Keys spec entries by bridge id alone, so when the same id appears more than once the
			// later entry replaces the earlier one; the lookups below use ids from the import
			// list.
			HashMap bridgeSpecsMap = new HashMap();
			for (int i = 0; i < specResponse.getModelBridge().length; i++) {
				GetBridgeSpecsResponseModelBridge modelBridge = specResponse.getModelBridge()[i];
				bridgeSpecsMap.put(modelBridge.getBridge().getId(), modelBridge);
			}
			
			System.out.println(" Done.");
			System.out.println("---------------------------------------------------");
			
			// Import bridge list
			System.out.println("---------------------------------------------------");
			System.out.println("Import bridge list");
			System.out.println("---------------------------------------------------");
			
			GetBridgeListResponse importBridgeList = agent.getBridgeList(DirectionType.IMPORT);
			for (int i = 0; i < importBridgeList.getBridge().length; i++) {
				BridgeType bridge = importBridgeList.getBridge()[i];
				
				System.out.print("" + (i + 1) + ".[" + bridge.getBridgeIdentifier() + "] " 
									+ bridge.getDisplayName().getBridgeDisplayName());
				
				GetBridgeSpecsResponseModelBridge modelBridge = (GetBridgeSpecsResponseModelBridge)bridgeSpecsMap.get(bridge.getBridgeIdentifier());
				
				// A listed bridge without a spec entry gets a note instead of a vendor and
				// capability flags.
				if (modelBridge != null) {
					System.out.print("   Vendor: " + modelBridge.getVendor().getName());
					
					if (modelBridge.getBridge().isIsRepositoryMultiModel())
						System.out.print(" (multi-model)");
					if (modelBridge.getBridge().isIsIncrementallyHarvestable())
						System.out.print(" (incremental harvesting)");
					if (modelBridge.getBridge().isIsRepositoryBrowsable())
						System.out.print(" (repository browsable)");
				}
				else
					System.out.print(" (no bridge spec available)");
				
				System.out.println();
			}
			System.out.println("---------------------------------------------------");
			System.out.println();
			
			// The ids come from the configurations passed in and are not checked against the
			// printed list.
			String importBridgeId = importBridge.getId();
			
			String exportBridgeId = exportBridge.getId();
			
			System.out.println("---------------------------------------------------");
			System.out.println("Import bridge [" + importBridgeId + "] parameters list");
			System.out.println("---------------------------------------------------");

			// Get the import bridge parameters
			GetBridgeInformationResponse importBridgeInfo = agent.getBridgeInfo(importBridgeId, DirectionType.IMPORT);
			for (int i = 0; i < importBridgeInfo.getBridgeParameter().length; i++) {
				GetBridgeInformationResponseBridgeParameter param = importBridgeInfo.getBridgeParameter()[i];
				// A star after the number marks a mandatory parameter, while optional ones get
				// spaces so the ids line up.
				System.out.println("" + (i + 1) + (param.isMandatory() ? ". * " : ".   ") 
											+ param.getBridgeParameterIdentifier() 
											+ " [" + param.getType().toString() + "]");
			}
			System.out.println("---------------------------------------------------");
			System.out.println();

			System.out.println("---------------------------------------------------");
			System.out.println("Export bridge [" + exportBridgeId + "] parameters list");
			System.out.println("---------------------------------------------------");

			// Get the export bridge parameters
			GetBridgeInformationResponse exportBridgeInfo = agent.getBridgeInfo(exportBridgeId, DirectionType.EXPORT);
			for (int i = 0; i < exportBridgeInfo.getBridgeParameter().length; i++) {
				GetBridgeInformationResponseBridgeParameter param = exportBridgeInfo.getBridgeParameter()[i];
				System.out.println("" + (i + 1) + (param.isMandatory() ? ". * " : ".   ") 
											+ param.getBridgeParameterIdentifier() 
											+ " [" + param.getType().toString() + "]");
			}
			System.out.println("---------------------------------------------------");
			System.out.println();

			// Fill the parameters imposed by the bridges
			HashMap importBridgeParamValues = importBridge.getParameters();
			
			// Validate the bridge parameters
			boolean passed = agent.test(importBridgeId, 
										DirectionType.IMPORT, 
										importBridgeInfo, 
										importBridge.getParameters(), 
										new SampleLog());
			// A failed validation is only reported, and the method still goes on to execute the
			// import-export.
			if (!passed) System.out.println("Bridge parameters validation failed!");
			
			// The export check uses the EXPORT direction and its own information response, in the
			// same way as the import check.
			passed = agent.test(exportBridgeId, 
										DirectionType.EXPORT, 
										exportBridgeInfo, 
										exportBridge.getParameters(), 
										new SampleLog());
			if (!passed) System.out.println("Bridge parameters validation failed!");
				
			HashMap exportBridgeParamValues = exportBridge.getParameters();
			
			System.out.println("---------------------------------------------------");
			System.out.println("Execute MIMB import-export operation");
			System.out.println("---------------------------------------------------");			
			// The boolean reports success or failure; a failure signalled through
			// MimbErrorResponse lands in the catch below instead.
			boolean result = agent.executeImportExport(importBridgeId, null, 
														importBridgeParamValues, 
														exportBridgeId, null, 
														exportBridgeParamValues, 
														ValidationLevelType.BASIC, 
														new SampleLog(), 
														5);
						
			System.out.println("---------------------------------------------------");
			if (result) {
				System.out.println("Execution was successful.");
			}
			else {
				System.out.println("Execution failed.");
			}
			
		} catch (MimbErrorResponse e) {
			// Prints the error code, then each message of the attached log, if there is one, as
			// its code and text.
			String path = e.getErrorCode();
			System.err.println("MIMB execution failed: " + path);
			LogType log = (LogType) e.getLog();
			if (log != null) {
				MessageType[] messages = log.getMessage();
				for (int i = 0; i < messages.length; i++) {
					MessageType mess = messages[i];
					System.err.println(mess.getCode() + " " + mess.get_value());
				}
			}
		} finally {
			// Runs on every exit path, so the driver is released once per run call;
			// LocalMimbDriverSample does not call deinit itself.
			agent.deinit();
		}
	}
}
