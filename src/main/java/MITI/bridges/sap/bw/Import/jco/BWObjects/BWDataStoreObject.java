package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * A (classic) DataStore object; its fields are InfoObject dependencies with positions.
 */
public class BWDataStoreObject extends BWObject {
    public BWDataStoreObject(String name) {
        super(name);
    }
}
