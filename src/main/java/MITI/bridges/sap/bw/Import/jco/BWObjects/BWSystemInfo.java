/*
 * Holds the SYSTEMINFO answer, filled through its setters. The import reads the system id and host
 * for its status message.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * The SAP BW system information (area SYSTEMINFO): host, system id, release, version of the extraction
 * function module and RFC destination.
 */
public class BWSystemInfo {
    private String _host;
    private String _systemId;
    /**
     * Kept as an int, so releases compare numerically; it is 0 until set.
     */
    private int _releaseVersion;
    private String _functionVersion;
    private String _rfcDestination;

    public String getHost() {
        return _host;
    }

    public void setHost(String host) {
        _host = host;
    }

    public String getSystemId() {
        return _systemId;
    }

    public void setSystemId(String systemId) {
        _systemId = systemId;
    }

    public int getReleaseVersion() {
        return _releaseVersion;
    }

    public void setReleaseVersion(int releaseVersion) {
        _releaseVersion = releaseVersion;
    }

    public String getFunctionVersion() {
        return _functionVersion;
    }

    public void setFunctionVersion(String functionVersion) {
        _functionVersion = functionVersion;
    }

    /**
     * The RFC destination has only a setter; nothing in this class reads it back.
     */
    public void setRfcDestination(String rfcDestination) {
        _rfcDestination = rfcDestination;
    }
}
