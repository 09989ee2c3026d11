package MITI.bridges.hive.Import.service.incremental;

import MITI.bridges.hive.Import.database.SchemaChecksumData;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;

import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Special tables lists for Hive connector is using for the listeners
 * 
 *
 */
public class HiveDatabaseChecksumData extends SchemaChecksumData implements Externalizable{
    /**
     * Current Hive tables list (empty for a database with no tables)
     */
	String[] tablesList = new String[0];

	/**
	 * Default constructor with date and checksum
	 * @param d Last modified/import date
	 * @param l Checksum
	 */
	public HiveDatabaseChecksumData(MIRDate d, long l) {
		super(d, l);
	}

	/**
	 * Externalization serialization access
	 */
	public HiveDatabaseChecksumData() {
		// A public no-arg constructor is required for Externalizable deserialization. Date and
		// checksum stay null and 0 until set.
		super(null, 0);
	}
	
	/**
	 * Set current Hive tables list
	 * @param allTables Tables list
	 */
	public void setTables(List<String> allTables){
		
		// A null or empty list leaves the previous array unchanged.
		if (allTables == null || allTables.isEmpty())
			return;
		
		tablesList = new String[allTables.size()];
		allTables.toArray(tablesList);
		
		BLIB.DBG_DEBUG.log("HiveDatabaseChecksumData: added " + tablesList.length + " tables");
	}
		
	/**
	 * Determinate new/removed tables from the table lists
	 * 
	 * @param tablesL1 First table set to compare
	 * @param tablesL2 Second table set to compare
	 * @return List of tables from the first set missing in the second one
	 */
	private List<String> getNewTables(String[] tablesL1, String[] tablesL2){
		
		List<String> result = new ArrayList<>();
		
		// Keeps the entries of tablesL1 with no case-insensitive match in tablesL2. For example,
		// {A, b} against {a} gives [b]. Both arrays must be non-null.
		for (String s : tablesL1){
			boolean isNew = false;
			for (String inner : tablesL2 ){
				if (inner.equalsIgnoreCase(s))
					isNew = true;
			}
			if (!isNew)
				result.add(s);
		}	
		return result;
	}
	/**
	 * Get current tables list
	 * @return String[]
	 */
	public String[] getTables() {
		return tablesList;
	}


	/**
	 * Get new tables comparing to other checksum
	 * @param old HiveDatabaseChecksumData Other checksum holding older table set 
	 * @return List 
	 */
	public List<String> getNewTables(HiveDatabaseChecksumData old) {
		// Returns the argument's tables that this list lacks.
		return getNewTables(old.getTables(),tablesList);
	}

	/**
	 * Get removed tables comparing to other checksum
	 * @param old HiveDatabaseChecksumData Other checksum holding older table set 
	 * @return List 
	 */	
	public List<String> getRemovedTables(HiveDatabaseChecksumData old) {
		// Returns this object's tables that the argument's list lacks.
		return getNewTables(tablesList,old.getTables());
	}

	/**
	 * Externalization deserialization logic 
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only tablesList is serialized. Superclass date and checksum are not restored.
		tablesList = (String[])(in.readObject());
	}

	/**
	 * Externalization serialization logic 
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(tablesList);
	}
	
	/**
	 * The cutoff is the cache's last modification date, which must be set. The result from
	 * Arrays.asList is fixed-size, so callers must not add to it.
	 */
	public List<String> getChangedTables(File listenerFolder, HiveDatabaseChecksumData cache){
		
		TableNameFilter listenerTables = new TableNameFilter(listenerFolder.getAbsolutePath());
		
		BLIB.DBG_DEBUG.log("Testing the Hive listener folder '" + listenerFolder.getAbsolutePath() + "' for date " + formatDate(cache.getLastModificationDate()));
		
		return Arrays.asList(listenerTables.getChangedTableNames(cache.getLastModificationDate().get().getTimeInMillis())); 		
	}
	
	public static String formatDate(MIRDate date){
		// The date must be non-null. The output is the date followed by its epoch milliseconds.
		return "[" + date + " (" + date.get().getTimeInMillis() + ") ]";
	}
}
