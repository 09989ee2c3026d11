/*
 * Extends the generic model item importer so that a Hive database model taken from the local cache
 * is updated incrementally instead of being rebuilt. Phase #1 (cachedModelPostProcess) reloads the
 * table list saved by the previous run and diffs it against the current table list. It then adds
 * the tables that a listener folder reports as changed, deletes removed tables from the model and
 * re-imports new or changed ones through a table-name filter. Phase #2 (modelPostProcess) writes
 * the current table list back to the same .csm file. That file's modification time becomes the
 * reference date for the next run's listener check.
 */
package MITI.bridges.hive.Import.service;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.hive.Import.HiveSqlFilterPrinter;
import MITI.bridges.hive.Import.ImportBridge;
import MITI.bridges.hive.Import.cache.ModelCacheManager;
import MITI.bridges.hive.Import.database.SchemaChecksumData;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelBridge;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelDatabaseImporter;
import MITI.bridges.hive.Import.database.multimodel.IMultiModelDirectoryImporter;
import MITI.bridges.hive.Import.database.multimodel.ModelItemImporter;
import MITI.bridges.hive.Import.service.incremental.HiveDatabaseChecksumData;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.mix.MIRMixManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Model item importer for Hive databases with incremental post-processing of cached models
 * 
 *
 */
public class HiveModelItemImporter extends ModelItemImporter {
	/**
	 * Creates the importer
	 * 
	 * @param databaseBridge the multi model bridge
	 * @param multiModelImporter the multi model directory importer
	 * @param checksumMode if checksum is activated
	 */
	public HiveModelItemImporter(IMultiModelBridge databaseBridge, IMultiModelDirectoryImporter multiModelImporter, boolean checksumMode) {
		super(databaseBridge, multiModelImporter, checksumMode);
	}

	@Override
	protected String buildCacheId(String databaseName, SchemaChecksumData schemaChecksumData) {
		// The cache id is only the database name, so the checksum data never splits the cache; for
		// example, database sales always maps to id sales.
		return String.format("%s", databaseName);
	}

