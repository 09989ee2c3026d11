/*
 * Builds Crystal Enterprise InfoStore query strings from SELECT, FROM and WHERE pieces and runs
 * them through the stored IInfoStore, copying the hits into lists. The public query methods fix
 * the fields, the table and the kind filters for servers, for a single Crystal report and for a
 * universe by CUID, and then go through rawQuery. querySingleObject keeps only the first hit. A
 * failed query is logged through the shared logger and yields null, while a query with no hits
 * yields an empty list, so callers of queryServers must handle both. The getProperty helpers read
 * one property value and return null when it is absent.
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

/**
 * This class wraps up some Crystal Enterprise queries...
 */
public class BoInfoStoreUtil
{
    //
    // Data
    private IInfoStore iStore;
    /**
     * Used only to log failed queries at debug level, together with the SQL text.
     */
    private MIRLogger logger;

    //
    // Important BO kinds
    private static final String BOKIND_CRYSTAL = "CrystalReport";
    private static final String BOKIND_SERVER = "Server";
    private static final String BOKIND_UNIVERSE = "Universe";
    /**
     * Accepted alongside BOKIND_UNIVERSE, so a CUID lookup matches either kind of universe.
     */
    private static final String BOKIND_DSL_UNIVERSE = "DSL.MetaDataFile";


    //------------------------------------------
    // Constructor...
    //------------------------------------------
    public BoInfoStoreUtil(IInfoStore iStore, MIRLogger logger)
    {
        this.iStore = iStore;
        this.logger = logger;
    }

    //------------------------------------------
    // Query Methods...
    //------------------------------------------
    //
    // Raw Queries...
    private List<IInfoObject> rawQuery(String sql)
    {
        IInfoObjects objects = null;

        try
        {
            objects = iStore.query(sql);
        }
        catch (SDKException e)
        {
            BLIB.DBG_DEBUG.log(logger, e, new Object[]{"The InfoStore query failed: '" + sql + "'"});
            // Null tells the caller the query failed; an empty list means it ran and found
            // nothing.
            return null;
        }

        return toList(objects);
    }

    private List<IInfoObject> rawQuery(String what, String from, String where)
    {
        String sql = "SELECT " + what + " FROM " + from;

        // A null or empty condition leaves out the clause entirely, so what "SI_NAME" from
        // "CI_SYSTEMOBJECTS" gives "SELECT SI_NAME FROM CI_SYSTEMOBJECTS".
        if ((where != null) && (where.length() > 0))
            sql += " WHERE " + where;

        return rawQuery(sql);
    }

    //
    // Tries to return one object...
    private IInfoObject querySingleObject(String what, String from, String where)
    {
        List<IInfoObject> list = rawQuery(what, from, where);

        // A failed query (null) and no hits (empty list) both give null, and any matches after the
        // first are dropped.
        if ((list != null) && (list.size() > 0))
        {
            return list.get(0);
        }

        return null;
    }

    //
    // Escapes single quotes of a value placed inside a quoted query literal...
    private static String escapeLiteral(String value)
    {
        if (value == null)
            return null;

        // Doubling each quote keeps the value inside its quoted literal, so O'Brien becomes
        // O''Brien; a null value comes back as null and is then concatenated as the text "null".
        return value.replace("'", "''");
    }

    public Object getProperty(IInfoObject obj, Object id)
    {
        // obj must not be null; an object without properties gives null, the same as a missing
        // property.
        IProperties properties = obj.properties();

        if (properties != null)
        {
            return getProperty(properties, id);
        }

        return null;
    }

    public Object getProperty(IProperties properties, Object id)
    {
        // A missing property and a property whose value is null both give null, so callers cannot
        // tell them apart.
        IProperty prop = properties.getProperty(id);

        if (prop == null)
        {
            return null;
        }

        return prop.getValue();
    }

    @SuppressWarnings("rawtypes")
    private List<IInfoObject> toList(IInfoObjects objects)
    {
        List<IInfoObject> list = new ArrayList<IInfoObject>();

        // A null result set becomes an empty list rather than null.
        if (objects != null)
        {
            for (Iterator iter = objects.iterator(); iter.hasNext();)
            {
                // The SDK collection is raw, so each element is cast on the assumption that it is
                // an IInfoObject.
                IInfoObject obj = (IInfoObject) iter.next();
                list.add(obj);
            }
        }

        return list;
    }

    //
    // Queries the list of servers of the specified kind...
    public List<IInfoObject> queryServers(String kind)
    {
        // Field to retrieve...
        String what = "SI_SERVER_KIND";
        // Every appended field starts with ", " so the pieces join into one comma-separated SELECT
        // list.
        what += ", SI_NAME";
        what += ", SI_FRIENDLY_NAME";
        what += ", SI_SERVER_NAME";
        what += ", SI_DISABLED";
        what += ", SI_COMMUNICATION_PROTOCOL";
        what += ", SI_SERVER_IS_ALIVE";

        what += ", SI_CURRENT_DISABLED_STATE";
        what += ", SI_CURRENT_COMMAND_LINE";

        // Objects to select from...
        String from = "CI_SYSTEMOBJECTS";

        // Query conditions...
        String where = "SI_KIND='" + BOKIND_SERVER + "'";
        where += " AND SI_SERVER_KIND='" + escapeLiteral(kind) + "'";

        // Run query...
        return rawQuery(what, from, where);
    }

    //
    // Queries the Crystal Report corresponding to the id passed...
    public IInfoObject queryCrystalReport(int id)
    {
        // Field to retrieve...
        String what = "SI_ID";
        what += ", SI_NAME";
        what += ", SI_PROCESSINFO";
        what += ", SI_REPORT_ENGINE_TYPE";
        what += ", SI_CRVERSION";
        what += ", SI_DESCRIPTION";
        what += ", SI_KEYWORD";
        what += ", SI_OWNER";
        // The WHERE clause that follows matches this numeric id, limits hits to the Crystal report
        // kind and keeps only SI_INSTANCE=0, which excludes report instances.
        what += ", SI_AUTHOR";

        // Objects to select...
        String from = "CI_INFOOBJECTS";

        // Query conditions...
        String where = "SI_ID=" + id;
        where += " And SI_KIND='" + BOKIND_CRYSTAL + "'";
        where += " And SI_INSTANCE=0 ";

        // Run the query...
        return querySingleObject(what, from, where);
    }

    //
    // Queries the Universe corresponding to the CUID passed...
    public IInfoObject queryUniverseByCUID(String cuid)
    {
        // Field to retrieve...
        String what = "SI_ID";
        what += ", SI_NAME";
        what += ", SI_CUID";
        // The CUID is escaped before it is quoted, and the kind test is bracketed so that the OR
        // cannot override the CUID match.
        what += ", SI_DESCRIPTION";

        // Objects to select...
        String from = "CI_APPOBJECTS";

        // Query conditions...
        String where = "SI_CUID='" + escapeLiteral(cuid) + "'";
        where += " AND (SI_KIND='" + BOKIND_UNIVERSE + "' OR SI_KIND='" + BOKIND_DSL_UNIVERSE + "') ";

        // Run the query...
        return querySingleObject(what, from, where);
    }
}
