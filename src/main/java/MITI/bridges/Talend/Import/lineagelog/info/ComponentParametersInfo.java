/*
 * Holds the parameters logged for one component run under the componentparameters category. Gson
 * fills the fields from connector_id, P_table.tableName and P_QUERY, and leaves each field null
 * when its key is absent.
 */
package MITI.bridges.Talend.Import.lineagelog.info;

import com.google.gson.annotations.SerializedName;

public class ComponentParametersInfo extends BasicInfo {
    @SerializedName("connector_id")
    String componentId=null;
    
    @SerializedName("P_table.tableName")
    String tableName=null;
    
    @SerializedName("P_QUERY")
    String query=null;

    public String getComponentId()
    {
        return componentId;
    }

    public String getTableName()
    {
        return tableName;
    }
    
    public String getQuery()
    {
        return query;
    }
}
