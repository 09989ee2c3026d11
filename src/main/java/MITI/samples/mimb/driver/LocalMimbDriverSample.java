package MITI.samples.mimb.driver;

import MITI.sf.client.mimb.LocalMimbDriver;
import MITI.sf.client.mimb.MimbDriver;

import java.io.File;

/**
 * This sample runs on the localhost.
 * 
 * 
 */
public class LocalMimbDriverSample {
	/**
	 * Runs the import-export steps against a local installation. The second argument, if given, is
	 * the OEM partner token.
	 */
	public static void main(String[] args) {
		if (args.length < 1) {
			System.out.print("Use: LocalMimbDriverSample <MIMB_HOME> [<oem_partner_token>]");
			System.exit(1);
        }
		
		String mimbHome = args[0];
		String oemPartnerToken = null;
		if (args.length > 1)
			oemPartnerToken = args[1];

		// File(parent, child) places the leading-slash child under mimbHome, so the sample model
		// is looked up next to the installation directory.
		BridgeConfig importBridge = new BridgeConfig("CaErwin9Xml");
		// The individual import parameters can be different. Consult the
		// documentation of each single import bridge for more information.
		importBridge.addParameter("File", new File(mimbHome, "/../_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml").getPath());
		
		BridgeConfig exportBridge = new BridgeConfig("MetaIntegrationXml");
		// The individual export parameters can be different. Consult the
		// documentation of each single export bridge for more information.
		exportBridge.addParameter("File", "SampleOutput.xml");
		
		try {
			// Create the class responsible for the bridge execution.
			LocalMimbDriver agent = new LocalMimbDriver(mimbHome, oemPartnerToken);
			MimbDriver.setLanguage("en");
			
			// All the steps are executed in the next method.
			MimbDriverSample.run(agent, mimbHome, importBridge, exportBridge);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
