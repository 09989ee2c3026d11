/*
 * Turns the host, user, password, schema, table and miscellaneous bridge parameters into Teradata
 * import options and supplies the importers that read the database. createOptions completes the
 * JDBC URL, either by adding TMODE=ANSI and CHARSET=UTF16 when they are absent or by only warning
 * when a full connection string the user supplied sets other values. It then fills the options and
 * builds the SQL filters for schemas and tables. getDatabaseImporter creates one importer per
 * bridge instance and picks the Teradata 14 variant when the server's major version is below 15.
 */
package MITI.bridges.jdbc4.Import.database.teradata;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.DualModelImport;
import MITI.bridges.jdbc4.Import.database.ImportBridge;
import MITI.bridges.jdbc4.Import.database.metadata.DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.metadata.StreamingLoader;
import MITI.bridges.jdbc4.Import.database.metadata.connection.DatabaseEnvironmentImporter;
import MITI.bridges.jdbc4.Import.database.mimb.ImportOptions;
import MITI.bridges.jdbc4.Import.database.multimodel.DirectoryImporterAbstract;
import MITI.bridges.jdbc4.Import.database.objects.DbObject;
import MITI.bridges.jdbc4.Import.database.teradata.metadata.Teradata14DatabaseImporter;
import MITI.bridges.jdbc4.Import.database.teradata.metadata.TeradataDatabaseImporter;
import MITI.bridges.sqlfilter.SqlFilterParser;
import MITI.bridges.sqlfilter.SqlFilterPrinter;
import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.messages.MIRJdbcTeradata.MBI_JDBCTERA;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.MessageLiteral;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeradataImportBridge extends ImportBridge implements DualModelImport {
    private TeradataDatabaseImporter dbImporter=null;

    public TeradataImportBridge() {
        // This sets a static flag, so every DbObject in the process runs in truncate mode once any
        // bridge instance has been constructed.
        DbObject.isTruncateMode = true;
    }

    /**
     * Each pattern captures the option's value up to the next comma or the end of the line. For
     * example, "CHARSET=ASCII,TMODE=TERA" yields "ASCII" for the charset pattern.
     */
    static final Pattern charsetPattern=Pattern.compile("CHARSET\\s*=\\s*([^,]+)",Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);
    static final Pattern tmodePattern=Pattern.compile("TMODE\\s*=\\s*([^,]+)",Pattern.CASE_INSENSITIVE|Pattern.MULTILINE);

    @Override
    protected ImportOptions createOptions(BridgeOptions bridgeOptions) throws MIRException {
        String dbmsHost = bridgeOptions.getValue(MBI_JDBCTERA.BP_DBMS_HOST, false);
        String user = bridgeOptions.getValue(MBI_JDBCTERA.BP_USER, false);
        String password = bridgeOptions.getValue(MBI_JDBC4.BP_PASSWORD, false);
        String schemas = bridgeOptions.getValue(MBI_JDBCTERA.BP_TERADATA_SCHEMA, false);
        String tables = bridgeOptions.getValue(MBI_JDBC4.BP_TABLES, false);
        String miscellaneous = bridgeOptions.getValue(MBI_JDBCTERA.BP_MISCELLANEOUS_TERADATA, false);

        final String defaultCharset="UTF16";
        final String defaultTmode="ANSI";
        String jdbcUrl=buildJdbcUrl("jdbc:teradata://",dbmsHost);

        // When buildJdbcUrl hands back the host value itself, the URL is used as given. Its
        // CHARSET and TMODE values are only checked, never changed.
        if (jdbcUrl.equalsIgnoreCase(dbmsHost)) { // host field already holds a full connection string
            String msg="Using customer provided connection string '"+jdbcUrl+"'";
            BLIB.DBG_DEBUG.log(msg);
            testOption(charsetPattern,jdbcUrl,1,defaultCharset, MBI_JDBCTERA.WRN_UNEXPECTED_CHARSET);
            testOption(tmodePattern,jdbcUrl,1,defaultTmode, MBI_JDBCTERA.WRN_UNEXPECTED_TMODE);
        } else {
            int parameters= jdbcUrl.indexOf("/",jdbcUrl.indexOf("//")+2);
            if (parameters==-1) { // no parameters in the host name yet
                jdbcUrl+="/TMODE="+defaultTmode+","+
                        "CHARSET="+defaultCharset;
            } else {
                // Whitespace is stripped so that "TMODE = TERA" still counts as present. For
                // example, "…//host/TMODE=TERA" gets only ",CHARSET=UTF16" appended.
                String postfix=jdbcUrl.substring(parameters+1).replaceAll("\\s+","");
                if (!postfix.toUpperCase().contains("TMODE="))
                    jdbcUrl+=","+"TMODE="+defaultTmode;
                if (!postfix.toUpperCase().contains("CHARSET="))
                    jdbcUrl+=","+"CHARSET="+defaultCharset;
            }
            printJdbcUrlConstructedLogMessage(jdbcUrl);
        }

        ImportOptions options = new ImportOptions("com.teradata.jdbc.TeraDriver", jdbcUrl);
        initCommonOptions(options, bridgeOptions);

        options.setUser(user);
        options.setPassword(password);

        options.setSchemas(schemas);
        createFilters(options, schemas, tables);

        options.setMiscellaneous(miscellaneous);

        return options;
    }

    /**
     * Logs the warning only when the option is present with a different value, compared
     * case-insensitively. A missing option produces no warning, and only the first match is
     * checked.
     */
    private void testOption(Pattern pattern, String jdbcUrl, int group, String expectedValue, MessageLiteral warningMessage) {
        Matcher matcher = pattern.matcher(jdbcUrl);
        if (matcher.find()) {
            String toVerify=matcher.group(group);   // count from 1 as there's only one group in pattern
            if (!toVerify.equalsIgnoreCase(expectedValue)) {
                warningMessage.log();
            }
        }
    }


    /**
     * Create filters on schemas and tables based on their patterns
     */
    public void createFilters(ImportOptions options, String schemaPattern, String tablePattern) {
        // The schema and table patterns are parsed the same way and differ only in the target type
        // passed to the printer.
        options.setSchemasFilter(new SqlFilterPrinter(new SqlFilterParser(schemaPattern),
                SqlFilterPrinter.TargetType.Schema, false));
        options.setTableFilter(new SqlFilterPrinter(new SqlFilterParser(tablePattern),
                SqlFilterPrinter.TargetType.Table, false));
    }

    @Override
    protected boolean isSchemaParameter(String parameterId) {
        // Only the Teradata schema parameter counts as a schema parameter, not the generic JDBC
        // one.
        return parameterId.equals(MBI_JDBCTERA.BP_TERADATA_SCHEMA.getParameterId());
    }

    @Override
    public DatabaseImporter getDatabaseImporter(String modelId) throws MIRException {
        // The importer is built once and reused for every later call, whatever modelId is passed.
        if (dbImporter ==null) {
            dbImporter = new TeradataDatabaseImporter(options);
            // The default importer is created first because the server version is read from its
            // database environment. For example, version 14.10 replaces it with
            // Teradata14DatabaseImporter, while 15.0 keeps it.
            DatabaseEnvironmentImporter env= dbImporter.getDatabaseEnvironment();
            if (env.getDatabaseMajorVersion() < 15) { // Teradata 14 backward compatibility
                dbImporter = new Teradata14DatabaseImporter(options);
                BLIB.DBG_DEBUG.log("Created Teradata "+env.getDatabaseMajorVersion()+"."+env.getDatabaseMinorVersion()+" compatible instance.");
            }
        }
        return dbImporter;
    }

    @Override
    protected DirectoryImporterAbstract getDirectoryImporter(BridgeOptions bridgeOptions, StreamingLoader streamingLoader) {
        return new TeradataDirectoryImporter();
    }
}
