/*
 * Builds the data source applications of each source system and links data sources to them.
 * queryBaseData loads application rows from the APPLICATION_DS query, turns each stored parent
 * into an application or source-system dependency, then adds one NODESNOTCONNECTED application per
 * source system. Items are keyed by "name logsys" ids from getApplicationId, and two indexes are
 * kept alongside them: technical id to item ids, and source system to items. setConnections reads
 * these indexes, so it needs the items loaded first: for SAP source systems it resolves
 * applications through the technical-id index, otherwise it builds an application chain on demand
 * from the BWApplications container.
 */
package MITI.bridges.sap.bw.Import.jco.BWContainers;

import MITI.MIRException;
import MITI.bridges.sap.bw.Import.jco.BWObjectDependency;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceApplication;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWDataSourceBase;
import MITI.bridges.sap.bw.Import.jco.BWObjects.BWSourceSystem;
import MITI.bridges.sap.bw.Import.jco.SapBWClient;
import MITI.messages.MIRSapBw.MBI_SAPBW;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BWDataSourceApplications extends BWContainerBase<BWDataSourceApplication> 
{
    
   /**
    * Application definitions used only by prepareApplication; they are looked up by plain
    * application name, not by the combined "name logsys" id.
    */
   @SuppressWarnings({"MismatchedQueryAndUpdateOfCollection"})
   private final BWApplications _applications;
   /**
    * Looked up by logsys to decide whether a data source belongs to a SAP system, and iterated to
    * create the NODESNOTCONNECTED entries.
    */
   private final BWSourceSystems _sourceSystems;
   /**
    * Maps a technical id (cn plus logsys) to the ids of every application row that carried that
    * cn; several applnm values can share one technical id, which is why the value is a list.
    */
   private LinkedHashMap<String, List<String>> _nameAppNameIndex;
   /**
    * Groups items by logsys in insertion order; each path that adds an item here also calls
    * addItem with the same object.
    */
   private LinkedHashMap<String, LinkedHashSet<BWDataSourceApplication>> _sourceSystemIndex;


    public BWDataSourceApplications(SapBWClient sapBwClient, String language, BWApplications applications, BWSourceSystems sourceSystems)
    {
      super(sapBwClient);
      _applications = applications;
      _sourceSystems = sourceSystems;
      _lng = language; 
      _nameAppNameIndex = new LinkedHashMap();
      _sourceSystemIndex = new LinkedHashMap();
    }

    /**
     * Returns the applications indexed for one logsys value, or null when none was indexed for it.
     */
    public Set<BWDataSourceApplication> getItemsBySourceSystem(String sourceList)
    {
        return _sourceSystemIndex.get(sourceList);
    }

    @Override
    protected void queryBaseData() throws MIRException
    {
        // The order matters: processDependencies rewrites the raw parent ids stored by
        // initBIApplications, and it must run before the NODESNOTCONNECTED entries exist, or their
        // source-system dependency would be turned into an application dependency.
        initBIApplications();
        processDependencies();
        importNotConnectedApplications();
        _isImportCompleted = true;
    }

    @Override
    protected void queryDetails(Collection<BWDataSourceApplication> items, boolean b) throws MIRException
    {
    }

    @Override
    protected String queryLatestModificationDate() throws MIRException
    {
        throwUnimplementedException(); return null;
    }
    
    
    @Override
    public void clearItems()
    {
        // Releases both indexes after the base items; once a field is nulled, the early returns
        // stop a repeated call from touching it.
        super.clearItems();
        if (_sourceSystemIndex == null) return;
        _sourceSystemIndex.clear();
        _sourceSystemIndex = null;
        if (_nameAppNameIndex == null) return;
        _nameAppNameIndex.clear();
        _nameAppNameIndex = null;
    }
    
    
    private void processDependencies()
    {
        // At this point each item holds only the parent id captured in initBIApplications, which
        // is an empty string when the row had no parent; the ids are copied out, the list is
        // cleared and rebuilt with proper types.
        for(BWDataSourceApplication dsApp : this.getItems())
        {
            List<String> parentSources = new ArrayList();
            for(BWObjectDependency dep :  dsApp.getDependents()) { parentSources.add(dep.getName());  }
            dsApp.getDependents().clear();
            if (parentSources.size() == 0)
                dsApp.getDependents().add(new BWObjectDependency(dsApp.getLogsys(), BWObjectType2.SOURCESYSTEM.getStrValue()));
            else
            {
                for(String appName :parentSources)
                {
                    // A non-empty name is already a full "parent logsys" id, so it becomes an
                    // application dependency; an empty one marks a top-level application, which
                    // hangs off its source system instead.
                    if (appName.length() > 0) dsApp.getDependents().add(new BWObjectDependency(appName, BWObjectType2.DSAPPLICATION.getStrValue()));
                    else dsApp.getDependents().add(new BWObjectDependency(dsApp.getLogsys(), BWObjectType2.SOURCESYSTEM.getStrValue()));
                }
            }
        }
    }


    private void initBIApplications() throws MIRException
    {
        ResponseProcessor processor = new ResponseProcessor()
        {
            @Override
            public void launch(String[] values) throws MIRException {
               // Column 0 is not read; columns 1 to 5 give source system, application name,
               // technical name, parent technical name and description.
               final String logsys    = tryGetValue(values, 1);
               final String applnm    = tryGetValue(values, 2);
               final String cn        = tryGetValue(values, 3);
               final String cnParent  = tryGetValue(values, 4);
               final String descr     = tryGetValue(values, 5);
               // Example: cn "X" and logsys "L" give techName "X L", and applnm "N" gives the item
               // id "N L".
               final String techName  = getApplicationId(cn, logsys);
               final String dsAppName =  getApplicationId(applnm, logsys);
               String depApplication =  "";
               if (cnParent.length() != 0)
               {
                   depApplication =  getApplicationId(cnParent, logsys);
               }
               // A row that repeats an existing applnm and logsys pair is ignored, so the first
               // row's parent, description and techName are the only ones kept for that id.
               BWDataSourceApplication dsApp = getItem(dsAppName);
               if (dsApp == null)
               {
                    List<String> dsAppIds = _nameAppNameIndex.get(techName);
                    if (dsAppIds == null)
                    {
                        dsAppIds = new ArrayList();
                        _nameAppNameIndex.put(techName, dsAppIds);
                    }
                    dsAppIds.add(dsAppName);
                    dsApp = new BWDataSourceApplication(dsAppName, true);
                    dsApp.setLogsys(logsys);
                    dsApp.setApplnm(applnm);
                    dsApp.setTechName(techName);
                    // Stored as an application dependency even when the id is empty;
                    // processDependencies later turns the empty case into a source-system
                    // dependency.
                    BWObjectDependency dsDep = new BWObjectDependency(depApplication, BWObjectType2.DSAPPLICATION.getStrValue());
                    dsApp.getDependents().add(dsDep);
                    dsApp.setEmpyLastModification();
                    dsApp.setLongDescription(descr);
                    addItem(dsApp);
                    LinkedHashSet dsAppBySS = _sourceSystemIndex.get(logsys);
                    if (dsAppBySS == null) 
                    {
                        dsAppBySS = new LinkedHashSet();
                        _sourceSystemIndex.put(logsys, dsAppBySS);
                    }
                    dsAppBySS.add(dsApp);
               }
            }
        };
        sapBwClient.getDataFromSapBW("APPLICATION_DS", processor);
    }
    
    private void importNotConnectedApplications() throws MIRException
    {
        // Skips repeated source system names, so each logsys gets one NODESNOTCONNECTED entry.
        LinkedHashSet<String> processed = new LinkedHashSet();
        for(BWSourceSystem sourceSystem : _sourceSystems.getItems())
        {
            String logsys = sourceSystem.getName();
            if (processed.add(logsys))
            {
                // For logsys "L" the id is "NODESNOTCONNECTED L", the same id prepareApplication
                // links unresolved parents to.
                String dsAppName = getApplicationId("NODESNOTCONNECTED", logsys);;	
                BWDataSourceApplication dsApp = new BWDataSourceApplication(dsAppName, false);
                dsApp.setApplnm("NODESNOTCONNECTED");
                dsApp.setTechName(dsAppName);
                dsApp.setLogsys(logsys);
                BWObjectDependency dsDep = new BWObjectDependency(logsys, BWObjectType2.SOURCESYSTEM.getStrValue());
                dsApp.getDependents().add(dsDep);
                dsApp.setEmpyLastModification();
                addItem(dsApp);
                LinkedHashSet dsAppBySS = _sourceSystemIndex.get(logsys);
                if (dsAppBySS == null) 
                {
                    dsAppBySS = new LinkedHashSet();
                    _sourceSystemIndex.put(logsys, dsAppBySS);
                }
                dsAppBySS.add(dsApp);
            }
        }
    } 

    
    /**
     * Joins name and logsys with one space, so ("A", "L") gives "A L"; item keys and the
     * technical-id index keys all use this form.
     */
    public static String getApplicationId(String applicationName, String logsys)
    {
        return String.format("%s %s", applicationName, logsys);
    }
    
    /**
     * Walks up from the named application through the first parent dependency of each level,
     * creating missing items, and stops at a level that already exists, has no named parent, or
     * whose parent is already an item or unknown. Returns the item for the starting application,
     * or null when even the NODESNOTCONNECTED fallback has no definition.
     */
    private BWDataSourceApplication prepareApplication(String logsys, String applicationCn, String objectCn) throws MIRException
    {
        BWDataSourceApplication dsaRet = null;
        BWApplication bwApplication = _applications.getItem(applicationCn);
        if ((bwApplication == null) && !(applicationCn.equals("NODESNOTCONNECTED")))
        {
            MBI_SAPBW.WRN_DATASOURCE_APPLICATION_WASNOT_FOUND.log(applicationCn, logsys, objectCn);
            // An unknown application is replaced by the NODESNOTCONNECTED definition; the equals
            // check keeps this recursion to one level.
            return prepareApplication(logsys, "NODESNOTCONNECTED", objectCn);   
        }
        while(bwApplication != null)
        {
            String dsaName = getApplicationId(bwApplication.getName(), logsys);
            BWDataSourceApplication dsa = getItem(dsaName);
            if (dsa == null)
            {
                dsa = new BWDataSourceApplication(dsaName, false);
                dsa.setLastModification(bwApplication.getLastModification());
                dsa.setLastSystemModification(bwApplication.getLastSystemModification());
                // Only the first item created is returned; later passes create its ancestors.
                if (dsaRet == null) dsaRet = dsa;
                addItem(dsa);
                dsa.setLogsys(logsys);
                dsa.setTechName(dsaName);
                dsa.setLongDescription(bwApplication.getLongDescription());
                boolean hasParent = false;
                // Example for logsys "L" and application "A" whose parent is "P": the first pass
                // creates "A L" depending on "P L" and moves bwApplication to P; the second
                // creates "P L" linked to source system L, hasParent stays false and the loop
                // ends, returning "A L".
                for(BWObjectDependency parentDep : bwApplication.getDependents())
                {
                    if (parentDep.getName().length() == 0)
                    {
                      BWObjectDependency dsDep = new BWObjectDependency(logsys, BWObjectType2.SOURCESYSTEM.getStrValue());
                      dsa.getDependents().add(dsDep);  
                    }
                    else
                    {
                        hasParent = true;
                        String parentAppName = getApplicationId(parentDep.getName(), logsys);
                        BWDataSourceApplication dsaParent = getItem(parentAppName);
                        bwApplication = _applications.getItem(parentDep.getName());
                        // A parent known neither as an item nor as a definition is linked to the
                        // NODESNOTCONNECTED id; bwApplication is now null, so the walk ends after
                        // this level.
                        if ((dsaParent == null) && (bwApplication == null))
                        {
                            parentAppName = getApplicationId("NODESNOTCONNECTED", logsys); 
                        }
                        BWObjectDependency dsDep = new BWObjectDependency(parentAppName, BWObjectType2.DSAPPLICATION.getStrValue());
                        dsa.getDependents().add(dsDep);
                        // An existing parent item already has its ancestry, so the walk stops
                        // after linking to it.
                        if (dsaParent != null) hasParent = false;
                    }
                    // only the first parent dependency is followed
                    break;
                }
                if (!hasParent) bwApplication = null;
                
               LinkedHashSet dsAppBySS = _sourceSystemIndex.get(logsys);
               if (dsAppBySS == null) 
               {
                   dsAppBySS = new LinkedHashSet();
                   _sourceSystemIndex.put(logsys, dsAppBySS);
               }
               dsAppBySS.add(dsa);                  
            }
            else 
            {
                // An existing item ends the walk; when it is the starting application it becomes
                // the result.
                if (dsaRet == null) dsaRet = getItem(dsaName);
                break;
            }
        }
        return dsaRet;
    }
    
    
    /**
     * Gives each data source one application dependency per resolved item, with the target object
     * set directly.
     */
    public void setConnections(BWContainerBase<? extends BWDataSourceBase> dataSources) throws MIRException
    {
        for (BWDataSourceBase ds : dataSources.getItems())
        {
            String logsys = ds.getSourceSystem();
            String applicationCn = ds.getApplication();
            Collection<BWDataSourceApplication> dsaCollecton = new ArrayList();
            BWSourceSystem sourceSystem = _sourceSystems.getItem(logsys);
            // Known SAP systems use the applications loaded from APPLICATION_DS, matching the data
            // source's application as a technical id; an unknown logsys or a non-SAP system goes
            // through prepareApplication.
            if ((sourceSystem != null) && (sourceSystem.getIsSapSystem()))
            {
                String search = getApplicationId(applicationCn, logsys);
                Collection<String> dsaNames = _nameAppNameIndex.get(search);
                if (dsaNames != null)
                {
                    for(String name : dsaNames)
                    {
                        BWDataSourceApplication dsa = getItem(name);
                        if (dsa != null) dsaCollecton.add(dsa);
                    }
                }
                // The data source is then left with no application dependency; only the warning
                // records it.
                if (dsaCollecton.size() == 0)
                    MBI_SAPBW.WRN_DATASOURCE_DATASOURCEAPPLICATION_WASNOT_FOUND.log(applicationCn, logsys, ds.getName());
            }
            else
            {
                BWDataSourceApplication dsa = prepareApplication(logsys, applicationCn, ds.getName());
                if (dsa != null) dsaCollecton.add(dsa);
            }
            
            for (BWDataSourceApplication dsa : dsaCollecton)
            {   
               BWObjectDependency dsDep = new BWObjectDependency(dsa.getName(), BWObjectType2.DSAPPLICATION.getStrValue());
               dsDep.setTargetObject(dsa);
               ds.getDependents().add(dsDep);  
            }
        }
    }
}
