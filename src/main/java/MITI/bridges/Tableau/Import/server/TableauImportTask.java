/*
 * Imports one Tableau workbook or published data source, already downloaded to a local file, as a
 * model in an MIR store content and records the outcome on the browse object's status.
 * internalCall parses the file, and patchWorkbook links each embedded data source to its server
 * data source and collects their repository URLs. The parsed workbook is then imported into a
 * model. For workbooks, patchWorkbookModel adds view URLs, preview images and data connections
 * before the model is added to the content, saved through the shared mix manager and released.
 * Failures are kept in the inherited exception field and reported by displayErrorMessage.
 */
package MITI.bridges.Tableau.Import.server;

import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectStatus;
import MITI.bridges.Tableau.Import.server.http.TableauView;
import MITI.bridges.Tableau.Objects.TableauDataSource;
import MITI.bridges.Tableau.Objects.TableauDataSourceConnection;
import MITI.bridges.Tableau.Objects.TableauDataStoreTypes;
import MITI.bridges.Tableau.Objects.TableauWorkbook;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.concurrent.Task;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.StringUtil;
import MITI.util.file.FileUtil;

import java.io.File;
import java.util.Base64;
import java.util.SortedSet;

/**
 * The task to import a workbook or data source from a Tableau server into the MIR
 */