	@Override
	protected boolean cachedModelPostProcess(IMultiModelBridge databaseBridge, MIRMixManager mixManagerObj,
			MIMBCache cache, ModelCacheManager cacheManager, SchemaChecksumData schemaChecksumData, String databaseName,
			MIRStoreContent storeContent, MIRStoreModel model) {

		BLIB.DBG_DEBUG.log("Post-processing cached model " + cacheManager.getCachedFileName() + " phase #1 ...");
		HiveDatabaseChecksumData checksumData = (HiveDatabaseChecksumData)schemaChecksumData;
		File cacheDir = cacheManager.getCacheDir();

		// The name must match the one modelPostProcess writes; for database Sales and store
		// content Web it is sales_web.csm. A missing or unreadable file throws
		// IllegalStateException.
		HiveDatabaseChecksumData cachedOldSchemaChecksum = readCachedCheckSumData(cacheDir, (databaseName +"_"+ storeContent.getName() + ".csm").toLowerCase());
		BLIB.DBG_DEBUG.log("Found local MIMB cache with date " + HiveDatabaseChecksumData.formatDate(cachedOldSchemaChecksum.getLastModificationDate()));

		// get changes from cached/local saved result
		List<String> newTables = cachedOldSchemaChecksum.getNewTables(checksumData);
		
		debugTables("Hive new tables ", newTables);
		
		// The receiver holds the cached, older list and the argument holds the current one. So
		// getNewTables yields current names absent from the cache, and getRemovedTables yields
		// cached names absent now, both compared case-insensitively. For example, cached [a,b] and
		// current [b,c] give new [c] and removed [a].
		List<String> removedTables = cachedOldSchemaChecksum.getRemovedTables(checksumData);
		
		debugTables("Hive removed tables ", removedTables);

		// The listener folder is cacheDir/listener/<store content name>; mkdirs creates it when
		// absent so getChangedTables is given an existing folder.
		File hiveCacheDir = new File(cacheDir, "listener");
		File hiveListener = new File(hiveCacheDir, storeContent.getName());
		hiveListener.mkdirs();
		
		// get event changes and add them to the model
		List<String> changedTables = cachedOldSchemaChecksum.getChangedTables(hiveListener, cachedOldSchemaChecksum);
		
		// Listener names are checked against the current tables with a case-sensitive set. Each
		// changed table still present also goes into removedTables, so its old element is deleted
		// before the import adds it again; continuing the example, listener [b] makes removed
		// [a,b] and new [c,b]. A changed name is added to newTables even when it is not in the
		// current list.
		Set<String> newCheckSumTables = new HashSet<>( Arrays.asList( checksumData.getTables()));		
		for (String s : changedTables){
			if (newCheckSumTables.contains(s))
				removedTables.add(s);
			if (!newTables.contains(s))
				newTables.add(s);
		}
		
		debugTables("Listener changed tables ", changedTables);
		debugTables("Fixed new tables ", newTables);
		debugTables("Fixed removed tables ", removedTables);
		
		// Returning false reports that the cached model needed no change.
		if (newTables.isEmpty()&&removedTables.isEmpty())
			return false;

		// Deletion runs before the import, so a changed table's old element is already gone when
		// updateMultiModel adds it back.
		if (removedTables.isEmpty()){
			BLIB.DBG_DEBUG.log("Hive model post-processing: not detected deleted tables");
		}
		else{
			BLIB.DBG_DEBUG.log("Hive model post-processing: removing deleted tables ...");
			removeDeletedTables(model, storeContent.getName(), removedTables, cachedOldSchemaChecksum);
		}
		if (newTables.isEmpty()){
			BLIB.DBG_DEBUG.log("Hive model post-processing: not detected new tables");
		}
		else{
			BLIB.DBG_DEBUG.log("Hive model post-processing: importing new/changed tables");
			try {
				StringBuilder sb = new StringBuilder();
				
				for (String str : newTables){
					sb.append(str);
					sb.append(";");
				}
				// Strips the trailing separator. This is safe because newTables is non-empty here. For
				// example, tables a and b give "a;b" (the filter's list separator).
				sb.setLength(sb.length()-1);
				
				String newTableFilter = sb.toString();
				
				// The joined names become the table printer of the bridge options before
				// loadMetadata runs; both casts require databaseBridge to be an ImportBridge.
				HiveSqlFilterPrinter filterPrinter = new HiveSqlFilterPrinter(new SqlFilterParser(newTableFilter), SqlFilterPrinter.TargetType.Table);
				
				((ImportBridge)databaseBridge).getOptions().setTablePrinter(filterPrinter);
					
				BLIB.DBG_DEBUG.log("Tables filter was changed to '" + newTableFilter+"'");
				
				IMultiModelDatabaseImporter multiModelImporter = databaseBridge.loadMetadata(null);

				((ImportBridge)databaseBridge).updateMultiModel(multiModelImporter, storeContent, model);
				
			} catch (MIRException e) {
				// The exception is printed and rethrown, so the cached model is not treated as updated.
				e.printStackTrace();
				// Wrapping in the unchecked IllegalStateException lets the MIRException leave this
				// override, whose signature declares no checked exception.
				throw new IllegalStateException(e);
			}		
		}

		// True tells the caller the cached model was modified by deletion, import or both.
		return true;
	}

	/**
	 * 
	 * Logs the given table list
	 * 
	 */	
	private void debugTables(String src, List<String> tables){
		
		// The empty case is handled apart because deleting the last character of "[" would remove
		// the bracket itself; otherwise tables t1 and t2 are logged as "src [t1,t2]".
		if (tables.isEmpty()){
			BLIB.DBG_DEBUG.log(src + " ::empty::");
		} else{
			StringBuilder sb = new StringBuilder();
			sb.append("[");
			tables.forEach(e-> sb.append(e+","));
			sb.deleteCharAt(sb.length()-1);
			sb.append("]");
			BLIB.DBG_DEBUG.log(src + " " + sb);
		}
	}
	
