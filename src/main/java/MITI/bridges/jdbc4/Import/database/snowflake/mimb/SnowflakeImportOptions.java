package MITI.bridges.jdbc4.Import.database.snowflake.mimb;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.mimb.JdbcImportOptions;

/**
 * JDBC options plus the Snowflake warehouse and two flags taken from the miscellaneous text.
 */
public class SnowflakeImportOptions extends JdbcImportOptions {
    //Warehouse specifies which Warehouse to use.
    private String warehouse;

    // Flag used to determine if function definitions are to be retrieved.
    private boolean functionDefinition = false;

    private boolean externalTables = false;

    /**
     * Creates the options.
     *
     * @param driverName the name of the driver class.
     * @param warehouse the name of the warehouse to use
     */
    public SnowflakeImportOptions(String driverName, String connectionString, String warehouse, String catalog) {
        super(driverName, connectionString);

        this.warehouse = warehouse;
        // The database is stored as the catalog. The bridge later appends it to the URL as db.
        setCatalogs(catalog);
    }

    /**
     * @return the warehouse to use
     */
    public String getWarehouse() {
        return warehouse;
    }

    @Override
    public void setMiscellaneous(String miscellaneous) throws MIRException {
        // The base call must run first because it fills params. Both flags are reset on every
        // call, so only the latest miscellaneous text counts.
        super.setMiscellaneous(miscellaneous);
        functionDefinition = params.contains("-describe.function");
        externalTables = params.contains("-external_tables");
    }

    /**
     * @return the functionDefinition
     */
    public boolean isFunctionDefinition() {
        return functionDefinition;
    }

    /**
     * @return the externalTables
     */
    public boolean isExternalTables() {
        return externalTables;
    }

}
