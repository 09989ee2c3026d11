/*
 * Turns each row of the APPLICATION area into one BWApplication and hands it to this container
 * through addItem, so the container ends up holding exactly what that single query returned. The
 * detail step adds nothing, and MIRSapBwJcoImport then passes these items to
 * BWDataSourceApplications.
 */
package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWApplication;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;

import java.util.Collection;

/**
 * Application components from APPLICATION (name, parent, system date, change date, description); the
 * parent is an APPLICATION dependency, "" at a root.
 */
public class BWApplications extends BWContainerBase<BWApplication> {

    public BWApplications(SapBWClient sapBWClient) {
        super(sapBWClient);
    }

    @Override
    protected void queryBaseData() throws MIRException {
        ResponseProcessor processor = new ResponseProcessor() {
            @Override
            public void launch(String[] rowData) throws MIRException {
                // Every row adds exactly one parent dependency, whatever column 1 holds, so an
                // application's first dependency is always its parent.
                BWApplication app = new BWApplication(tryGetValue(rowData, 0));
                app.getDependents().add(new BWObjectDependency(tryGetValue(rowData, 1), BWObjectType2.APPLICATION.getStrValue()));
                app.setLastSystemModification(tryGetValue(rowData, 2));
                app.setLastModification(tryGetValue(rowData, 3));
                app.setLongDescription(tryGetValue(rowData, 4));
                addItem(app);
            }
        };
        // The processor's launch is called for each row the client returns for the area.
        sapBwClient.getDataFromSapBW("APPLICATION", processor);
    }

    /**
     * Nothing is fetched per item, because a single row already carries everything an application
     * has.
     */
    @Override
    protected void queryDetails(Collection<BWApplication> childItems, boolean itemCountChanged) throws MIRException {
        // Do nothing
    }

    @Override
    protected String queryLatestModificationDate() throws MIRException {
        throwUnimplementedException();
        return null;
    }
}
