package MITI.bridges.sap.bw.Import.jco.BWObjects;

/**
 * An application component of the BW system; its dependency names its parent ("" at a root).
 */
public class BWApplication extends BWObject {
    public BWApplication(String name) {
        super(name);
    }
}
