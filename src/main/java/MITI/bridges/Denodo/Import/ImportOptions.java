package MITI.bridges.Denodo.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlfilter.JdbcSqlFilterPrinter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRDenodo.MBI_DENODO;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.MiscParams;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

// class to manage the import options
/*
-url			jdbc:vdb://localhost:9999/admin				
-user			admin 				(optional)
-password		admin 				(optional)
-database		database_list 		(optional)
-views			filter 				(optional)
-backup			backupDirectory 	(optional)		e.g. -backup "D:\\metadata"
-restore		restoreDirectory 	(optional)		e.g. -restore "D:\metadata"

-datasource.double_quotes	data source names 	(optional)
							
-multiModel     build separate model instances.

-model.split  same as -multiModel.
*/
public class ImportOptions
{
	private String bo_url, bo_user;
	/**
	 * Password and miscellaneous text are transient, so default Java serialization skips them.
	 */
	private transient String bo_password;
	private String bo_database, bo_views;
	private transient String bo_miscellaneous;
	/**
	 * Insertion order is kept and duplicates are dropped, which lets getDatabase return the first
	 * name the user listed.
	 */
	private LinkedHashSet<String> databasesNames;
	
	private transient JdbcSqlFilterPrinter viewFilterPrn;	
	private String backupPath;
	private String restorePath;	
	private boolean isMultiModel;
	private Set<String> dataSourceDoubleQuoteConnections;
	
	/**
	 * The URL is the only required option. When skipBackupValidation is true, the backup folder is
	 * neither checked nor created.
	 */
	public ImportOptions(BridgeOptions options, boolean skipBackupValidation) throws MIRException
	{
		bo_url = options.getValue(MBI_DENODO.BP_URL_DENODO, true);
		bo_user = options.getValue(MBI_DENODO.BP_USER, false); 
		bo_password = options.getValue(MBI_DENODO.BP_PASSWORD, false);
		bo_database = options.getValue(MBI_DENODO.BP_DENODO_DATABASE, false); 
		bo_views = options.getValue(MBI_DENODO.BP_DENODO_VIEWS, false);
		bo_miscellaneous = options.getValue(MBI_DENODO.BP_MISCELLANEOUS, false); 
		MiscParams miscellaneousOptions = MiscParams.parse(bo_miscellaneous);
		
		backupPath = miscellaneousOptions.getValue("-backup");
		// The absolute path returned here is not stored; backupPath keeps the value as given,
		// quotes included.
		if (!skipBackupValidation)
			validateBackupDirectory(backupPath);
		
		restorePath = miscellaneousOptions.getValue("-restore");
		if (restorePath != null)
		{
			File input = new File(MIRBridgeLib.removeQuotes(restorePath));
			if (input.isDirectory())
			{
				// An empty restore folder disables restore by clearing the path.
				if (input.listFiles().length == 0)
				{
					BLIB.DBG_DEBUG.log("Specified empty folder to restore metadata files. The 'restore' flag is ignored.");
					restorePath = null;
				}
			} else {
				BLIB.DBG_DEBUG.log("Specified file instead folder to restore metadata files. The 'restore' flag is ignored.");
				restorePath = null;
			}
		}
		
		// split the import into multiple models
		isMultiModel = miscellaneousOptions.contains("-multiModel") ||
				       miscellaneousOptions.contains("-model.split");
		
		// Always non-null. Only the keys of the mapped values are kept, and it stays empty when
		// the option is absent.
		dataSourceDoubleQuoteConnections = new HashSet<>();
		Map<String, String> quotedDataSources = miscellaneousOptions.getMappedValues("-datasource.double_quotes");
		if (quotedDataSources != null)
			dataSourceDoubleQuoteConnections.addAll(quotedDataSources.keySet());
		
		databasesNames = new LinkedHashSet<>();
		
		// A null or empty view filter leaves viewFilterPrn null, so getViewFilter then returns "".
		if(bo_views!=null && !bo_views.isEmpty())
		{
			SqlFilterParser parser = new SqlFilterParser(bo_views);            
			viewFilterPrn = new JdbcSqlFilterPrinter(parser, SqlFilterPrinter.TargetType.Table);			
		}else
		{
			viewFilterPrn = null;			
		}		
		
		// Must run after databasesNames is created, since addDatabases clears and refills it.
		addDatabases(bo_database);
	}
	
