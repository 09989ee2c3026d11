/*
 * Holds one parsed line of a lineage log: severity, category, event id and a custom info object.
 * Gson builds it through the nested deserializer named in the JsonAdapter annotation. That
 * deserializer reads the plain fields by key, then picks the custom info class from the category,
 * so each record's info type follows its category.
 */
package MITI.bridges.Talend.Import.lineagelog;

import MITI.bridges.Talend.Import.lineagelog.info.BasicInfo;
import MITI.bridges.Talend.Import.lineagelog.info.ComponentParametersInfo;
import MITI.bridges.Talend.Import.lineagelog.info.SchemaInfo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@JsonAdapter(LineageLogRecord.Deserializer.class)
public class LineageLogRecord {
    String  severity;
    String  category;
    BasicInfo customInfo;
    String eventId;

    public String getSeverity()
    {
        return severity;
    }

    public String getCategory()
    {
        return category;
    }
    
    public BasicInfo getCustomInfo()
    {
        return customInfo;
    }

    public String getEventId()
    {
        return eventId;
    }

    /**
     * Maps a category to its info class. Lookup is an exact, case-sensitive string match, and a
     * missing category, used as a null key, finds nothing.
     */
    private static Map<String, Class<? extends BasicInfo>> infoClasses=new HashMap<>();
    static
    {
        infoClasses.put("componentparameters", ComponentParametersInfo.class);
        infoClasses.put("schema", SchemaInfo.class);
    }
    
    
    public static class Deserializer implements JsonDeserializer<LineageLogRecord>
    {
        @Override
        public LineageLogRecord deserialize(JsonElement je, Type type, JsonDeserializationContext jdc) throws JsonParseException
        {
            LineageLogRecord lfinfo = new LineageLogRecord();
            JsonObject jsObj=je.getAsJsonObject();
            
            if (jsObj.has("severity"))
            {
                lfinfo.severity=jsObj.get("severity").getAsString();
            }

            if (jsObj.has("category"))
            {
                lfinfo.category=jsObj.get("category").getAsString();
            }
            
            // The JSON key is all lower case, unlike the field name.
            if (jsObj.has("eventid"))
            {
                lfinfo.eventId=jsObj.get("eventid").getAsString();
            }
            
            // the category selects the concrete custom info class
            Class c=infoClasses.get(lfinfo.category);
            // Unknown or missing categories fall back to BasicInfo, which reads only the job name.
            // Reader lookups then skip these records through their instanceof checks.
            if (c == null)
            {
                c=BasicInfo.class;
            }
            lfinfo.customInfo=jdc.deserialize(jsObj.get("customInfo"), c);
            
            return lfinfo;
        }
    }
}
