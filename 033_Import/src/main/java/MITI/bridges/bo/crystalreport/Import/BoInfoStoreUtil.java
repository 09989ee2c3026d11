/*
 * Runs SELECT queries against a BusinessObjects InfoStore and returns the matched objects as
 * lists. The public query methods build a column list, table and condition. They pass these to the
 * three-argument rawQuery, which assembles the statement and calls the one-argument rawQuery to
 * execute it and convert the result with toList. Failed queries are logged and yield null. A query
 * that ran without error gives a list, possibly empty. getProperty reads single property values by
 * key.
 */
package MITI.bridges.bo.crystalreport.Import;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.IProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BoInfoStoreUtil {

    private IInfoStore iStore;
    private MIRLogger logger;

    /* Constants */
	
    private final static String BOKIND_CRYSTAL = "CrystalReport";
    private final static String BOKIND_UNIVERSE = "Universe";
    private final static String BOKIND_SERVER = "Server";
    
    public BoInfoStoreUtil(IInfoStore i, MIRLogger l) {
	iStore = i;
	logger = l;
    }

    /**
     * Returns null only when the query throws SDKException, so callers can tell a failed query
     * from one that matched nothing.
     */
    private List<IInfoObject> rawQuery(String query) {

	IInfoObjects is = null;

	try {
	    is = iStore.query(query);
	} catch (SDKException e) {
	    BLIB.DBG_DEBUG.log(logger, e, new Object[]{"The InfoStore query failed: '" + query + "'"});
	    return(null);
	}

	return(toList(is));
    }
	
    private List<IInfoObject> rawQuery(String columns, String table, String condition) {

	String query;

	query = "SELECT " + columns + " FROM " + table;
	// The WHERE clause is left out for a null or empty condition, e.g. ("SI_ID", "CI_INFOOBJECTS",
	// "") gives "SELECT SI_ID FROM CI_INFOOBJECTS".
	if (condition != null && condition.length() > 0) {
	    query += " WHERE " + condition;
	}

	return(rawQuery(query));
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted literal, e.g. O'Neil becomes
     * O''Neil.
     */
    private static String quoteLiteral(String value) {
	if (value == null) {
	    return(null);
	}
	return(value.replace("'", "''"));
    }

    /**
     * Gives the first row, or null when the query failed or matched nothing; no ORDER BY is added,
     * so with several matches the InfoStore decides which comes first.
     */
    private IInfoObject querySingleObject(String columns, String table, String condition) {

	List<IInfoObject> result;

	result = rawQuery(columns, table, condition);

	if (result != null && result.size() > 0) {
	    return(result.get(0));
	}

	return(null);
    }
	
    /**
     * obj must be non-null; a missing properties bag yields null.
     */
    public Object getProperty(IInfoObject obj, Object key) {

	IProperties p = null;

	p = obj.properties();
	if (p != null) {
	    return(getProperty(p, key));
	}

	return(null);
    }

    public Object getProperty(IProperties properties, Object key) {

	IProperty prop = properties.getProperty(key);
	if (prop == null) {
	    return(null);
	}
	return(prop.getValue());
    }
	
    private List<IInfoObject> toList(IInfoObjects is) {

	List<IInfoObject> results = new ArrayList<IInfoObject>();
	Iterator <IInfoObject> i;
	IInfoObject obj;

	// A null result set becomes an empty, modifiable list rather than null.
	if (is == null) {
	    return(results);
	}

	for (i = is.iterator(); i.hasNext(); ) {
	    obj = i.next();
	    results.add(obj);
	}
	return(results);
    }

    public List<IInfoObject> queryServers(String serverKind) {

	String columns, table, condition;

	columns = "SI_SERVER_KIND" +
            ", SI_NAME" +
            ", SI_FRIENDLY_NAME" +
            ", SI_SERVER_NAME" +
            ", SI_DISABLED" + 
            ", SI_COMMUNICATION_PROTOCOL" +
            ", SI_SERVER_IS_ALIVE";
	
	columns += ", SI_CURRENT_DISABLED_STATE, SI_CURRENT_COMMAND_LINE";
	table = "CI_SYSTEMOBJECTS";
	// serverKind is quoted here, while BOKIND_SERVER is a fixed constant and is inserted as is.
	condition = "SI_KIND='" + BOKIND_SERVER + "' AND SI_SERVER_KIND='" + quoteLiteral(serverKind) + "'";

	return(rawQuery(columns, table, condition) );
    }

    public IInfoObject queryCrystalReport(int objId) {

	String columns, table, condition;
	
	columns = "SI_ID" +
            ", SI_NAME" +
            ", SI_PROCESSINFO" +
            ", SI_REPORT_ENGINE_TYPE" +
            ", SI_CRVERSION" +
            ", SI_DESCRIPTION" +
            ", SI_KEYWORD" +
            ", SI_OWNER" +
            ", SI_AUTHOR";

	table = "CI_INFOOBJECTS";
	// objId is an int, so it is inserted unquoted; SI_INSTANCE=0 keeps only non-instance objects.
	condition = "SI_ID=" + objId;
	condition += " And SI_KIND='" + BOKIND_CRYSTAL + "'";
	condition += " And SI_INSTANCE=0 ";
		
	return(querySingleObject(columns, table, condition) );
	
    }

    public IInfoObject queryUniverseByCUID(String universeCUID) {

	String columns, table, condition;

	columns = "SI_ID, SI_NAME, SI_CUID, SI_DESCRIPTION";
	table = "CI_APPOBJECTS";

	condition = "SI_CUID='" + quoteLiteral(universeCUID) + "'";
	condition += " AND SI_KIND='" + BOKIND_UNIVERSE + "' ";
	
	return(querySingleObject(columns, table, condition) );
    }

}
