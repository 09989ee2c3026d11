/*
 * Loads view and trigger source text for Teradata servers older than version 15. It first probes
 * whether the parent class's RequestText query runs. If that query throws, it reads the text line
 * by line from DBC.TableText instead, which does not support Unicode, and then continues with the
 * single-connection loadSqlTexts. If the probe succeeds, the parent's loading is used unchanged.
 */
package MITI.bridges.jdbc4.Import.database.teradata.metadata;

import MITI.MIRException;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.objects.Schema;
import MITI.bridges.jdbc4.Import.database.objects.SqlText;
import MITI.messages.MIRModelBridge.BLIB;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

public class Teradata14DatabaseImporter extends TeradataDatabaseImporter {

    public Teradata14DatabaseImporter(ImportOptions options) throws MIRException {
        super(options);
    }

    @Override
    protected void loadSqlTexts(Connection conn, Collection<Schema> schemas) throws MIRException {

        boolean blUnicodeMode= true;
        Statement prepStmt = null;
        ResultSet rsTexts = null;
        // Probe the RequestText query; if it fails, fall back to DBC.TableText
        String sql = getQueryOfRequestTextForViewsTriggers();
        try {
            prepStmt = createStatement(conn);
            rsTexts = prepStmt.executeQuery(sql);
        } catch (SQLException sqle) {
            BLIB.DBG_DEBUG.log("SQLException code is '"+sqle.getErrorCode()+"'. Response row size overflow probably occurred when executing the query. Using DBC.TableText that doesn't support unicode.");
            // Any SQLException switches to the fallback, not just the row-size overflow named in
            // the log message.
            blUnicodeMode= false;
        } finally {
            close(rsTexts);
            close(prepStmt);
        }
        if(!blUnicodeMode) {
            // Restricts the rows to kinds 'V' and 'G' outside the system schemas. Ordering by
            // LineNo keeps each object's text fragments in source order.
            sql = "LOCKING ROW FOR ACCESS SELECT DatabaseName, TableName, TableKind, LineNo, TRIM(RequestText) " +
                    "FROM DBC.TableText WHERE 1=1 " + this.buildSchemaCondition("DatabaseName") +
                    " AND TableKind IN('V','G') " +
                    this.buildSystemObjectsCondition("TRIM(DatabaseName)", "NOT IN (", this.systemSchemes + ")") +
                    " ORDER BY DatabaseName, TableName, LineNo";
            try {
                prepStmt = createStatement(conn);
                rsTexts = prepStmt.executeQuery(sql);
                while (rsTexts.next()) {
                    String schemaName = makeUpper(rsTexts.getString(1));
                    String dbObjName = makeUpper(rsTexts.getString(2));
                    String kind = rsTexts.getString(3);
                    int line = rsTexts.getInt(4);
                    String text = rsTexts.getString(5);
                    SqlText tmpText = new SqlText(null, schemaName, dbObjName);
                    tmpText.setObjectType(getSqlTextType(kind));
                    tmpText.setSqlText(text);
                    // The DBC line number becomes the fragment position, so the fragments of one
                    // object can be put back together in order.
                    tmpText.setPosition(line);
                    addSqlText(tmpText);
                }
            } catch (SQLException sqle) {
                throw prepareLoadDbObjectsException(sql, sqle);
            } finally {
                close(rsTexts);
                close(prepStmt);
            }
            // After the fragments are collected, loading continues through the overload that takes
            // only the connection.
            loadSqlTexts(conn);
        } else {
            super.loadSqlTexts(conn, schemas);
        }

    }
}
