/*
 * Holds shared string constants for attribute types and default values, plus per-platform tables
 * of DefaultValueInfo entries. Each table lists the default values offered for one platform, and
 * each entry ties together a label, the text used as the default, and a built-in id drawn from the
 * BI_ID constants. Callers read the public static arrays directly; nothing in this class picks a
 * table for a given platform, so the caller chooses which array applies.
 */
package MITI.bridges.ca.erwin9xml.Common;

public class Erwin9Common
{
    /**
     * Attribute type codes are strings, so they must be compared with equals(); string order does
     * not follow numeric order, e.g. "100" sorts before "20".
     */
    public static final String ATTRIBUTE_TYPE_KEY = "0";

    public static final String ATTRIBUTE_TYPE_VIEW = "20";

    public static final String ATTRIBUTE_TYPE_OBJECT = "30";

    public static final String ATTRIBUTE_TYPE_ARRAY = "50";

    public static final String ATTRIBUTE_TYPE_NONKEY = "100";

    // Static definition for DBMS Default Values
    
    public static final String DEF_VAL_NULL = "NULL";
    public static final String DEF_VAL_USER = "USER";
    public static final String DEF_VAL_CURRENT_USER = "CURRENT_USER";
    public static final String DEF_VAL_System_Generated = "System Generated";
    public static final String DEF_VAL_WITH_DEFAULT = "WITH DEFAULT";
    /**
     * Built-in ids are strings as well; two tables below repeat the literal "241" instead of
     * naming BI_ID_System_Generated, which holds the same text, so matching must compare by value,
     * not by reference.
     */
    public static final String BI_ID_System_Generated = "241";
    public static final String BI_ID_NULL = "242";
    public static final String BI_ID_USER = "243";
    public static final String BI_ID_CURRENT_SQLID = "244";
    public static final String BI_ID_CURRENT_TIMESTAMP = "270";
    public static final String BI_ID_CURRENT_USER = "271";
    public static final String BI_ID_SESSION_USER = "272";
    /**
     * BI_ID_SESSION and BI_ID_SESSION_USER both hold "272", so mapping an id back to a constant
     * cannot tell them apart; the Teradata table uses BI_ID_SESSION while the SQL Server, SQL
     * Azure and DB2 UDB tables use BI_ID_SESSION_USER.
     */
    public static final String BI_ID_SESSION = "272";
    public static final String BI_ID_SYSTEM_USER = "273";
    public static final String BI_ID_TODAY = "274";
    public static final String BI_ID_SITENAME = "275";
    public static final String BI_ID_DBSERVERNAME = "276";
    public static final String BI_ID_Not_Default = "277";
    public static final String BI_ID_CURRENT_TIME = "282";
    public static final String BI_ID_CURRENT_DATE = "283";
    public static final String BI_ID_CURRENT = "289";
    public static final String BI_ID_EMPTY_CLOB = "382";
    public static final String BI_ID_EMPTY_DBCLOB = "383";
    public static final String BI_ID_EMPTY_BLOB = "384";
    public static final String BI_ID_CURRENT_SCHEMA = "385";
    public static final String BI_ID_CURRENT_MEMBER = "393";
    public static final String BI_ID_EMPTY_NCLOB = "396";
    /**
     * Entries labelled System Generated carry WITH DEFAULT as their value, so label and value are
     * not interchangeable when writing or matching a default.
     */
    public static DefaultValueInfo DefaultValueAS400Array[] = { new DefaultValueInfo(DEF_VAL_NULL, DEF_VAL_NULL, BI_ID_NULL), new DefaultValueInfo(DEF_VAL_System_Generated, DEF_VAL_WITH_DEFAULT, BI_ID_System_Generated)  };
    
