/*
 * Loads data store objects and their InfoObject dependencies from SAP BW. queryBaseData reads
 * DATASTORE_OBJ rows into items, each depending on its info area. queryDetails then reads field
 * rows and navigation attribute rows and attaches them only to objects already loaded, so it needs
 * queryBaseData to have run first. Both detail kinds become positioned InfoObject dependencies,
 * told apart by association type "002" or "102".
 */
package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;
import MITI.bridges.sap.bw.Import.jco.BWObjectDependencyWithPosition;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataStoreObject;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;

import java.util.Collection;

public class BWDataStoreObjects extends BWContainerBase<BWDataStoreObject> 
{
    public BWDataStoreObjects(SapBWClient sapBwClient)
    {
      super(sapBwClient);
    }

    @Override
    protected void queryBaseData() throws MIRException 
    {
        initDSOjects();
    }

    @Override
    protected void queryDetails(Collection<BWDataStoreObject> items, boolean b) throws MIRException 
    {
        // The items and flag arguments are not used; details are loaded for every object in one
        // pass per query.
        initFields();
        initNavigationAttriburtes();
    }

    @Override
    protected String queryLatestModificationDate() throws MIRException 
    {   
        throwUnimplementedException(); return null;
    }

    private void initDSOjects() throws MIRException
    {
        ResponseProcessor processor = new ResponseProcessor() 
        {
            @Override
            public void launch(String[] values) throws MIRException {
                final String cn        = tryGetValue(values, 0);
                final String iarea     = tryGetValue(values, 1);
                final String logdat    = tryGetValue(values, 2);
                final String logtim    = tryGetValue(values, 3);
                final String descr     = tryGetValue(values, 4);
                BWDataStoreObject dsObj = new BWDataStoreObject(cn);
                // The date alone becomes the system modification value, while the date and time
                // strings are joined with no separator for the last modification.
                dsObj.setLastSystemModification(logdat);
                dsObj.setLastModification(logdat + logtim);
                dsObj.setLongDescription(descr);
                dsObj.getDependents().add(new BWObjectDependency(iarea, BWObjectType2.INFOAREA.getStrValue()));
                addItem(dsObj);
            }
        };
        sapBwClient.getDataFromSapBW("DATASTORE_OBJ", processor);
    }
    
    
    private void initFields() throws MIRException 
    {
        ResponseProcessor processor = new ResponseProcessor() 
        {
            @Override
            public void launch(String[] values) throws MIRException
            {
                String oCn = tryGetValue(values, 0); 
                String cn = tryGetValue(values, 1);
                String iObjPos = tryGetValue(values, 2);
                // Rows for an object that queryBaseData did not load are skipped.
                BWDataStoreObject dso = getItem(oCn);
                if (dso == null) return;
                short objPos = (short)0;
                // An empty position becomes 0; a non-numeric value or one outside the short range
                // makes Short.valueOf throw NumberFormatException.
                if (iObjPos.length() > 0) objPos = Short.valueOf(iObjPos);
                BWObjectDependency dep = new BWObjectDependencyWithPosition(cn, BWObjectType2.INFOOBJECT, objPos);;
                dep.setAssocType("002");
                dso.getDependents().add(dep); 
            }
        };
        sapBwClient.getDataFromSapBW("DATASTORE_OBJ_FIELD", processor);
    }

    
    private void initNavigationAttriburtes() throws MIRException 
    {
        ResponseProcessor processor = new ResponseProcessor()
        {
            @Override
            public void launch(String[] values) throws MIRException 
            {
                String oCn = tryGetValue(values, 0);
                String iObjPos = tryGetValue(values, 1);
                // Unlike the field rows, this query puts the position before the InfoObject name.
                String cn = tryGetValue(values, 2);
                BWDataStoreObject dso = getItem(oCn);
                if (dso == null) return;
                short objPos = (short)0;
                if (iObjPos.length() > 0) objPos = Short.valueOf(iObjPos);
                BWObjectDependency dep = new BWObjectDependencyWithPosition(cn, BWObjectType2.INFOOBJECT, objPos);
                dep.setAssocType("102");
                dso.getDependents().add(dep);
            }
        };
        sapBwClient.getDataFromSapBW("DATASTORE_OBJ_ATTR", processor);
    }
}
