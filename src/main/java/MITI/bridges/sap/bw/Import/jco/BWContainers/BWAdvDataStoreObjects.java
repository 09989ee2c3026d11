package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWAdvDataStoreObject;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;

import java.util.Collection;

/**
 * 
 * 
 * <p>Title: BWAdvDataStoreObjects</p>
 * <p>Description: BW ADVANCED DSO INFOOBJECT</p>
 * 
 */
public class BWAdvDataStoreObjects extends BWContainerBase<BWAdvDataStoreObject> {

    /**
     * Constructor
     * 
     * @param sapBWClient the SapBW client
     */
    public BWAdvDataStoreObjects(SapBWClient sapBWClient) {
        super(sapBWClient);
    }

    /**
     * Query base data
     * 
     * @throws MIRException import failure
     */
    @Override
    protected void queryBaseData() throws MIRException {
        // Order matters here. The field and description handlers look objects up by name and skip
        // rows for objects not yet added. Descriptions can only replace fields already recorded.
        initADSOjects();
        initFields();
        initFieldsDesc();
    }

    /**
     * The method may be implemented to query additional data
     * 
     * @param childItems the low-level items
     * @param itemCountChanged true if item count changed
     * 
     * @throws MIRException import failure
     */
    @Override
    protected void queryDetails(Collection<BWAdvDataStoreObject> childItems, boolean itemCountChanged) throws MIRException {
        // Do nothing
    }

    /**
     * Get the latest modification date
     * 
     * @return the string representation of the latest modification date
     * 
     * @throws MIRException import failure
     */
    @Override
    protected String queryLatestModificationDate() throws MIRException {
        // Always throws, so getLatestModificationDate never caches a value for this container.
        throwUnimplementedException();
        return null;
    }

    /**
     * Init method of advanced DataStore objects
     * 
     * @throws MIRException import failure
     */
    private void initADSOjects() throws MIRException {
        ResponseProcessor processor = new ResponseProcessor() {
            @Override
            public void launch(String[] rowData) throws MIRException {
                String name = tryGetValue(rowData, 0);
                String areaName = tryGetValue(rowData, 1); // infoarea
                String creationDate = tryGetValue(rowData, 2); 
                String changeDate = tryGetValue(rowData, 3); 
                String shortDesc = tryGetValue(rowData, 4); 
                BWAdvDataStoreObject bwObj = new BWAdvDataStoreObject(name);
                bwObj.setLastSystemModification(creationDate);
                bwObj.setLastModification(changeDate);
                bwObj.setLongDescription(shortDesc);
                // Every object gets an info area dependency, even when the area column is empty.
                bwObj.getDependents().add(new BWObjectDependency(areaName, BWObjectType2.INFOAREA.getStrValue()));
                // An object name repeated in the result replaces the earlier entry.
                addItem(bwObj);
            }
        };
        // --
        sapBwClient.getDataFromSapBW("ADV_DATASTORE_OBJ", processor);
    }

    /**
     * Getter method of advanced DataStore object field names
     * 
     * @throws MIRException import failure
     */
    private void initFields() throws MIRException {
        ResponseProcessor processor = new ResponseProcessor() {
            @Override
            public void launch(String[] rowData) throws MIRException {
                String objName = tryGetValue(rowData, 0); // objname
                String fldName = tryGetValue(rowData, 1); // fld
                // A value like "AMOUNT;IOBJ1" splits into the field AMOUNT and the info object
                // IOBJ1. Any other split count, including no ";", keeps the whole value as the
                // field name.
                String[] fld2objName = fldName.split(";");
                String infoObjName = "";
                if (fld2objName.length == 2) {
                    fldName = fld2objName[0];
                    infoObjName = fld2objName[1];
                }
                BWAdvDataStoreObject itm = getItem(objName);
                if (itm == null) {
                    return;
                }
                // Create dependency
                if (!infoObjName.isEmpty()) {
                    BWObjectDependency dependant = new BWObjectDependency(infoObjName, BWObjectType2.INFOOBJECT.getStrValue());
                    dependant.setAssocType("002");
                    itm.getDependents().add(dependant);
                } else {
                    // Empty placeholder that initFieldsDesc fills in later.
                    itm.fields.put(fldName, "");
                }
            }
        };
        // --
        sapBwClient.getDataFromSapBW("ADV_DATASTORE_OBJ_FIELDS", processor);
    }

    /**
     * Getter method of advanced DataStore object field descriptions
     * 
     * @throws MIRException import failure
     */
    private void initFieldsDesc() throws MIRException {
        ResponseProcessor processor = new ResponseProcessor() {
            @Override
            public void launch(String[] rowData) throws MIRException {
                String objName = tryGetValue(rowData, 0);
                String fldName = tryGetValue(rowData, 1);
                String fldDesc = tryGetValue(rowData, 2); // description
                BWAdvDataStoreObject itm = getItem(objName);
                if (itm == null) {
                    return;
                }
                // replace only updates keys already present, so descriptions for unknown fields or
                // info object fields are dropped.
                itm.fields.replace(fldName, fldDesc);
            }
        };
        // --
        sapBwClient.getDataFromSapBW("ADV_DATASTORE_FDESC", processor);
    }
}
