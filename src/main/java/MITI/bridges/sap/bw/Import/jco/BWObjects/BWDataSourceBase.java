package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * A DataSource: it reads from a source system and belongs to an application component of it.
 */
public class BWDataSourceBase extends BWObject {
    private final String _sourceSystem;
    private final String _application;

    public BWDataSourceBase(String name, String sourceSystem, String application) {
        super(name);
        _sourceSystem = sourceSystem;
        _application = application;
    }

    public String getSourceSystem() {
        return _sourceSystem;
    }

    public String getApplication() {
        return _application;
    }
}
