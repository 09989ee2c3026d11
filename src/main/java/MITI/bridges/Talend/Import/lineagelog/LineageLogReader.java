/*
 * Loads runtime lineage logs into memory and answers lookups about the components of a job.
 * Creation reads the configured folder once. For each job folder, one file from its latest run
 * folder is parsed line by line into JSON records, kept per job in file order. The lookup methods
 * only scan these in-memory lists: parameter records are matched by component id and schema
 * records by source or target id.
 */
package MITI.bridges.Talend.Import.lineagelog;

import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.lineagelog.info.BasicInfo;
import MITI.bridges.Talend.Import.lineagelog.info.ComponentParametersInfo;
import MITI.bridges.Talend.Import.lineagelog.info.SchemaInfo;
import MITI.messages.MIRModelBridge.BLIB;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Reader for lineage log files, grouped by job folder.
 */
public class LineageLogReader {
    
    /**
     * Maps each job folder name to its records in log file order. It is filled by the constructor
     * and nothing in this class changes it afterwards.
     */
    Map<String, List<LineageLogRecord>>     jobLineageRecords;

    /**
     * Reads the whole folder eagerly, so later lookups see only what was on disk at construction.
     */
    private LineageLogReader(Path jobLineageRecordsFolder)
    {
        jobLineageRecords = readLineageLog(jobLineageRecordsFolder.toString());
    }
    
    /**
     * Returns null when the import options give no runtime lineage folder, so callers must check
     * for null before any lookup. Otherwise the folder is read at once.
     */
    public static LineageLogReader create()
    {
        Path jobLineageRecordsFolder = MIRTalendImport._options.getRuntimeLineageFolder();
        if (jobLineageRecordsFolder == null)
        {
            return null;
        }
        return new LineageLogReader(jobLineageRecordsFolder);
    }
    
    /**
     * A job whose file was opened but yielded no usable line still counts here, mapped to an empty
     * list.
     */
    public boolean hasJob(String jobName)
    {
        return jobLineageRecords.containsKey(jobName);
    }
    
    /**
     * Collects every component parameter record of the job whose component id matches, in log
     * order. Schema records and other categories are skipped, and an unknown job gives an empty
     * list, never null.
     */
    public List<LineageLogRecord> getComponentRecords(String jobName, String componentId)
    {
        List<LineageLogRecord> results=jobLineageRecords.get(jobName);
        List<LineageLogRecord> component_results=new ArrayList<>();
        
        if (results != null)
        {
            for (LineageLogRecord record: results)
            {
                if (record.getCustomInfo() instanceof ComponentParametersInfo)
                {
                    ComponentParametersInfo cpi = (ComponentParametersInfo)record.getCustomInfo();
                    if (cpi.getComponentId().equals(componentId))
                    {
                        component_results.add(record);
                    }
                }
            }
        }
        
        return component_results;
    }
    
