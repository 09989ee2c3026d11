/*
 * Runs the base import and, when getDateBridge yields a date, stamps that date on the returned
 * model's import, creation and modification times, then saves the model again through the mix
 * manager. Export first registers a path substitution that maps the model's root name onto the
 * target directory. It then asks the subclass for a documents loader and, unless restoring, writes
 * each validated database (or each selected collection) to its own UTF-8 JSON file under that
 * directory. Subclasses supply only the loader through createDocumentsLoader.
 */
package MITI.bridges.json.database.common.nosql;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeCommon;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class JsonNoSqlDbBridgeCommon extends JsonDatabaseImportBridgeCommon {
   
    @Override
    public MIRDirectoryStructureModel run(BridgeOptions currentOptions, MIRMixManager mixManager) throws MIRException
    {
        // The base run must finish first, because the dates below are applied to the model it
        // returns.
        MIRDirectoryStructureModel model  = super.run(currentOptions, mixManager);
        JsonNoSqlDbOptionsCommon options = (JsonNoSqlDbOptionsCommon)getOptions();
        if (options.getDateBridge() != null) {
            model.setImportDate(options.getDateBridge());
            model.setCreationTime(options.getDateBridge());
            model.setModificationTime(options.getDateBridge());
            try {
                // The model is saved a second time so that the overridden dates are stored. A
                // failure here is ignored, and the model is still returned.
                mixManager.saveDirectoryStructure(model);
            }
            catch(Exception e) {
            }
        }
        
        return model;
    }
    

    @Override
    protected void exportDatabaseJson(File targetFileDir,final JsonDatabaseImportOptionsCommon currentOptions_) throws MIRException {
        JsonNoSqlDbOptionsCommon nosqlOptions = (JsonNoSqlDbOptionsCommon)currentOptions_;
        // The value is two quoted paths, the root name with a trailing slash and then the target
        // directory; for example, root "R" and directory "/tmp/out" give "'R/' '/tmp/out'".
        nosqlOptions.getMiscParams().addValue("-path.substitute", "'" + getDirectoryStructureModelRootName() + "/' " + "'" + targetFileDir + "'");
        // This must follow addValue, so that the new substitution is part of what gets calculated.
        nosqlOptions.calculateSubstitutes();

        JsonNoSqlDbDocumentsLoader docLoader = createDocumentsLoader (nosqlOptions);
        
        // In restore mode this method writes nothing.
        if (!nosqlOptions.isRestore()) {
            int countDatabases = 0;
            Set<String> databases = docLoader.getValidatedDatabases();
            // When collections are given, each database gets a folder named after it with one file
            // per collection. Otherwise each database becomes one file in the shared Databases
            // folder.
            boolean useSpecifiedCollections = nosqlOptions.getCollections() != null ? true : false;
            
            for (String dbName : databases) {
                BLIB.DBG_DEBUG.log(new Object[]{"Processing Database '" + dbName + "'"});
                docLoader.switchDatabase(dbName);
                
                if (useSpecifiedCollections) {
                    Set<String> collectionNames = validateSchemaOption(docLoader, databases.size(), dbName);
                    // In this branch the counter adds collections rather than databases, so it
                    // stays zero when no collection validates.
                    countDatabases+= collectionNames.size();
                    File databasePath =  new  File(targetFileDir, dbName);
                    // mkdir creates only the last path element; an existing folder is left as it
                    // is.
                    databasePath.mkdir();
                    for (String collectionName : collectionNames) {
                        saveDatabaseToFile(docLoader, collectionName, databasePath, nosqlOptions.isBackup());
                    }
                    continue;
                }
                
                countDatabases++;
                File databasePath =  Paths.get(targetFileDir.getPath(), nosqlOptions.DATABASESFOLDERNAME).toFile();
                databasePath.mkdir();
                saveDatabaseToFile(docLoader, dbName, databasePath, nosqlOptions.isBackup());
            }
            // Reached, for example, when the database filter matches no name or no collection
            // validates.
            if (countDatabases == 0) {
                throw new MIRException("No available collections to import...");
            }
        }
    }
    

    protected void saveDatabaseToFile (JsonNoSqlDbDocumentsLoader docLoader, String dbName,
                                                  File databasePath, boolean isBackup) throws MIRException
    {
        PrintWriter writer = null;
        try {
            // Slashes are replaced so that a name such as "a/b" becomes the file "a_b.json" rather
            // than a subdirectory.
            String fileName = dbName.replace("/", "_");
            Path dbFilePath = Paths.get(databasePath.getAbsolutePath(), fileName + ".json");
            
            // Opening by file name creates the file, or truncates an existing one, and writes
            // UTF-8.
            writer = new PrintWriter(dbFilePath.toString(), "UTF-8");
            docLoader.saveJsonDocumentsToFile(dbName, writer);
           
            BLIB.DBG_DEBUG.log(new Object[]{"loaded " + dbFilePath.toString()});
        } catch (IOException e) {
            BLIB.DBG_DEBUG.log(new Object[]{e.getMessage()});
            // Any IOException, including a file that cannot be opened, is rethrown as a
            // MIRException carrying its text.
            throw new MIRException(e.toString());
        } finally {
            // The writer is closed even when the loader throws partway through writing.
            if (writer != null) {
                writer.close();
            }
        }
    }
    

    protected abstract JsonNoSqlDbDocumentsLoader createDocumentsLoader (JsonDatabaseImportOptionsCommon currentOptions_) throws MIRException;
}
