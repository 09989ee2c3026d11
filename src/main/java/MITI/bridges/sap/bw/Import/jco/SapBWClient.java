package MITI.bridges.sap.bw.Import.jco;

import MITI.MIRException;
import MITI.bridges.SapJCo.ConnectionParameters;
import MITI.bridges.SapJCo.JCoClient;
import MITI.bridges.SapJCo.ObjectIterator;
import MITI.bridges.SapJCo.ObjectIteratorFactory;
import MITI.bridges.sap.bw.Import.jco.BWContainers.BWContainerBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSystemInfo;
import MITI.messages.MIRSapBw.MBI_SAPBW;

/**
 *
 * <p>Title: SapBWClient</p>
 * <p>Description: SAP BW Client</p>
 */
public class SapBWClient {
    /**
     * Stays null until connectToSapBw is called. getSAPVersion then falls back to the system info.
     */
    private JCoClient jcoClient;
    private ObjectIteratorFactory objectIteratorFactory;
    // -- Connection params
    private String server;
    private String router;
    private String systemNumber;
    private String clientNumber;
    private String username;
    private String password;
    private String language;
    private String functionName;
    private String functionModuleVersion;
    private boolean offlineMode;
    private String connectionFilePath;
    // --
    private BWSystemInfo systemInfo;

    /**
     * Constructor
     *
     * @param server - the server name
     * @param router the router
     * @param systemNumber - the system number
     * @param clientNumber - the client number
     * @param username - the user name
     * @param password - the password
     * @param language - the language
     * @param functionName functionName
     * @param functionModuleVersion funcrionModuleVersion
     * @param connectionFilePath connectionFilePath
     */
    public SapBWClient(String server, String router, String systemNumber, String clientNumber, String username, String password, String language,
            String functionName, String dumpName, String dumpFolder, String functionModuleVersion, String connectionFilePath) {
        super();
        this.server = server;
        this.router = router;
        this.systemNumber = systemNumber;
        this.clientNumber = clientNumber;
        this.username = username;
        this.password = password;
        this.language = language;
        this.functionName = functionName;
        this.functionModuleVersion = functionModuleVersion;
        this.connectionFilePath = connectionFilePath;
        // -- offline mode settings
        this.offlineMode = dumpFolder != null && dumpFolder.length() > 0;
        // The factory is built here rather than on connect, so cleanup works even when no
        // connection was made.
        this.objectIteratorFactory = new ObjectIteratorFactory(offlineMode, dumpName, dumpFolder, functionName);
    }

    /**
     * Getter of the property <tt>offlineMode</tt>
     *
     * @return Returns the offlineMode.
     */
    public boolean isOfflineMode() {
        return offlineMode;
    }

    /**
     * Connect to SAP BW
     *
     * @throws MIRException when JCoClient.connect failed
     */
    public void connectToSapBw() throws MIRException {
        jcoClient = new JCoClient();
        ConnectionParameters configParameters = new ConnectionParameters(server, router, systemNumber, clientNumber, username, password,
                language, connectionFilePath);
        jcoClient.connect(configParameters);
    }

    /**
     * Disconnect from SAP BW
     */
    public void disconnect() {
        // Does nothing if connectToSapBw was never called.
        if (jcoClient != null) {
            jcoClient.disconnect();
        }
    }

    /**
     * Cleanup import resources
     */
    public void cleanup() {
        objectIteratorFactory.cleanup();
    }

    /**
     * Gets SystemInfo.
     *
     * @return the system info
     * @throws MIRException when system info cannot be retrieved
     */
    public BWSystemInfo getSystemInfo() throws MIRException {
        // The result is cached, so only the first call reads SYSTEMINFO.
        if (systemInfo == null) {
            // Gets system from the server:
            ObjectIterator e = objectIteratorFactory.getIterator("SYSTEMINFO", jcoClient);
            e.open(true);
            while (e.hasNext()) {
                String[] systemInfoValues = (String[]) e.next();
                // The first row with at least one value is used, and the break below ignores any
                // later rows.
                if (systemInfoValues != null && systemInfoValues.length > 0) {
                    String compName = BWContainerBase.tryGetValue(systemInfoValues, 0);
                    String dbsname = BWContainerBase.tryGetValue(systemInfoValues, 1);
                    // Kept when the third column is missing or is not an integer. tryGetValue
                    // returns "" for a short row, and parsing "" throws.
                    int version = 730; // default release version
                    try {
                        version = Integer.parseInt(BWContainerBase.tryGetValue(systemInfoValues, 2));
                    } catch (Exception ex) {
                        // ignored
                    }
                    String functionVersion = BWContainerBase.tryGetValue(systemInfoValues, 3);
                    String rfcDestination = BWContainerBase.tryGetValue(systemInfoValues, 4);

                    systemInfo = new BWSystemInfo();
                    systemInfo.setHost(compName);
                    systemInfo.setSystemId(dbsname);
                    systemInfo.setReleaseVersion(version);
                    systemInfo.setFunctionVersion(functionVersion);
                    systemInfo.setRfcDestination(rfcDestination);
                    break;
                }
            }
            e.close();
            // No usable row raises an error instead of returning null.
            if (systemInfo == null) {
                throw new MIRException(MBI_SAPBW.ERR_SYSTEM_INFO.getMessage());
            }
        }
        return systemInfo;
    }

    /**
     * Check MITI function module version against version returned by BWSystemInfo
     *
     * @throws MIRException if not equal
     */
    public void checkMITIFunctionModuleVersion() throws MIRException {
        // --
        String funcModuleVersionReturned = getSystemInfo().getFunctionVersion();
        // The comparison is exact. What happens on a mismatch, including in offline mode, is left
        // to JCoClient.
        if (!funcModuleVersionReturned.equals(functionModuleVersion)) {
            JCoClient.complainDifferentFunctionModuleVersion(isOfflineMode(), funcModuleVersionReturned, functionModuleVersion, functionName);
        }
    }


    /**
     * Gets data from SAP BW
     *
     * @param objId      - the object type id
     * @param processor  - a ResponseProcessor
     * @throws MIRException the bridge exception - when getIterator cannot be created
     */
    public void getDataFromSapBW(String objId, BWContainerBase.ResponseProcessor processor) throws MIRException {
        // Rows are handed to the processor one at a time, in iterator order, and the iterator is
        // closed afterwards.
        ObjectIterator objectIterator = objectIteratorFactory.getIterator(objId, jcoClient);
        // --
        objectIterator.open(true);
        try {
            while (objectIterator.hasNext()) {
                processor.launch((String[]) objectIterator.next());
            }
        } finally {
            objectIterator.close();
        }
    }

    /**
     * Getter of SAP BW version
     *
     * @return Returns the version
     */
    public int getSAPVersion() throws MIRException {
        // A connected client's release takes precedence. Without one, the SYSTEMINFO release is
        // used, which may be the 730 default.
        if (jcoClient != null) {
            return jcoClient.release;
        }
        return getSystemInfo().getReleaseVersion();
    }
}
