/*
 * Turns each row of the SOURCESYSTEM area into one BWSourceSystem, with no detail step. The import
 * makes one folder per source system from these items, sorted by name.
 */
package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;

import java.util.Collection;

/**
 * Source systems from SOURCESYSTEM (logical system, "X" for an SAP system, description).
 */
public class BWSourceSystems extends BWContainerBase<BWSourceSystem> {

    public BWSourceSystems(SapBWClient sapBWClient) {
        super(sapBWClient);
    }

    @Override
    protected void queryBaseData() throws MIRException {
        ResponseProcessor processor = new ResponseProcessor() {
            @Override
            public void launch(String[] rowData) throws MIRException {
                // Only the exact value "X" gives true; an empty column, a lowercase "x", a null or
                // any other value gives false.
                BWSourceSystem sourceSystem = new BWSourceSystem(tryGetValue(rowData, 0), "X".equals(tryGetValue(rowData, 1)));
                sourceSystem.setLongDescription(tryGetValue(rowData, 2));
                addItem(sourceSystem);
            }
        };
        // Fill this container before BWDataSourceApplications is built from it.
        sapBwClient.getDataFromSapBW("SOURCESYSTEM", processor);
    }

    @Override
    protected void queryDetails(Collection<BWSourceSystem> childItems, boolean itemCountChanged) throws MIRException {
        // Do nothing
    }

    @Override
    protected String queryLatestModificationDate() throws MIRException {
        throwUnimplementedException();
        return null;
    }
}