	/***
	 * check if the back up directory is empty then return, throw exception if not empty
	 * @param backupDirectory the backup directory, possibly quoted
	 * @return the absolute path of the backup directory, or null if none was given or it could not be created
	 */	
	public static String validateBackupDirectory(String backupDirectory)
	{
		// Quotes are stripped before checking, so a quoted path is tested as a plain one. Null
		// input returns null without logging.
		String backupPath = MIRBridgeLib.removeQuotes(backupDirectory);
		if (backupPath == null)
			return null;
		
		BLIB.DBG_DEBUG.log("Validating the backup directory [" + backupPath + "] ...");
			
		File backup = new File(backupPath);			
		if (backup.exists())
		{
			if (backup.isDirectory())
			{
				// check if directory is empty
				File subFiles [] = backup.listFiles();
				// listFiles gives null on an I/O error; that case counts as empty and is accepted.
				if (subFiles == null || subFiles.length <= 0)
					return backup.getAbsolutePath();
				else
					throw new IllegalArgumentException("The backup directory should be empty! Please fix the path and try again."); //-i18n
			}
			else
			{
				throw new IllegalArgumentException("The '-backup' option should point to a directory, but not a file! Please select an empty folder to backup and try again."); //-i18n
			}
		}
		else
		{
			// path does not exists then create the directory
			if(backup.mkdir())
			{
				BLIB.DBG_DEBUG.log("Created the backup directory [" + backupPath + "].");
				return backup.getAbsolutePath();
			}
		}
		
		// Reached only when mkdir fails. mkdir creates just the last path segment, so a missing
		// parent yields null, not an exception.
		return null;
	}
		
	public String getUrl()
	{
		return bo_url;
	}
	
	public String getUser()
	{
		return bo_user;
	}
	
	public String getPassword()
	{
		return bo_password;
	}
	
	
	
	public String getViews()
	{
		return bo_views;
	}
	
	public String getMiscellaneous()
	{
		return bo_miscellaneous;
	}
	
	/***
	 * @param backupPath the backupPath to set
	 */
	public void setBackupPath(String backupPath)
	{
		this.backupPath = backupPath;
	}

	public void setRestorePath(String restorePath)
	{
		this.restorePath = restorePath;
	}	
	
	/***
	 * @return the backupPath
	 */
	public String getBackupPath()
	{
		return backupPath;
	}
	
	public String getRestorePath()
	{
		return restorePath;
	}	
	
	/***
	 * @return the isMultiModel
	 */
	public boolean isMultiModel()
	{
		return isMultiModel;
	}

	/**
	 * Returns the live set; changes made by the caller affect these options.
	 */
	public Set<String> dataSourceDoubleQuoteConnections()
	{
		return dataSourceDoubleQuoteConnections;
	}

	/**
	 * replace the database names with the ";" separated list
	 * @param databases
	 */
	public void addDatabases(String databases)
	{
		// Replaces rather than appends. Example: " db1; ;db2;db1" gives [db1, db2].
		databasesNames.clear();
		if (databases == null)
			return;
		
		for (String dbs : databases.split(";"))
		{
			dbs = dbs.trim();
			if (!dbs.isEmpty()) {
				databasesNames.add(dbs);
			}
		}
	}	
	
	/**
	 * Returns the internal set itself, not a copy.
	 */
	public Set<String> getDatabases() throws MIRException
	{
		return databasesNames;
	}

	/**
	 *  Returns the first database name, or null if there is none.
	 */
	public String getDatabase()
	{
		if (databasesNames.isEmpty())
			return null;
		else	
			return databasesNames.iterator().next();					
	}	
	
	// get filter 
	public String getViewFilter(String sSourceTable)
	{
		// Given a table name, returns its SQL filter text, or "" when no view filter was set.
		return (viewFilterPrn != null)?viewFilterPrn.getSQLFilter(sSourceTable) : "";
	}

}
