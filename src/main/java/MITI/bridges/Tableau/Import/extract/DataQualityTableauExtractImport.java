/*
 * Samples data-quality rows from Tableau extract datasources stored on a Tableau server. connect
 * signs in, resolves each project's full ancestor path, and indexes every datasource by that path
 * plus its name. open maps a requested path onto that index and downloads the datasource file if
 * none is recorded. It then starts a Hyper process over the file, captures the column layout and
 * returns a query Result wrapped with a reader. getNextRecord converts rows using the layout from
 * the most recent open, and close releases the Hyper connection and process, so calls must run
 * connect, open, reads, then close.
 */
package MITI.bridges.Tableau.Import.extract;

import MITI.MIRException;
import MITI.bridges.Tableau.Import.file.MIRTableauImport;
import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Import.server.http.TableauServerConnectionBase;
import MITI.bridges.bridgelib.BackupStorage;
import MITI.bridges.dataquality.DataQualityImport;
import MITI.bridges.dataquality.DataSampler;
import MITI.bridges.dataquality.ObjectMetadata;
import MITI.dataquality.TabularDataSampler;
import MITI.messages.MIRTableau.MBI_TABLEAU;
import MITI.sdk.MIRDate;
import MITI.util.StringUtil;
import MITI.util.log.MIRLogger;

