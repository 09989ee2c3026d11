/*
 * Opens a JDBC connection to the configured database, reads product, driver, version and
 * identifier-case details from its metadata, and keeps them in fields for later lookup through
 * getters. The constructor can run loadDatabaseVersion, which turns off DriverManager logging, may
 * install a default SSL context, gets the cached connection through getDbConnection and then
 * copies the metadata values, keeping fallback values wherever a call fails. New connections come
 * from JdbcConnectionHelper and then pass through applyInitialSettings, which subclasses can
 * override. Once the critical-error flag is set, getDbConnection and getNewDbConnection return
 * null.
 */
package MITI.bridges.hive.Import.database.metadata.connection;

import MITI.MIRException;
import MITI.bridges.hive.Import.database.mimb.IJDBConnectionOptions;
import MITI.bridges.hive.Import.database.mimb.ImportOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.ssl.SSLUtil;

import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.SSLContext;

public class DatabaseEnvironmentImporter {

    /**
     * Cached connection shared by loadDatabaseVersion, getDbConnection and closeConnection;
     * getNewDbConnection never stores into it.
     */
    private Connection dbConnection = null;

    /**
     * Sentinel for version fields that were never read; the isSupported* checks compare against
     * it.
     */
    public final static int NOT_SET = -1;

    protected IJDBConnectionOptions options = null;
    protected int databaseMajorVersion = 0;
    protected int databaseMinorVersion = 0;
    protected String strVersion = "";
    protected  String productName = "";

    /**
     * Optional minimum DBMS version; while the major stays NOT_SET the version check in
     * loadDatabaseVersion is skipped entirely.
     */
    private int majorVersionMin = NOT_SET;
    private int minorVersionMin = NOT_SET;
    private boolean storesLowerCase = false;
    private boolean storesLowerCaseQuoted = false;
    private boolean storesMixedCase = false;
    private boolean storesMixedCaseQuoted = false;
    private boolean storesUpperCase = false;
    private boolean storesUpperCaseQuoted = false;
    /**
     * Set only after all six identifier-case flags were read without an exception.
     */
    private boolean isCaseSensitivePropertiesLoaded = false;

    private String driverName = "";
    private String driverVersion = "";

    /**
     * JDBC and driver versions keep NOT_SET when reading driver info fails.
     */
    private int jdbcMajorVersion = NOT_SET;
    private int jdbcMinorVersion = NOT_SET;
    private int driverMajorVersion = NOT_SET;
    private int driverMinorVersion = NOT_SET;

    // a flag that indicates about critical error that requires to abort import in case of error
    private boolean isCriticalExceptionOccurred;
    /**
     * When false, skipping DBMS version initialization in constructor.
     *
     * @param options IJDBCConnectionOptions object
     * @param loadVersion If true, the database version is loaded in the constructor
     * @throws MIRException
     */
    public DatabaseEnvironmentImporter(IJDBConnectionOptions options, boolean loadVersion) throws MIRException, SQLException {
        // Options must be assigned before loading, because SSL setup and connecting both read
        // them.
        this.options = options;
        if(loadVersion)
            loadDatabaseVersion();
    }

    public IJDBConnectionOptions getConnectionOptions() {
        return options;
    }