	/**
	 * Read checksum data from the imported cached dir
	 * @param cacheDir the cached dir
	 * @param fileName the checksum file name
	 *
	 * @return HiveDatabaseChecksumData checksum data from database schema, including tables lists
	 */
	private HiveDatabaseChecksumData readCachedCheckSumData(File cacheDir, String fileName) {
		HiveDatabaseChecksumData checkSumData = null;
		
		File checkSumDataFile = new File(cacheDir, fileName);
		if (!checkSumDataFile.exists())
			throw new IllegalStateException("The cached checksum file '" +  checkSumDataFile.getAbsolutePath() + "' doesn't exists ...");
		
		// Only the table list is stored: readExternal fills tablesList, while the no-argument
		// constructor leaves the date null and the checksum 0.
		try (FileInputStream fis = new FileInputStream(checkSumDataFile);
				ObjectInputStream ois = new ObjectInputStream(fis)) {
			checkSumData = (HiveDatabaseChecksumData) ois.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// Read errors are only printed in the catch above, so a null result here stands for a
		// failed read and is turned into IllegalStateException.
		if (checkSumData == null){
			BLIB.DBG_DEBUG.log("Can't restore old checksum file " + checkSumDataFile.getAbsolutePath());
			throw new IllegalStateException();
		}
		
		
		BLIB.DBG_DEBUG.log("Restored old checksum file " + checkSumDataFile.getAbsolutePath());

		
		// The date is taken from the file's modification time, that is, when modelPostProcess last
		// saved it. getChangedTables and formatDate both read this date, so it must be set before
		// the object is returned.
		checkSumData.setLastModificationDate(new MIRDate(checkSumDataFile.lastModified()));
		return checkSumData;
	}

	@Override
	protected void modelPostProcess(IMultiModelBridge databaseBridge, MIRMixManager mixManagerObj, MIMBCache cache,
			ModelCacheManager cacheManager, SchemaChecksumData schemaChecksumData, String databaseName,
			MIRStoreContent storeContent, MIRStoreModel model) {

		BLIB.DBG_DEBUG.log("Post-processing model " + cacheManager.getCachedFileName() + " - phase #2 ...");
		HiveDatabaseChecksumData checksumData = (HiveDatabaseChecksumData)schemaChecksumData;
		File cacheDir = cacheManager.getCacheDir();
		// Lowercasing keeps the name identical to the one readCachedCheckSumData looks for.
		String cacheFolder = (databaseName + "_" + storeContent.getName()).toLowerCase();
		
		// save current table lists into the cached dir
		File savedCheckSumFile = new File(cacheDir, cacheFolder + ".csm");
		// Only tablesList is written. An IOException is only printed, so the import still finishes
		// and the next run reads the previously saved file, or throws if none exists.
		saveCheckSumFile(savedCheckSumFile, checksumData);		
	}
	
	/**
	 * After the import phase saves checksum schema data to the cached
	 * .csm file
	 * 
	 * @param savedCheckSumFile cached tables list checksum file
	 * @param checksumData to save
	 */
	private void saveCheckSumFile(File savedCheckSumFile, HiveDatabaseChecksumData checksumData){
		try (FileOutputStream fos = new FileOutputStream(savedCheckSumFile);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			oos.writeObject(checksumData);
			oos.flush();
			BLIB.DBG_DEBUG.log("Saved the checksum file " + savedCheckSumFile.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	private void removeDeletedTables(MIRStoreModel model, String storeContentName, List<String> removedTables, HiveDatabaseChecksumData checksumData) {
		MIRDataPackage dataPackage = model.getDataPackage(storeContentName);
		for (String tableName : removedTables) {
			// Names without a matching element in the data package named after the store content,
			// such as a listener-reported table never imported, are skipped.
			MIRNamespaceElement tableElement = dataPackage.getNamespaceElement(tableName);
			if (tableElement != null) {
				BLIB.DBG_DEBUG.log("\tremoved table " + tableElement);
				tableElement.delete();
			}
		}
		// The given checksum object's in-memory list is rebuilt without the removed names, using a
		// case-sensitive match; setTables leaves the list unchanged when the result is empty.
		List<String> newTableList = new ArrayList<>();
		for (String table : checksumData.getTables()) {
			if (!removedTables.contains(table)) {
				newTableList.add(table);
			}
		}
		checksumData.setTables(newTableList);
	}
}
