/*
 * Turns each row of the DATASOURCE area into one BWDataSourceBase held by this container, with no
 * detail step. Because the object id joins name and source system, one DataSource name read from
 * two source systems gives two ids.
 */
package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;

import java.util.Collection;

/**
 * DataSources from DATASOURCE (name, source system, application, system date, change date,
 * description); BWDataSourceApplications.setConnections links them to their applications.
 */
public class BWDataSources extends BWContainerBase<BWDataSourceBase> {

    public BWDataSources(SapBWClient sapBWClient) {
        super(sapBWClient);
    }

    @Override
    protected void queryBaseData() throws MIRException {
        ResponseProcessor processor = new ResponseProcessor() {
            @Override
            public void launch(String[] rowData) throws MIRException {
                // Columns 0 to 2 go to the constructor as name, source system and application; the
                // import later files each DataSource under a folder named by column 1.
                BWDataSourceBase ds = new BWDataSourceBase(tryGetValue(rowData, 0), tryGetValue(rowData, 1), tryGetValue(rowData, 2));
                ds.setLastSystemModification(tryGetValue(rowData, 3));
                ds.setLastModification(tryGetValue(rowData, 4));
                ds.setLongDescription(tryGetValue(rowData, 5));
                addItem(ds);
            }
        };
        // Fill this container before BWDataSourceApplications.setConnections is called with it.
        sapBwClient.getDataFromSapBW("DATASOURCE", processor);
    }

    @Override
    protected void queryDetails(Collection<BWDataSourceBase> childItems, boolean itemCountChanged) throws MIRException {
        // Do nothing
    }

    @Override
    protected String queryLatestModificationDate() throws MIRException {
        throwUnimplementedException();
        return null;
    }
}