    /**
     * This method defines (1) database major version and (2) database minor versions 
     * along with driver information and identifier case settings of the database.
     * 
     * @throws MIRException
     * @throws SQLException
     */
    private void loadDatabaseVersion() throws MIRException, SQLException {
    BLIB.DBG_DEBUG.log(String.format("Initializing database environment ..."));
        
        // Set the log command writer
        setLogWriter();
        
        // SSL setup runs before the first connection so the new default SSLContext applies to it.
        if (options instanceof ImportOptions && ((ImportOptions) options).isSSLInitializeRequired()) {
            initializeSSL();
        }
        
        // Check a connection
        dbConnection = getDbConnection();
        // getDbConnection swallows its own errors and may return null, so a failed connect
        // surfaces here as an IllegalStateException.
        if (dbConnection == null) throw new IllegalStateException("Cannot create db connection.");
        try {            
            // The product name is read separately so that a failure here aborts loading as a
            // MIRException, while the later metadata reads only log.
            productName = dbConnection.getMetaData().getDatabaseProductName();
               } catch (SQLException e){
                   throw new MIRException(e);
               }

        if (dbConnection ==  null)
            throw new MIRException("Can't connect to '" + options.getConnectionString() + "'");
        // Get the database's metadata
        DatabaseMetaData dbmd = dbConnection.getMetaData();

        // Driver details are optional: on any failure the name and version stay empty and the
        // numbers stay NOT_SET, so isSupportedDriverName and similar report false.
        try {
            // JDBC
            driverName              = dbmd.getDriverName();
            driverVersion           = dbmd.getDriverVersion();
            jdbcMajorVersion        = dbmd.getJDBCMajorVersion();
            jdbcMinorVersion        = dbmd.getJDBCMinorVersion();
            driverMajorVersion      = dbmd.getDriverMajorVersion();
            driverMinorVersion      = dbmd.getDriverMinorVersion();

            MBI_JDBC4.MSG_DRIVER_INFO.log(
                   driverName,
                   driverVersion,
                   driverMajorVersion,
                   driverMinorVersion,
                   options.getDriverClassName());
        } catch(Throwable th) {
            BLIB.DBG_DEBUG.log("Can't load driver info");
        }
       
        // Database
        try {
            // If the major version cannot be read it falls back to 1, not to NOT_SET.
            databaseMajorVersion = dbmd.getDatabaseMajorVersion();
        } catch(Throwable th) {
            databaseMajorVersion = 1;
            BLIB.DBG_DEBUG.log("Can't determine driver major verion");
        }

        try {
            // The minor version falls back to 0 on failure.
            databaseMinorVersion = dbmd.getDatabaseMinorVersion();
        } catch(Throwable th) {
            databaseMinorVersion = 0;
            BLIB.DBG_DEBUG.log("Can't determine driver minor verion");
        }
        try {
            // On failure strVersion keeps its previous value, which starts as an empty string.
            strVersion = dbmd.getDatabaseProductVersion();
        } catch (Throwable th) {
            BLIB.DBG_DEBUG.log("Can't determine database verion");
        }
        
        MBI_JDBC4.MSG_DATABASE_INFO.log(
                productName,
                strVersion,
                databaseMajorVersion,
                databaseMinorVersion);

        // Warns without failing when the database is older than the minimum. Example with minimum
        // 2.1: database 1.5 warns through the major branch, 2.0 warns through the minor branch,
        // and 2.1 or 3.0 pass. An unset minimum minor is shown as 0 in the message.
        if (majorVersionMin != NOT_SET) {
            if (databaseMajorVersion < majorVersionMin) {
                MBI_JDBC4.WRN_UNSUPPORTED_MINVERSION.log(
                        majorVersionMin,
                        minorVersionMin == NOT_SET ? 0 : minorVersionMin,
                        databaseMajorVersion,
                        databaseMinorVersion);
            } else if (databaseMajorVersion == majorVersionMin && databaseMinorVersion < minorVersionMin) {
                MBI_JDBC4.WRN_UNSUPPORTED_MINVERSION.log(
                        majorVersionMin,
                        minorVersionMin == NOT_SET ? 0 : minorVersionMin,
                        databaseMajorVersion,
                        databaseMinorVersion);
            }
        }
        // If any of the six calls throws, the flags read before it keep their new values, the rest
        // stay false, and isCaseSensitivePropertiesLoaded stays false.
        try {
            storesLowerCase = dbmd.storesLowerCaseIdentifiers();
            storesLowerCaseQuoted = dbmd.storesLowerCaseQuotedIdentifiers();
            storesMixedCase = dbmd.storesMixedCaseIdentifiers();
            storesMixedCaseQuoted = dbmd.storesMixedCaseQuotedIdentifiers();
            storesUpperCase = dbmd.storesUpperCaseIdentifiers();
            storesUpperCaseQuoted = dbmd.storesUpperCaseQuotedIdentifiers();
            isCaseSensitivePropertiesLoaded = true;
            // debug info
            StringBuilder sb = new StringBuilder();
            concatMsg(storesLowerCase, sb, "stores lower case");
            concatMsg(storesLowerCaseQuoted, sb, "stores lower case quoted");
            concatMsg(storesMixedCase, sb, "stores mixed case");
            concatMsg(storesMixedCaseQuoted, sb, "stores mixed case quoted");
            concatMsg(storesUpperCase, sb, "stores upper case");
            concatMsg(storesUpperCaseQuoted, sb, "stores upper case quoted");
            BLIB.DBG_DEBUG.log("Supported case sensitive modes: " + sb.toString());
        } catch (Exception ignore) {
        }
        BLIB.DBG_DEBUG.log("Database environment initialized");
    }
    
