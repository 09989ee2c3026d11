/*
 * Represents one database schema with its catalog, a system flag, names of dependent schemas, a
 * feature count, a case-sensitivity byte and creation and modification date strings. Instances
 * come either from the constructors, which pass catalog and schema names through getNameString, or
 * from parseFrom, which builds one from a five-field comma-separated line. The dependency list is
 * filled by addDependentSchema and returned as the live list by getDependentShemas, so changes
 * made through it affect the schema; printSchemaDependencies writes each entry to the debug log.
 */
package MITI.bridges.jdbc4.Import.database.objects;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.List;

public class Schema extends DbObject {

    public static final String CATALOG_NAME = "CatalogName";
    public static final String SYSTEM = "System";

    public static final String DEPENDENCIES  = "Dependencies";
    public static final String FEATURES_COUNT  = "FeaturesCount";
    
    public static final String CASE_SENSITIVE = "CaseSensitive";
    
    public static final String CREATION_DATE = "CreationDate";
    public static final String MODIFICATION_DATE = "ModificationDate";


    //--- database objects
    private String catalogName = null;
    private boolean system = false;
    private List<String> dependencies = new ArrayList<String>();
    private int featuresCount = 0;
    /**
     * Stored and returned as given; this class attaches no meaning to its values.
     */
    private byte caseSensitive = 0;
    /**
     * Dates start as empty strings rather than null, so the getters return null only if a setter
     * was given null.
     */
    private String creationDate="";
    private String modificationDate=""; 

    public Schema(String catalog, String schema) {
        super(getNameString(schema));
        this.catalogName = getNameString(catalog);
        this.system = false;
    }

    public Schema(String catalog, String schema, int featuresCount) {
        this(catalog, schema);
        this.featuresCount = featuresCount;
    }


    public String getCatalogName() {
        return this.catalogName;
    }

    @Override
    public String toString() {
        return this.getName();
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean isSystem) {
        this.system = isSystem;
    }


    /**
     * Parses schema's data from line of represented schemas in string format
     * @param line structured schema's data.
     * Data should be in format <native_id>,<name>,<catalog>,<comment>,<system_schema_flag>
     * @return parsed data in proper format. NULL if <line> cant be parsed
     */
    public static Schema parseFrom(String line) {

        // split drops trailing empty strings, so a line with an empty last field such as
        // "1,HR,DB,note," yields four parts and the method returns null; a comma inside any field
        // also changes the count.
        String[] parts = line.split(",");
        Schema schema = null;

        if (parts.length == 5) {
            String nativeId = parts[0];
            String schemaName = parts[1];
            String catalogName = parts[2];
            String comment = parts[3];
            // Only "S" or "s" marks a system schema; any other value, such as "U", gives false.
            boolean system = parts[4].equalsIgnoreCase("S");
            // Arguments go catalog first, then schema, the reverse of their order in the line.
            schema = new Schema(catalogName, schemaName);
            schema.setNativeId(nativeId);
            schema.setComment(comment);
            schema.setSystem(system);
        }

        return (schema);
    }


    public void addDependentSchema(String schemaName) {
        this.dependencies.add(schemaName);
    }

    public void printSchemaDependencies() {
        // Logs one "name - dependent" line per entry, for example "HR - PAYROLL".
        this.dependencies.forEach((s) -> BLIB.DBG_DEBUG.log(new Object[]{String.format("%s - %s", this.getName(), s)}));
    }

    public List<String> getDependentShemas() {
        return this.dependencies;
    }

    public int getFeaturesCount() {
        return this.featuresCount;
    }

	public void setCaseSensitiveModel(byte caseSensitiveValue) {
		this.caseSensitive = caseSensitiveValue;
	}
	public byte getCaseSensitiveModel() {
		return this.caseSensitive;
	}

	public void setCreationDate(String createdDate) {
		this.creationDate = createdDate;
		
	}

	public String getCreationDate() {
		return this.creationDate;
	}

	public void setModificationDate(String modDate) {
		this.modificationDate = modDate;		
	}

	public String getModificationDate() {
		return this.modificationDate;
	}

    
}
