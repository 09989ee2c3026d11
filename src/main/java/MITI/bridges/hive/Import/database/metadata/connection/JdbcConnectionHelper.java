/*
 * Opens JDBC connections from connection options through one lazily created shared instance.
 * getNewDatabaseConnectionInstance creates that instance inside a class-level lock and hands the
 * work to createConnection. createConnection connects through getConnection, marks the connection
 * read-only and, where the driver supports it, sets the read-uncommitted isolation level. Failures
 * are logged and rethrown as MIRException.
 */
package MITI.bridges.hive.Import.database.metadata.connection;

import MITI.MIRException;
import MITI.bridges.hive.Import.database.mimb.IJDBConnectionOptions;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

public class JdbcConnectionHelper {

    /**
     * Created on first use inside the synchronized static method, which also serializes every
     * connection attempt made through it.
     */
    static JdbcConnectionHelper inst = null;

    public synchronized static Connection getNewDatabaseConnectionInstance(IJDBConnectionOptions options) throws  MIRException {
        if(inst == null)
            inst = new JdbcConnectionHelper();

        return inst.createConnection(options);
    }

    public Connection createConnection(IJDBConnectionOptions options) throws MIRException {
        final String dbURL = options.getConnectionString();
        final String dbUser = options.getUser();
        final String dbPswd = options.getPassword();
        
        BLIB.DBG_DEBUG.log("Connecting to " + dbURL + "...");
       try {
            Connection res;
            res = getConnection(dbURL, dbUser, dbPswd, options.getDriverProperties());
            MBI_JDBC4.DBG_CONNECTED.log();
            // Failures while tuning the connection are only logged, so the caller still receives a
            // working connection with the driver's default settings.
            try {
                res.setReadOnly(true);
                DatabaseMetaData dbmd = res.getMetaData();
                // The isolation level is changed only when the metadata reports read-uncommitted
                // support, because otherwise the driver may reject the call.
                if (dbmd.supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED)) {
                    res.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                }
            } catch (Exception ex) {
                BLIB.DBG_DEBUG.log(ex, "Can't set some connection properties." + ((ex.getMessage() == null) ? "" : (" Error: " + ex.getMessage())));
            }
            return res;
        } catch (NullPointerException ex) {
            throw new MIRException(ex.getMessage(), ex);
        } catch (SQLException ex) {
            throw new MIRException(ex.getMessage(), ex);
        } catch (Throwable th) {
            th.printStackTrace();
            throw new MIRException(th.getMessage(), th);
        }
    }

    private Connection getConnection(String connStr, String user, String pass, Properties props) throws SQLException {
        Connection conn = null;
        // Credentials from the options are added only when the properties lack those keys, and on
        // failure each property is logged with the password masked before the error is rethrown.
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
                for(Map.Entry<?, ?> e : props.entrySet()){
                    final String key = (String) e.getKey();
                    final String val = (String) e.getValue();
                    BLIB.DBG_DEBUG.log("\t"+ key +": "+ ("password".equals(key) ? "***" : val));
                }
                throw new SQLException(ex);
            }
        }
        else if(user != null && !user.isEmpty())
            conn = DriverManager.getConnection(connStr, user, pass);
        else
            conn = DriverManager.getConnection(connStr);

        return conn;
    }
}