    /**
     * Sets up the default SSL context for the host and port found in the connection options.
     * Failures are logged and not thrown.
     */
    private void initializeSSL() {
        try {
            String sslUrl = "";

            if (!options.getHost().isEmpty()) {
                sslUrl = "https://" + options.getHost();

                if (!options.getPort().isEmpty()) {
                    sslUrl += ":" + options.getPort();
                }
            }

            BLIB.DBG_DEBUG.log("Initializing default SSL context. URL: '" + sslUrl + "'");
            // Replaces the JVM-wide default SSLContext, so it affects every later SSL connection
            // in the process that relies on the default.
            SSLContext.setDefault(SSLUtil.getSslContext(new URL(sslUrl), false, false));
        } catch (IOException | GeneralSecurityException ignore) {
            BLIB.DBG_DEBUG.log("Can't override default SSL context. " + ignore.getMessage());
        }
    }

    /**
     * Appends msg only when cond holds, putting ", " before every entry except the first, so true,
     * false, true for "a", "b", "c" gives "a, c".
     */
    private void concatMsg(boolean cond, StringBuilder sb, String msg) {
        if (cond) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(msg);
        }
    }

    /**
     * Default {@code applyInitialSettings} method has no realization.
     * It is called for every newly created connection.<br>
     * <p>An example of another method realization:
     * <pre>{@code
     * @ Override
     * protected void applyInitialSettings(Connection con) throws MIRException {
     *     Executor exec = new Executor(con);
     *     exec.execute("ALTER SESSION ENABLE PARALLEL QUERY");
     *     exec.execute("ALTER SESSION SET PARALLEL_DEGREE_POLICY = AUTO");
     *     exec.execute("ALTER SESSION ENABLE ADAPTIVE EXECUTION");
     * }
     * }</pre>
     *
     * @param con jdbc connection.
     * @throws MIRException if set up fails.
     */
    protected void applyInitialSettings (Connection con) throws MIRException {}

    /**
     * Opens a connection directly through DriverManager using the driver properties from the
     * options, without applying initial settings and without checking the critical-error flag.
     */
    protected Connection getConnection(String connStr, String user, String pass) throws SQLException {
        Connection conn = null;
        // User and password are added to the returned Properties only when the properties have no
        // such key, so explicit driver properties take precedence over the options' credentials.
        Properties props = options.getDriverProperties();
        if(props != null) {
            // The login name and password can only be overridden. If they are not specified, then they are taken from the properties.
            if(props.getProperty("user") == null && user != null)
                props.put("user", user);
            if(props.getProperty("password") == null && pass != null)
                props.put("password", pass);
            try {
                conn = DriverManager.getConnection(connStr, props);
            } catch(Exception ex){
                BLIB.DBG_DEBUG.log("The connection with following options was failed:");
                BLIB.DBG_DEBUG.log("\turl:"+connStr);
                // Logs every property on failure, with the password value masked.
                for(Map.Entry<?, ?> e : props.entrySet()){
                    final String key = (String) e.getKey();
                    final String val = (String) e.getValue();
                    BLIB.DBG_DEBUG.log("\t"+ key +": "+ ("password".equals(key) ? "***" : val));
                }
                // The original exception is wrapped so that callers only deal with SQLException.
                throw new SQLException(ex);
            }
        }
        else if(user != null && !user.isEmpty())
            conn = DriverManager.getConnection(connStr, user, pass);
        else
            conn = DriverManager.getConnection(connStr);

        // Without driver properties, a non-empty user selects the user/password overload, and
        // otherwise only the URL is passed.
        return conn;
    }

    private void setLogWriter() {
        // A null log writer turns off DriverManager tracing for all drivers in the JVM.
        DriverManager.setLogWriter(null);
    }

    /**
     * After invocation of this method you must take care of logout procedures (if any).
     * @return null if connection could not be created
     */
    synchronized
    public Connection getNewDbConnection() {
        // Opens a connection apart from the cached one and runs applyInitialSettings on it.
        // The caller owns the returned connection.
        if(isCriticalExceptionOccurred)
            return null;
        // The connection is kept in a local so that the catch block can close it if
        // applyInitialSettings fails after the connect succeeded.
        Connection conn = null;
        try {
            conn = JdbcConnectionHelper.getNewDatabaseConnectionInstance(options);
            applyInitialSettings(conn);
            return conn;
        } catch (Exception ex) {
            BLIB.DBG_DEBUG.log(ex, "Can't connect to the database server. Error: " + ex.getMessage());
            // Close errors are ignored so that the method still reports failure by returning null.
            if (conn != null) try { conn.close(); } catch (SQLException ignore) {}
            return null;
        }
    }

    /**
     * Returns the cached connection and opens a fresh one only when there is none or it is closed.
     * Failures are logged rather than thrown, so the result may be null or the old, unusable
     * connection.
     */
    public Connection getDbConnection() {
        if(isCriticalExceptionOccurred)
            return null;
        
        try {
            // If isClosed itself throws, the SQLException branch logs it and the existing
            // connection is returned unchanged.
            if (dbConnection == null || dbConnection.isClosed()) {
                dbConnection = JdbcConnectionHelper.getNewDatabaseConnectionInstance(options);
                // apply settings specific for given DBMS and version
                BLIB.DBG_DEBUG.log("Applying connection initial settings ...");
                applyInitialSettings(dbConnection);
                BLIB.DBG_DEBUG.log("Created new connection");
            } else {
                BLIB.DBG_DEBUG.log("Reused connection");
            }
        }
        catch (SQLException ex) {
            BLIB.DBG_DEBUG.log(ex, "Can't test the database connection. Error: " + ex.getMessage());
        }
        catch (MIRException ex) {
            BLIB.DBG_DEBUG.log(ex, "Can't reconnect to the database server. Error: " + ex.getMessage());
        }
        // A subclass's applyInitialSettings failure leaves the newly opened connection stored here
        // even though its settings were not fully applied.
        return dbConnection;
    }

    public int getDatabaseMajorVersion() {
        return databaseMajorVersion;
    }

    public int getDatabaseMinorVersion() {
        return databaseMinorVersion;
    }

    public String getStrVersion() {
        return strVersion;
    }

    public boolean getStoresLowerCase() {
        return storesLowerCase;
    }

    public boolean getStoresLowerCaseQuoted() {
        return storesLowerCaseQuoted;
    }

    public boolean getStoresMixedCase() {
        return storesMixedCase;
    }

    public boolean getStoresMixedCaseQuoted() {
        return storesMixedCaseQuoted;
    }

    public boolean getStoresUpperCase() {
        return storesUpperCase;
    }

    public boolean getStoresUpperCaseQuoted() {
        return storesUpperCaseQuoted;
    }

    public String getProductName() {
        return productName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverVersion() {
        return driverVersion;
    }

    public int getJdbcMajorVersion() {
        return jdbcMajorVersion;
    }

    public int getJdbcMinorVersion() {
        return jdbcMinorVersion;
    }

    /**
     * True only when loadDatabaseVersion managed to read the JDBC major version; the same pattern
     * holds for the isSupported* methods below.
     */
    public boolean isSupportedJdbcMajorVersion() {
        return jdbcMajorVersion != NOT_SET;
    }

    public boolean isSupportedJdbcMinorVersion() {
        return jdbcMinorVersion != NOT_SET;
    }

    public boolean isSupportedDriverName() {
        return !driverName.isEmpty();
    }

    public boolean isSupportedDriverVersion() {
        return !driverVersion.isEmpty();
    }

    public boolean isSupportedProductName() {
        return !productName.isEmpty();
    }

    public boolean isCaseSensitivePropertiesLoaded() {
        return isCaseSensitivePropertiesLoaded;
    }

    public int getDriverMajorVersion() {
        return driverMajorVersion;
    }

    public int getDriverMinorVersion() {
        return driverMinorVersion;
    }

    /**
     * The cached field is not cleared, so a later getDbConnection sees a closed connection and
     * reconnects.
     */
    public void closeConnection() {
        if (dbConnection != null) try {
        dbConnection.close();
        } catch(SQLException ignore) {}
    }

    /**
     * Runs one statement on the given connection and discards any result set; the caller keeps
     * ownership of conn.
     */
    public void runCommandDirect(Connection conn, String sqlCommand) throws MIRException {
        Statement stmt = null;
        ResultSet rset = null;
        try {
            BLIB.DBG_DEBUG.log(String.format("%s", sqlCommand));
            stmt = conn.createStatement();
            if (stmt.execute(sqlCommand))
                rset = stmt.getResultSet();
        }
        catch (SQLException ex) {
            throw new MIRException(ex);
        }
        finally {
            // The result set is closed before its statement, and close failures are ignored so
            // that they never hide an exception from execute.
            if (rset != null)
                try { rset.close(); } catch (SQLException ignore) {}
            if (stmt != null)
                try { stmt.close(); } catch (SQLException ignore) {}
        }
    }

    /**
     * One-way switch: nothing in this class clears the flag again, so every later getDbConnection
     * and getNewDbConnection call returns null.
     */
    public void setCriticalErrorOn() {
        this.isCriticalExceptionOccurred = true;
    }
    
    /**
     * Reports the flag that setCriticalErrorOn sets.
     */
    public boolean isCriticalErrorOccured() {
        return this.isCriticalExceptionOccurred;
    }

}