    /**
     * Looks forward from currentRecord, found by identity rather than equals, for the schema
     * record of the same component run. The scan stops at the next parameter record of the same
     * component, whatever source is, so a schema from a later run is never returned. With source
     * true the schema's source id must match, otherwise its target id. Example: with P(c1) as
     * current, then P(c1), then S(source c1), the scan stops at the second P and returns null. The
     * result is also null when currentRecord is not in the job's list.
     */
    public LineageLogRecord getComponentSchemaRecord(String jobName, String componentId, final LineageLogRecord currentRecord, boolean source)
    {
        LineageLogRecord result = null;
        List<LineageLogRecord> results=jobLineageRecords.get(jobName);
        
        if (results != null)
        {
            boolean foundCurrent = false;
            
            for (LineageLogRecord record: results)
            {
                if (record == currentRecord)
                {
                    foundCurrent = true;
                    continue;
                }
                
                if (foundCurrent)
                {
                    if (record.getCustomInfo() instanceof ComponentParametersInfo)
                    {
                        ComponentParametersInfo cpi = (ComponentParametersInfo)record.getCustomInfo();
                        if (cpi.getComponentId().equals(componentId))
                        {
                            break;
                        }
                    }
                    if (record.getCustomInfo() instanceof SchemaInfo)
                    {
                        SchemaInfo cpi = (SchemaInfo)record.getCustomInfo();
                        
                        if (source && cpi.getSourceId().equals(componentId))
                        {
                            result = record;
                            break;
                        }
                        if (!source && cpi.getTargetId().equals(componentId))
                        {
                            result = record;
                            break;
                        }
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Unlike getComponentSchemaRecord, this matches only the schema's source id, so schemas where
     * the component is the target are never returned. Matches come back in log order, and an
     * unknown job gives an empty list.
     */
    public List<LineageLogRecord> getComponentSchema(String jobName, String componentId)
    {
        List<LineageLogRecord> results=jobLineageRecords.get(jobName);
        List<LineageLogRecord> component_results=new ArrayList<>();

        if (results != null)
        {
            for (LineageLogRecord record: results)
            {
                if (record.getCustomInfo() instanceof SchemaInfo)
                {
                    SchemaInfo cpi = (SchemaInfo)record.getCustomInfo();
                    if (cpi.getSourceId().equals(componentId))
                    {
                        component_results.add(record);
                    }
                }
            }
        }
        
        return component_results;
    }

    /**
     * Keys are the job name, a dot and the component id, so job J and component c1 give J.c1. Each
     * parameter record adds one string to its key's list, so repeated runs keep duplicates in log
     * order.
     */
    public Map<String, List<String>> getComponentQueries(String jobName)
    {
        Map<String, List<String>> results = new HashMap<>();
        List<LineageLogRecord> allrecords = jobLineageRecords.get(jobName);
        
        if (allrecords != null)
        {
            // Drops records whose info names a job other than the folder the records were read
            // from.
            List<LineageLogRecord> records=allrecords.stream()
                    .filter(record -> record.getCustomInfo().getJobName().equals(jobName))
                    .collect(Collectors.toList());
            
            for (LineageLogRecord record: records)
            {
                if (record.getCustomInfo() instanceof ComponentParametersInfo)
                {
                    ComponentParametersInfo cpi = (ComponentParametersInfo)record.getCustomInfo();

                    // A non-empty query wins, then the table name. Otherwise an empty string is
                    // still added, so each list holds one entry per parameter record of that
                    // component.
                    String query = "";
                    if (cpi.getQuery() != null && !cpi.getQuery().isEmpty())
                    {
                        query = cpi.getQuery();
                    } else
                    if (cpi.getTableName() != null)
                    {
                        query = cpi.getTableName();
                    }

                    String key = jobName + "." + cpi.getComponentId();
                    
                    List<String> key_queries = results.get(key);
                    
                    if (key_queries == null)
                    {
                        key_queries = new ArrayList<>();
                        results.put(key, key_queries);
                    }

                    key_queries.add(query);
                }
            }
        }
        
        return results;
    }

    /**
     * Unlike getComponentQueries, only non-empty query texts are added, with no table-name
     * fallback. The job name and component id are checked against each record's own info.
     */
    public List<String> getRuntimeQueries(String jobName, String componentId)
    {
        List<LineageLogRecord> records=jobLineageRecords.get(jobName);
        List<String> results = new ArrayList<>();
        
        if (records == null)
        {
            return results;
        }
        
        for (LineageLogRecord record: records)
        {
            BasicInfo info = record.getCustomInfo();
            if (info instanceof ComponentParametersInfo)
            {
                ComponentParametersInfo cpi = (ComponentParametersInfo)info;
                String query = cpi.getQuery();
                if (cpi.getJobName().equals(jobName) && cpi.getComponentId().equals(componentId) && query != null && !query.isEmpty())
                {
                    results.add(query);
                }
            }
        }

        return results;
    }
    
    /**
     * Each direct sub folder of the root is one job, keyed by its folder name; plain files are
     * skipped. Returns an empty map when the root cannot be listed. An IOException while walking a
     * job's run folder is logged, and that job is left out of the map, as is a job with no run
     * folder or whose latest run folder holds no file.
     */
    private static Map<String, List<LineageLogRecord>> readLineageLog(String folder)
    {
        Map<String, List<LineageLogRecord>> allRecords = new HashMap<>();
        File rootFolder = new File(folder);
        File[] files = rootFolder.listFiles();
        
        if (files != null)
        {
            for (File f: files)
            {
                if (!f.isDirectory())
                    continue;

                String jobName = f.getName();
                
                // Only sub folders count as runs; plain files at the job level play no part in
                // picking the run.
                File[] subFolders = f.listFiles(new FileFilter(){
                    @Override
                    public boolean accept(File pathname)
                    {
                        return pathname.isDirectory();                                
                    }});
                
                // the last sub folder in reverse name order holds the latest run
                File lastSubFolder = Arrays.stream(subFolders)
                    .sorted(Comparator.reverseOrder())
                    .findFirst()
                    .orElse(null);
                
                // A job without a run folder never gets a map entry, so hasJob is false for it.
                if (lastSubFolder == null)
                    continue;
                
                try (Stream<Path> paths = Files.walk(lastSubFolder.toPath()))
                {
                    // Walks every nesting level of the run folder and keeps only the regular file
                    // that sorts last by Path ordering. At most one file is read per job.
                    Path realRecordFile = paths
                        .filter(path -> Files.isRegularFile(path))
                        .sorted(Comparator.reverseOrder())
                        .findFirst()
                        .orElse(null);
                    
                    if (realRecordFile != null)
                        allRecords.put(jobName, readLineageLogFile(realRecordFile));
                }
                catch(IOException e)
                {
                    BLIB.DBG_DEBUG.log(e, new Object[]{e.getMessage()});
                }
                
            }
        }

        return allRecords;
    }
    
    /**
     * Shared by all reads; the JsonAdapter annotation on LineageLogRecord makes every line go
     * through its nested deserializer.
     */
    static Gson mapper = new GsonBuilder().create();

    /**
     * Parses each line of the file as one JSON record, keeping file order. Records without custom
     * info are dropped, so callers may use getCustomInfo() without a null check. If opening or
     * reading fails, the error is logged and the records parsed so far are returned.
     */
    private static List<LineageLogRecord> readLineageLogFile(Path f)
    {
        List<LineageLogRecord> results=new ArrayList<>();

        try (BufferedReader lineBuf = new BufferedReader(new FileReader(f.toFile())))
        {
            String currentLogLine="";
            String line;
            while ((line = lineBuf.readLine()) != null)
            {
                final LineageLogRecord tlr = mapper.fromJson(line, LineageLogRecord.class);
                if (tlr != null && tlr.getCustomInfo() != null)
                {
                    results.add(tlr);
                }
            }
        }
        catch(FileNotFoundException e)
        {
            BLIB.DBG_DEBUG.log(e, new Object[]{e.getMessage()});
        }
        catch(IOException e)
        {
            BLIB.DBG_DEBUG.log(e, new Object[]{e.getMessage()});
        }

        return results;
    }
}