    public static DefaultValueInfo DefaultValueDB2390Array[] = { new DefaultValueInfo(DEF_VAL_NULL, DEF_VAL_NULL, BI_ID_NULL), 
								new DefaultValueInfo(DEF_VAL_USER, DEF_VAL_USER, BI_ID_USER),
								new DefaultValueInfo(DEF_VAL_System_Generated, DEF_VAL_WITH_DEFAULT, BI_ID_System_Generated),
								new DefaultValueInfo("CURRENT SQLID", "CURRENT SQLID", BI_ID_CURRENT_SQLID) };
    /**
     * For the EMPTY_ entries the value adds a trailing "()" to the label, e.g. label EMPTY_BLOB
     * has value EMPTY_BLOB(); a stored default of EMPTY_BLOB() therefore matches the value field
     * but not the label.
     */
    public static DefaultValueInfo DefaultValueDB2UDBArray[] = { new DefaultValueInfo(DEF_VAL_NULL, DEF_VAL_NULL, BI_ID_NULL),
							  	new DefaultValueInfo("CURRENT_DATE", "CURRENT_DATE", BI_ID_CURRENT_DATE),
							  	new DefaultValueInfo("CURRENT MEMBER", "CURRENT MEMBER", BI_ID_CURRENT_MEMBER),
							  	new DefaultValueInfo("CURRENT_SCHEMA", "CURRENT_SCHEMA", BI_ID_CURRENT_SCHEMA),
							  	new DefaultValueInfo("CURRENT_TIME", "CURRENT_TIME", BI_ID_CURRENT_TIME),
							  	new DefaultValueInfo("CURRENT_TIMESTAMP", "CURRENT_TIMESTAMP", BI_ID_CURRENT_TIMESTAMP),
							  	new DefaultValueInfo("EMPTY_BLOB", "EMPTY_BLOB()", BI_ID_EMPTY_BLOB),
							  	new DefaultValueInfo("EMPTY_CLOB", "EMPTY_CLOB()", BI_ID_EMPTY_CLOB),
							  	new DefaultValueInfo("EMPTY_DBCLOB", "EMPTY_DBCLOB()", BI_ID_EMPTY_DBCLOB),
							  	new DefaultValueInfo("EMPTY_NCLOB", "EMPTY_NCLOB()", BI_ID_EMPTY_NCLOB),
							  	new DefaultValueInfo("SESSION_USER", "SESSION_USER", BI_ID_SESSION_USER),
							  	new DefaultValueInfo("SYSTEM_USER", "SYSTEM_USER", BI_ID_SYSTEM_USER),
							  	new DefaultValueInfo(DEF_VAL_USER, DEF_VAL_USER, BI_ID_USER),
							  	new DefaultValueInfo("System Generated", "WITH DEFAULT", "241") };
    public static DefaultValueInfo DefaultValueInformixArray[] = { new DefaultValueInfo(DEF_VAL_NULL, DEF_VAL_NULL, BI_ID_NULL),
							  	new DefaultValueInfo(DEF_VAL_USER, DEF_VAL_USER, BI_ID_USER),
							  	new DefaultValueInfo("TODAY", "TODAY", BI_ID_TODAY),
							  	new DefaultValueInfo("SITENAME", "SITENAME", BI_ID_SITENAME),
							  	new DefaultValueInfo("DBSERVERNAME", "DBSERVERNAME", BI_ID_DBSERVERNAME),
							  	new DefaultValueInfo("CURRENT", "CURRENT", BI_ID_CURRENT) };
    /**
     * Holds the same six entries in the same order as DefaultValueSQLServerArray, but as separate
     * instances, so editing an entry in one table leaves the other unchanged.
     */
    public static DefaultValueInfo DefaultValueSQLAzureArray[] = { new DefaultValueInfo(DEF_VAL_NULL, DEF_VAL_NULL, BI_ID_NULL),
							  	new DefaultValueInfo(DEF_VAL_USER, DEF_VAL_USER, BI_ID_USER),
							  	new DefaultValueInfo("CURRENT_TIMESTAMP", "CURRENT_TIMESTAMP", BI_ID_CURRENT_TIMESTAMP),
							  	new DefaultValueInfo(DEF_VAL_CURRENT_USER, DEF_VAL_CURRENT_USER, BI_ID_CURRENT_USER),
							  	new DefaultValueInfo("SESSION_USER", "SESSION_USER", BI_ID_SESSION_USER),
							  	new DefaultValueInfo("SYSTEM_USER", "SYSTEM_USER", BI_ID_SYSTEM_USER) };
    public static DefaultValueInfo DefaultValueSQLServerArray[] = { new DefaultValueInfo(DEF_VAL_NULL, DEF_VAL_NULL, BI_ID_NULL),
							  	new DefaultValueInfo(DEF_VAL_USER, DEF_VAL_USER, BI_ID_USER),
							  	new DefaultValueInfo("CURRENT_TIMESTAMP", "CURRENT_TIMESTAMP", BI_ID_CURRENT_TIMESTAMP),
							  	new DefaultValueInfo(DEF_VAL_CURRENT_USER, DEF_VAL_CURRENT_USER, BI_ID_CURRENT_USER),
							  	new DefaultValueInfo("SESSION_USER", "SESSION_USER", BI_ID_SESSION_USER),
							  	new DefaultValueInfo("SYSTEM_USER", "SYSTEM_USER", BI_ID_SYSTEM_USER) };
    /**
     * Values here use mixed case, e.g. label NULL with value Null and label USER with value User,
     * so a case-sensitive comparison between label and value fails for these two entries.
     */
    public static DefaultValueInfo DefaultValueTeradataArray[] = { new DefaultValueInfo(DEF_VAL_NULL, "Null", BI_ID_NULL),
							  new DefaultValueInfo(DEF_VAL_USER, "User", BI_ID_USER),
							  new DefaultValueInfo("System Generated", "WITH DEFAULT", "241"),
							  new DefaultValueInfo("CURRENT_DATE", "CURRENT_DATE", BI_ID_CURRENT_DATE),
							  new DefaultValueInfo("CURRENT_TIME", "CURRENT_TIME", BI_ID_CURRENT_TIME),
							  new DefaultValueInfo("SESSION", "SESSION", BI_ID_SESSION),
							  new DefaultValueInfo("CURRENT_TIMESTAMP", "CURRENT_TIMESTAMP", BI_ID_CURRENT_TIMESTAMP) };

    /**
     * Holds one default-value choice; its three public fields are set by the constructor, and each
     * table above creates its own instances rather than sharing them.
     */
    public static class DefaultValueInfo
    {
        /**
         * Label for the choice, e.g. CURRENT MEMBER.
         */
        public String DefaultValueName;
        /**
         * Text of the default, which can differ from the label, e.g. WITH DEFAULT for System
         * Generated or EMPTY_CLOB() for EMPTY_CLOB.
         */
        public String DefaultValue;
        /**
         * Built-in id as a string; every table entry above uses one of the BI_ID values.
         */
        public String Builtin_Id;

        public DefaultValueInfo(String defName, String defValue, String builtinId)
        {
            DefaultValueName = defName;
            DefaultValue = defValue;
            Builtin_Id = builtinId;
        }
    }
}
