package MITI.samples.mimb.driver;

import MITI.sf.client.mimb.RemoteMimbDriver;

import java.io.File;

/**
 * This sample demonstrates how to run the samples on a Remote MIMB Server where the input file is located.
 * @see MimbDriverSample
 */
public class RemoteMimbDriverSample
{
	/**
	 * Main.
	 * @param argv - - The command line arguments.
	 */
	public static void main(String[] argv) 
	{
		// Fewer than two arguments ends the process with status 1; the third argument is optional.
		if (argv.length < 2)
		{
        	System.out.print("Use: RemoteMimbDriverSample <MIMB_HOME> <remote_MIMB_server_URL> [<OEM_partner_token>]");
        	System.exit(1);
		}
		String mimbHome   = argv[0];
		String mimbServer = argv[1];
        String token      = null;
        if (argv.length > 2)
        {
        	// When no third argument is given, token stays null and is passed to RemoteMimbDriver
        	// as null.
        	token = argv[2];
        }
        
        // use CaErwin9Xml as an example, note that when running on a remote server we MUST specify the file  
        // path as a catalog file existing on the server side, thus we use the ../_AddOns folder for instance 
        BridgeConfig importConfig = new BridgeConfig("CaErwin9Xml");
        // getPath only joins the strings; the "../" segment is kept as is, not resolved, so the
        // path is read against the server's layout.
        importConfig.addParameter("File", new File(mimbHome, "../_AddOns/Models/MetadataIntegration/Samples/Import/CaErwin9Xml/eMovies-MITI-Erwin9.xml").getPath());
        
        // use MetaIntegrationXml as an example, exporting to a relative file path
		BridgeConfig exportConfig = new BridgeConfig("MetaIntegrationXml");
		exportConfig.addParameter("File", "SampleOutput.xml");
		
		// run
        try
        {
            MimbDriverSample.run(new RemoteMimbDriver(mimbServer, token), mimbHome, importConfig, exportConfig);
        }
        catch (Exception e)
		{
            // Failures are only printed, so main returns normally.
            e.printStackTrace();
        }
    }
}
