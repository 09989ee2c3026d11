/*
 * Contract for a loader that reports schema checksum data and whether stored procedure lineage is
 * imported.
 */
package MITI.bridges.hive.Import.database.multimodel;

import MITI.MIRException;
import MITI.bridges.hive.Import.database.SchemaChecksumData;

public interface IMultiModelDatabaseImporter
{
    public boolean isImportStoredProceduresLineage();

    public SchemaChecksumData loadChecksumData() throws MIRException;
}
