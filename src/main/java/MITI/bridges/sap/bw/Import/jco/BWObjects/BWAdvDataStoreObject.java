package MITI.bridges.sap.bw.Import.jco.BWObjects;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An advanced DataStore object; its own fields (not InfoObjects) map to their descriptions, in the order
 * read.
 */
public class BWAdvDataStoreObject extends BWObject {
    public final Map<String, String> fields = new LinkedHashMap<String, String>();

    public BWAdvDataStoreObject(String name) {
        super(name);
    }
}
