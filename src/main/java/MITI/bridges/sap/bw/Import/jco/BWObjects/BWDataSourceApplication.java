package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * An application component as it stands under one source system (named "application logsys"), in the
 * tree that DataSources are shown in.
 */
public class BWDataSourceApplication extends BWObject {
    /**
     * Whether it was read from the source system's own application components.
     */
    private final boolean _fromSourceSystem;
    private String _logsys;
    private String _applnm;
    private String _techName;

    public BWDataSourceApplication(String name, boolean fromSourceSystem) {
        super(name);
        _fromSourceSystem = fromSourceSystem;
    }

    public String getLogsys() {
        return _logsys;
    }

    public void setLogsys(String logsys) {
        _logsys = logsys;
    }

    public void setApplnm(String applnm) {
        _applnm = applnm;
    }

    /**
     * @return the id that its children's parent dependencies name
     */
    public String getTechName() {
        return _techName;
    }

    public void setTechName(String techName) {
        _techName = techName;
    }

    public void setEmpyLastModification() {
        setLastModification("");
        setLastSystemModification("");
    }
}
