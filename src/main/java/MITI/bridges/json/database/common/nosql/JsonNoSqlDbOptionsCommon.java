/*
 * Holds the options for NoSQL JSON imports: a sample size that defaults to 10, a backup or restore
 * path taken from the miscellaneous parameters, the fixed folder names and an optional fixed date.
 * The mode checks isBackup and isRestore both derive from the single path field and the restore
 * flag that setMiscellaneous sets.
 */
package MITI.bridges.json.database.common.nosql;

import MITI.MIRException;
import MITI.bridges.json.database.common.JsonDatabaseImportOptionsCommon;
import MITI.sdk.MIRDate;

public class JsonNoSqlDbOptionsCommon extends JsonDatabaseImportOptionsCommon {
    private int     sampleDocsNumber = 10;
    private boolean restore = false;
    private String backupResotorePath = null;
    public static final String DATABASESFOLDERNAME = "Databases";
    
    public JsonNoSqlDbOptionsCommon()
    {
        super();
    }
    
    @Override
    public void setMiscellaneous(String value) throws MIRException  {
        super.setMiscellaneous(value);
        
        // The -backup value takes precedence, and -restore is read only when -backup is absent.
        // Both share one path field, which is also returned as the JSON samples path.
        backupResotorePath = getMiscParams().getValue("-backup");
        if (null == backupResotorePath) {
            backupResotorePath = getMiscParams().getValue("-restore");
            if (null != backupResotorePath) {
                restore = true;
            }
        }
    }
     
    @Override
    public String getDatabaseJsonSamplesPath() {
        return backupResotorePath;
    }
    
    public boolean isBackup() {
        // When neither option is given, both isBackup and isRestore are false.
        return backupResotorePath != null && !restore;
    }
    
    public boolean isRestore() {
        return restore;
    }
    
    public void setSampleDocumentsNumber(String value) {
        if (value != null && ! value.isEmpty()) {
            // A null or empty value keeps the current number; non-numeric text makes parseInt
            // throw NumberFormatException.
            sampleDocsNumber = Integer.parseInt(value);
        }            
    }
 
    
    public void setSampleDocsNumber(int sampleDocsNumber) {
        this.sampleDocsNumber = sampleDocsNumber;
    }

    public int getSampleDocumentsNumber() {
        return sampleDocsNumber;
    }
    
    public String getBackupRestoreNameFolder() {
        // Yields "$Databases".
        return "$" + DATABASESFOLDERNAME;
    }
    
    @Override
    public String getFullBackupFolder() {
        return "$" + "Json";
    }
    
    public MIRDate getDateBridge() {
        // A substring match on the miscellaneous text; when "-nodate" is present, every model date
        // is set to the zero-millisecond MIRDate.
        return getMisc().contains("-nodate") ? new MIRDate(0l) : null;
    }
    
    public boolean getTrimSpace() {
        return true;
    }
}