import com.tableau.hyperapi.Catalog;
import com.tableau.hyperapi.Connection;
import com.tableau.hyperapi.HyperException;
import com.tableau.hyperapi.HyperProcess;
import com.tableau.hyperapi.Result;
import com.tableau.hyperapi.SchemaName;
import com.tableau.hyperapi.SqlType;
import com.tableau.hyperapi.TableDefinition;
import com.tableau.hyperapi.TableName;
import com.tableau.hyperapi.Telemetry;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class DataQualityTableauExtractImport implements DataQualityImport {
    /**
     * Retry count handed to the datasource download in open.
     */
    private static final int downloadAttempts = 3;
    private String server;
    private String userName;
    private String password;
    private String site;
    /**
     * Keys are project names from the root down followed by the datasource name, all joined with
     * the U+2028 line separator as built in connect.
     */
    Map<String, TableauBrowseObjectBase.TableauBrowseDatasource> datasourceIndx = new HashMap<>();
    private File tmpDirectory;
    /**
     * headers and columnTypes are parallel arrays, refilled by each successful open and read by
     * getNextRecord and the reader's getHeaders.
     */
    private String[] headers;
    private SqlType[] columnTypes;
    private static final String EXTRACT = "Extract";

    /**
     * The Hyper process and connection created by open, and used by the count query and close.
     */
    HyperProcess process;
    Connection connection;

    public DataQualityTableauExtractImport(String server, String site, String userName, String password, File tmpDirectory) {
        this.server = server;
        this.site = site;
        this.userName = userName;
        this.password = password;
        this.tmpDirectory = tmpDirectory;
    }

    @Override
    public DataSampler getDataSampler(String[] path, Object context, Object container, long size, String metadataCondition) throws MIRException {
        // The sampler's row limit is the requested size cast to int, and it is stamped with the
        // current time.
        return new TabularDataSampler((int)size, new Date(), null);
    }

    @Override
    public Object connect() throws MIRException{
        BackupStorage backupStorage = new BackupStorage(null, false, MIRLogger.getLogger());
        TableauServerConnectionBase tableauServerConnectionBase = TableauServerConnectionBase.getConnection(server, site, userName, password, false, backupStorage);
        // Maps each project id to its full slash-free path, for example "Finance" then "Reports"
        // joined by U+2028.
        Map<String, String> projectFullPaths = processProjectHierarchies(tableauServerConnectionBase.queryProjects());
        // datasources are indexed by their full project path joined with the datasource name
        for(TableauBrowseObjectBase.TableauBrowseDatasource datasource : MIRTableauExtractImport.queryDataSources(tableauServerConnectionBase)){
            String path = projectFullPaths.get(datasource.getProjectId());
            // When a datasource's project id is not among the queried projects, the lookup gives
            // null and the key starts with the text "null".
            datasourceIndx.put(path + "\u2028" + datasource.getName(), datasource);
        }
        return tableauServerConnectionBase;
    }

    @Override
    public ObjectMetadata open(String[] path, String itemUrn, Object context, long size, String metadataCondition) throws MIRException {
        // Returns null instead of throwing when the context is not the server connection that
        // connect returned.
        if(!(context instanceof TableauServerConnectionBase) || datasourceIndx == null) return null;
        // The last path element is the table and the one before it the datasource. Elements from
        // index 1 through the datasource name form the index key, while path[0] is left out. For
        // example, ["x","Finance","Reports","Sales DS","Orders"] gives the key Finance, Reports
        // and Sales DS joined by U+2028, and the table Orders.
        String datasourceName = path[path.length - 2];
        String tableName = path[path.length - 1];
        List<String> projectPath = new LinkedList<>();
        for(int i = 1; i < path.length - 1; i++){
            projectPath.add(path[i]);
        }
        String pathString = StringUtil.join(projectPath, "\u2028");

        TableauBrowseObjectBase.TableauBrowseDatasource datasource = datasourceIndx.get(pathString);
        if(datasource == null) {
            MBI_TABLEAU.WRN_EXTRACT_DP_CANNOT_FIND_DATASOURCE.log(datasourceName);
            return null;
        }
        TableauServerConnectionBase connection = (TableauServerConnectionBase) context;
        // A datasource that already has a file recorded is not downloaded again.
        if(datasource.getFile() == null){
            try {
                MBI_TABLEAU.STS_SERVER_DOWNLOAD_DATASOURCE.log(datasource.getName(), datasource.getId());
                connection.downloadDatasource(datasource, tmpDirectory, downloadAttempts, MIRTableauImport.TableauInputType.Dataextract);
            } catch (Exception e) {
                // Any download failure is rethrown as an MIRException that keeps the original
                // cause.
                throw new MIRException(e.getMessage(), e);
            }
        }

        MBI_TABLEAU.STS_EXTRACT.log(datasource.getName());
        // Starts a local Hyper process with usage telemetry turned off, then opens the downloaded
        // extract file through it.
        process = new HyperProcess(Telemetry.DO_NOT_SEND_USAGE_DATA_TO_TABLEAU);
        this.connection = new Connection(process.getEndpoint(), datasource.getFile());
        Catalog catalog = this.connection.getCatalog();

        // The table named in the path is looked up first, inside the Extract schema.
        TableName extractTable = new TableName(new SchemaName(EXTRACT), tableName);
        TableDefinition tableDefinition;
        try {
            tableDefinition = catalog.getTableDefinition(extractTable);
        } catch (HyperException e) {
            tableDefinition = null;
        }
        // fall back to the default extract table
        if(tableDefinition == null) {
            // The fallback is the table named Extract in the Extract schema.
            extractTable = new TableName(new SchemaName(EXTRACT), EXTRACT);
            try {
                tableDefinition = catalog.getTableDefinition(extractTable);
            } catch (HyperException e) {
                tableDefinition = null;
            }
        }
        if(tableDefinition == null) {
            MBI_TABLEAU.WRN_EXTRACT_DP_CANNOT_FIND_TABLE.log(tableName);
            // When neither table exists, the connection and process are closed and cleared before
            // returning null, so close has nothing left to release.
            this.connection.close();
            this.connection = null;
            process.close();
            process = null;
            return null;
        }
        int cnt =  tableDefinition.getColumnCount();
        headers = new String[cnt];
        columnTypes = new SqlType[cnt];
        for(int i = 0; i < cnt; i++) {
            TableDefinition.Column col = tableDefinition.getColumn(i);
            // Headers take the unescaped column names, while the types are kept for converting
            // values in getNextRecord.
            headers[i] = col.getName().getUnescaped();
            columnTypes[i] = col.getType();
        }
        // The qualified table name is captured for the count query the reader runs later.
        final String tn = extractTable.toString();
        Result result = this.connection.executeQuery("SELECT * FROM" + extractTable.toString());
        MIRDate time = new MIRDate(datasource.getUpdatedAt());
        // Last-modified comes from the datasource's update time, first-modified is fixed at 0, and
        // the estimated size is the byte length of the local file.
        long lastModified = time.get().getTimeInMillis();
        long firstModified = 0;
        long estimatedSize = new File(datasource.getFile()).length();
        // The Result becomes the container that is passed back to the reader methods and to close.
        return new ObjectMetadata(result, lastModified, firstModified, estimatedSize, new ObjectMetadata.DqTabularReader() {
            @Override
            public String[] read(String[] path, Object container) throws MIRException {
                return getNextRecord(path, container);
            }

            @Override
            public String[] getHeaders(String[] path, Object container) throws MIRException {
                return headers;
            }

            @Override
            public long getCountAll(String[] path, Object context, Object container) throws MIRException {
                // Closes the sampling result before running the count on the same connection, so
                // that container can no longer be read afterwards.
                if(container instanceof Result) {
                    ((Result) container).close();
                }
                Optional<Long> cnt = DataQualityTableauExtractImport.this.connection.executeScalarQuery("SELECT COUNT(*) FROM " + tn);
                // Returns -1 when the count query yields no value.
                return cnt.isPresent() ? cnt.get() : -1;
            }
        });
    }

    @Override
    public void close(String[] path, Object container) throws MIRException {
        // Closes the connection before the Hyper process that serves it, and then the result if it
        // is still open.
        if(connection != null) {
            connection.close();
        }
        if(process != null) {
            process.close();
        }
        if(container instanceof Result && ((Result) container).isOpen()) {
            ((Result) container).close();
        }
    }

    @Override
    public void disconnect(Object context) throws MIRException {

    }

    public String[] getNextRecord(String[] path, Object container) throws MIRException {
        // Returns null both at the end of the rows and when the container is not a Result. Each
        // value is converted by MIRTableauExtractImport.getString using the column type captured
        // by open.
        if(!(container instanceof  Result))  return null;
        Result result =  (Result) container;
        if(!result.nextRow()) return null;
        String[] row = new String[headers.length];
        for(int i = 0; i < headers.length; i++) {
            row[i] = MIRTableauExtractImport.getString(result, i, columnTypes[i]);
        }
        return row;
    }

    private Map<String, String> processProjectHierarchies(Collection<TableauBrowseObjectBase.TableauBrowseProject> projects)
    {
        Map<String, List<String>> projectFullPathsList = new HashMap<>();
        Map<String, String> projectFullPaths = new HashMap<>();
        // Collectors.toMap throws IllegalStateException if two projects share an id.
        Map<String, TableauBrowseObjectBase.TableauBrowseProject> indx = projects.stream().collect(Collectors.toMap(TableauBrowseObjectBase::getProjectId, Function.identity()));
        for(TableauBrowseObjectBase.TableauBrowseProject project : projects){
            List<String> path = new LinkedList<>();
            projectFullPathsList.put(project.getProjectId(), path);
            TableauBrowseObjectBase.TableauBrowseProject prj = project;
            // Climbs through the parent ids and inserts each name at the front. For example,
            // Reports with parent Finance, whose parent is absent from the index, yields [Finance,
            // Reports].
            while(prj != null){
                path.add(0, prj.getProjectName());
                prj = indx.get(prj.getParentProjectId());
            }
        }
        for(Map.Entry<String, List<String>> e : projectFullPathsList.entrySet()){
            // Each name list is joined with U+2028, matching the separator used for datasource
            // keys in connect and for lookups in open.
            projectFullPaths.put(e.getKey(), StringUtil.join(e.getValue(), "\u2028"));
        }
        return projectFullPaths;
    }
}
