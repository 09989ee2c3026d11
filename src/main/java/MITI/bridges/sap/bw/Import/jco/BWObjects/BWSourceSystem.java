package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * A source system (logical system) that DataSources read from.
 */
public class BWSourceSystem extends BWObject {
    private final boolean _isSapSystem;

    public BWSourceSystem(String name, boolean isSapSystem) {
        super(name);
        _isSapSystem = isSapSystem;
    }

    /**
     * @return whether it is an SAP system, whose application components BW reads with it
     */
    public boolean getIsSapSystem() {
        return _isSapSystem;
    }
}
