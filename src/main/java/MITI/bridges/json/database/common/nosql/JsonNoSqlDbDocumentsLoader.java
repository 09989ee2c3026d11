/*
 * A base for loaders that read JSON documents from a NoSQL database; it holds the options cast to
 * the NoSQL type. It resolves which databases to process by filtering every name from the subclass
 * against a comma- or semicolon-separated list, and caches that result on the first call. It also
 * picks a repeatable set of document indexes to sample, using a fixed seed. The connection,
 * restore, backup and database-switch hooks are left empty or abstract for subclasses.
 */
package MITI.bridges.json.database.common.nosql;

import MITI.MIRException;
import MITI.bridges.json.database.common.IJsonDocumentsLoader;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class JsonNoSqlDbDocumentsLoader implements IJsonDocumentsLoader {
    protected JsonNoSqlDbOptionsCommon options;
    /**
     * With a fixed seed, the same document count and sample size give the same indexes on every
     * run.
     */
    private static final long SAMPLERANDOMSEED = 476868497l;
    /**
     * Null means not yet computed; getValidatedDatabases fills this once and reuses it.
     */
    protected Set<String> validatedDatabases = null; 
    
    public JsonNoSqlDbDocumentsLoader(JsonDatabaseImportOptionsCommon currentOptions_) {
        options = (JsonNoSqlDbOptionsCommon)currentOptions_;
    }

    protected abstract void buildСonnection();
    
    public void restore() {
        
    }
    
    public void backup (Path directory) throws IOException {
        
    }

    public void switchDatabase(String databaseName_) {
    }

    /**
     * Called when a request fails: the message is logged.
     */
    protected void handleException(Exception e, String msg) throws MIRException {
        BLIB.DBG_DEBUG.log(msg);
    }
    
    protected Set <Integer> getSampleRandomNumbers (long docsCount) {
        Random r = new Random(SAMPLERANDOMSEED);
        Set<Integer> randomNumbers = new HashSet<Integer>();
        // always sample the first and last documents when enough samples are requested
        if (options.getSampleDocumentsNumber() > 2) {
            randomNumbers.add(0);
            randomNumbers.add((int)docsCount -1);
        }
        // Duplicate draws leave the set's size unchanged, so drawing continues until the count is
        // met. For example, a sample of 10 over 100 documents gives 0, 99 and 8 more distinct
        // indexes in 0..99.
        while (randomNumbers.size() != options.getSampleDocumentsNumber() ) {
            randomNumbers.add(r.nextInt((int)docsCount));
        }
        return randomNumbers;
    }
    

    public abstract Set<String> getAllDatabasesNames()  throws MIRException;
    
    @Override
    public Set<String> getAllCollectionsNames()  throws MIRException {
        return null;
    }

    public Set<String> getValidatedDatabases()  throws MIRException {
        if (validatedDatabases == null) {
            String DBFilter = options.getDatabasesFilter();
            // With an empty filter every name is kept. With "a; b,c" the parts "a", " b" and "c"
            // are trimmed to a, b and c, and only database names exactly equal to one of them are
            // kept.
            validatedDatabases = DBFilter.isEmpty() ? getAllDatabasesNames() :  
                getAllDatabasesNames().stream().filter
                    (Arrays.stream(DBFilter.split("[,;]")).
                     map(value -> {return options.getTrimSpace() ? value.trim() : value;}).
                     collect(Collectors.toSet())::contains)
                .collect(Collectors.toSet());
        }
        return validatedDatabases;
    }
    
}