public class TableauImportTask
extends Task
{
    /**
     * The browse entry being imported; it supplies the downloaded file, the name and an optional
     * XMI target, and it receives the final status.
     */
    TableauBrowseObjectBase object;
    /**
     * Target content for the model; its description, modification time, author and native id are
     * copied onto the model.
     */
    MIRStoreContent content;
    File contentFile;
    private boolean importUnused;
    private boolean importOLAP;
    private boolean mergeDs;
    private boolean externalizeDs;
    private boolean importSheets;

	/**
	 * Shared manager that writes the content to disk once the model has been added.
	 */
	private MIRMixManager mixManager;
    
    /**
     * The flags are kept for internalCall: importUnused, importOLAP, importSheets and
     * externalizeDs go to the importer, while mergeDs and externalizeDs steer patchWorkbook.
     */
    public TableauImportTask(MIRStoreContent content, TableauBrowseObjectBase object, MIRMixManager mixManager, boolean importUnused, boolean importOLAP,
			boolean mergeDs, boolean externalizeDs, boolean importSheets) {
		super();
        
        this.object = object;
        this.content = content;
        this.mixManager = mixManager;
		
	    this.importUnused = importUnused;
	    this.importOLAP = importOLAP;
	    this.mergeDs = mergeDs;
	    this.externalizeDs = externalizeDs;
	    this.importSheets = importSheets;
	}

	@Override
    public void displayStartMessage ()
    {
        MBI_TABLEAU.STS_SERVER_IMPORT_MODEL.log (content.getName());
    }
    
    @Override
    public Boolean internalCall ()
    {
        boolean done = false;
        try {
            // parse file and import it into the MIR
            MIRTableauImport importer = new MIRTableauImport();
            TableauWorkbook workbook = importer.parse (this.object.getFile());
            // This must run before importWorkbook because it merges or externalizes server data
            // sources into the parsed workbook. Its result, the joined repository URLs, becomes
            // the model's old system type.
            String systemType = patchWorkbook (workbook);
            
            // A published data source with an extract is not imported when data sources are
            // externalized: its content is deleted and the task ends without changing the status.
            // Only the first parsed data source is checked.
            if(externalizeDs && !workbook.getDatasources().isEmpty() && hasExtract(object,workbook.getDatasources().get(0))) {
            	content.delete();
            	return true;
            }
            
            MIRStoreModel model = importer.importWorkbook (workbook, this.object.getName(), this.importUnused, this.importUnused, this.importOLAP, this.importSheets, this.externalizeDs);
            model.setSystemTypeOld (systemType);
            model.setSystemType ("TABLEAU");
            model.setDescription (this.content.getDescription());
            model.setModificationTime (this.content.getLastModificationTime());
            model.setAuthor (this.content.getAuthor());
            // there is no dedicated field for the unique id, so the comment holds it
            model.setComment (this.content.getNativeId());
            
            // Only workbook entries carry views, tags and connections to patch.
            if (object instanceof TableauBrowseObjectBase.TableauBrowseWorkbook) {
            	
            	TableauBrowseObjectBase.TableauBrowseWorkbook wbObject = (TableauBrowseObjectBase.TableauBrowseWorkbook)object;
                // Set view links, preview images and data connections.
                patchWorkbookModel (model, wbObject);
                
                // Set tags property on model
                String tags = StringUtil.join (wbObject.getTags());
            	// The Tags string property is created only when the joined tag list is non-empty.
            	if (!tags.isEmpty()) {
                    MIRUdpLib.setPropertyValue (MIRUdpLib.fetchPropertyType (model, model.getElementType(), "Tags", (byte) 0, "", "", "SQL_VARCHAR", true), tags, model);
                }
            	
            }
            
            // store model to disk
            content.addModel (model);
            
            // With an XMI target, the content is saved to that file, then copied, and the target
            // is marked written; otherwise the mix manager saves it on its own.
            if (object.getXmiFile() != null) {
                File xmiFile = object.getXmiFile().getFile();
                
                mixManager.saveModel (content, xmiFile);
                
                mixManager.copyModel (content, xmiFile);
                
                object.getXmiFile().setWritten();
                
            } else {
                mixManager.saveModel (content);
            }
            
            // delete the in-memory model
            model.delete();
            
            // done
            object.setStatus (importer.containsWarnings() ? TableauBrowseObjectStatus.Imported_WithWarnings : TableauBrowseObjectStatus.Imported);
            // This is set only after saving and setting the status succeed, so the finally block
            // reports an error for any earlier failure.
            done = true;
            
        } catch (Exception exception) {
            
            // The exception is kept for displayErrorMessage, and the entry is marked Corrupted.
            this.exception = exception;
            this.object.setStatus (TableauBrowseObjectStatus.Corrupted);
            
        } finally {
            
            if (!done) displayErrorMessage();
            
        }

        // True is returned even on failure; the outcome is carried by the object status and the
        // exception field.
        return true;
    }
    
    /**
     * Returns true only for a data source entry that meets one of three conditions: its browse
     * info reports extracts, its connection class maps to Hyper, or, for a Federated connection,
     * some named connection maps to Hyper. Example: a Federated connection whose named connections
     * are one Hyper and one other class returns true. A workbook entry always returns false.
     */
    private boolean hasExtract(TableauBrowseObjectBase object, TableauDataSource tdsFile) {
  	  if (!(object instanceof TableauBrowseObjectBase.TableauBrowseDatasource)) return false;
  	  if (((TableauBrowseObjectBase.TableauBrowseDatasource)object).getHasExtracts()) return true;
  	  TableauDataSourceConnection conn = tdsFile.getConnection();
  	  TableauDataStoreTypes type = TableauDataStoreTypes.getValueFromTableauId(conn.getConnectionClass());
  	  if (type == TableauDataStoreTypes.Hyper) return true;
  	  else if (type == TableauDataStoreTypes.Federated) {
  	  	TableauDataSourceConnection[] cons = conn.getNamedConnections().values().toArray(new TableauDataSourceConnection[0]);
  	  	for (TableauDataSourceConnection con : cons) {
  			type = TableauDataStoreTypes.getValueFromTableauId(con.getConnectionClass());
  			if (type == TableauDataStoreTypes.Hyper) return true;
  	  	}
  	  }
  	  return false;
    }

    /**
     * For a workbook entry, each embedded data source is matched to a server data source by its
     * id, or, for a TableauServer connection, by its dbname. A match is merged when mergeDs is
     * set, or otherwise externalized into Shared Data Sources when externalizeDs is set and it has
     * an extract. Each match's URL is appended with a semicolon, so matches with URLs sales and hr
     * yield sales;hr; and no match yields an empty string.
     */
    private String patchWorkbook(TableauWorkbook workbook) {
      StringBuilder sb = new StringBuilder();
      for(TableauDataSource tdsFile : workbook.getDatasources()) {
    	if (object instanceof TableauBrowseObjectBase.TableauBrowseWorkbook) {
            TableauBrowseObjectBase.TableauBrowseWorkbook wbObject = (TableauBrowseObjectBase.TableauBrowseWorkbook)object;
    	    TableauBrowseObjectBase.TableauBrowseDatasource browseTds = null;
    	    // Set internal links to source TDS files if available.
    		if(tdsFile.getId() != null)
    	        browseTds = wbObject.getDatasource(tdsFile.getId());
    	    // Otherwise, for server data sources, look up by the dbname attribute.
    		else if(tdsFile.getConnection() != null) {
    		  TableauDataSourceConnection conn = tdsFile.getConnection();
    		  TableauDataStoreTypes type = TableauDataStoreTypes.getValueFromTableauId(conn.getConnectionClass());
    		  if (type == TableauDataStoreTypes.TableauServer) {
                browseTds = wbObject.getDatasource(conn.getDbName());
    		  }
    		  
    		}
    		if(browseTds != null) {
    			  if(mergeDs)
   	    			tdsFile.merge(browseTds.getIndex());
   	    		else if(externalizeDs && hasExtract(browseTds,browseTds.getIndex())) {
   	    			TableauDataSource tds = browseTds.getIndex();
   	    			tds.setRepository("Shared Data Sources");
   	    			tds.setProjectId(browseTds.getProjectId());
   	    	    	tdsFile.mergeExternalizedDatasource(tds);
   	    		}
      	        sb.append(browseTds.getRepositoryUrl()).append(";");
    		}
    	}
    	else {
            // A non-workbook entry is taken to be a data source entry. The parsed data source
            // becomes its index, which workbooks resolving this entry read through getIndex, and
            // its connection is placed under the project and entry name.
            TableauBrowseObjectBase.TableauBrowseDatasource datasource = (TableauBrowseObjectBase.TableauBrowseDatasource)object;
            datasource.setIndex(tdsFile);
            tdsFile.getConnection().setRepositoryDirectory(datasource.getProjectName(), datasource.getName());
    	}
      }
      return sb.toString();
    }
    
    @Override
    public void displayErrorMessage ()
    {
        // Nothing is logged without a stored exception; the message uses workbook or data source
        // wording according to the entry type and names the content's native id.
        if (this.exception != null) {
            if (object instanceof TableauBrowseObjectBase.TableauBrowseWorkbook) {
                MBI_TABLEAU.ERR_ERROR_IMPORTING_WORKBOOK.log (logger, this.exception, this.content.getNativeId(), this.exception.toString());
            } else {
                MBI_TABLEAU.ERR_ERROR_IMPORTING_DATASOURCE.log (logger, this.exception, this.content.getNativeId(), this.exception.toString());
            }
        }
    }
    
    /**
     * Names the model after the workbook entry, links each report page to its server view and
     * preview image, then records the model's Tableau data connections on the entry.
     */
    private void patchWorkbookModel (MIRStoreModel model, TableauBrowseObjectBase.TableauBrowseWorkbook workbook)
    {
    	model.setName(workbook.getName());
        
        // construct links for internal views/sheets
        MIRDesignPackage designPackage = model.getDesignPackage ("Report");
        // A model without a Report design package skips view links but still gets its connections
        // recorded.
        if(designPackage != null) {
            File dir = null;
            // Preview images are looked up beside the workbook's downloaded file; with no file
            // path, dir stays null and no previews are set.
            if(workbook.getFile() != null && !workbook.getFile().isEmpty())
        	    dir = new File(workbook.getFile()).getParentFile();
            
            for (MIRNamespaceElement element : designPackage.getNamespaceElements()) {
                if (element instanceof MIRReport) {
                    for (MIRReportItem viewItem : ((MIRReport)element).getReportItems()) {
                        if (viewItem instanceof MIRReportPage) {
                            String viewUrl = null;
                            // First look up viewUrl from metadata
                        	TableauView view = workbook.getView(viewItem.getName());
                        	if(view != null)
                                viewUrl = view.getWebId();
                            // fall back to comment
                            if (viewUrl == null || viewUrl.isEmpty())
                            	viewUrl = viewItem.getComment();
                            // Example: repository URL Sales and view URL Overview give
                            // /views/Sales/Overview as the page comment and Overview as its UI id.
                            if (viewUrl != null && !viewUrl.isEmpty()) {
                    	        // build the view path
                    	        String url = "/views/" + workbook.getRepositoryUrl()+"/"+viewUrl;
                    	        // set to view item
                    	        viewItem.setComment(url);
                    	        // set UiID to model
                    	        MIRBridgeLib.setUiId (model, viewItem, viewUrl);
                            }
                            if(view != null && view.getId() != null) {
                            	// Set preview image if present.
                            	if(dir != null && dir.exists()) {
                            		// The image file is named by the view id; when it exists, its
                            		// bytes are Base64-encoded into a Preview blob property on the
                            		// page.
                            		File img = new File(dir, view.getId());
                            		if(img.exists()) {
                                        MIRUdpLib.setPropertyValue (MIRUdpLib.fetchPropertyType (model, viewItem.getElementType(), "Preview", (byte) 0, "Image", "", "SQL_BLOB", true), Base64.getEncoder().encodeToString(FileUtil.readContent(img)), viewItem);
                            		}
                            	}
                            }
                    	}
                    }
                }
            }
        }
        
        // add data connections; to be used when connecting models with datasources
        for (MIRStoreConnection dc : model.getStoreConnections()) {
        	// Only TABLEAU connections are recorded on the entry, by name and physical name, for
        	// later matching of models with data sources.
        	if(dc.getSystemType().equals("TABLEAU"))
        		workbook.addConnection(new TableauBrowseObjectBase.TableauBrowseDataConnection(dc.getName(), dc.getPhysicalName()));
        }
    }
    
}
