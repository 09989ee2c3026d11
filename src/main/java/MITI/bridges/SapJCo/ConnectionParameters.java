package MITI.bridges.SapJCo;

/**
 * The settings of a connection to an SAP application server, as JCoClient writes them into its destination
 * file. An absent router or extra connection file is "".
 */
public class ConnectionParameters
{
	public String parameterServer;
	public String parameterRouter;
	public String parameterSystemNumber;
	public String parameterClient;
	public String parameterUsername;
	public String parameterPassword;
	public String parameterLanguage;
	/**
	 * A properties file whose lines are added to the destination file, or "".
	 */
	public String parameterConnectionFile;

	public ConnectionParameters(String server, String router, String systemNumber, String client, String user,
								String password, String language, String connectionFilePath)
	{
		parameterServer = server;
		parameterRouter = router == null ? "" : router;
		parameterSystemNumber = systemNumber;
		parameterClient = client;
		parameterUsername = user;
		parameterPassword = password;
		parameterLanguage = language;
		parameterConnectionFile = connectionFilePath == null ? "" : connectionFilePath;
	}
}
