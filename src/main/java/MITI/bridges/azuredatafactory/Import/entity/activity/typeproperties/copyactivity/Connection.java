/*
 * Base type for the source and sink settings of a copy activity, with a registry that maps the
 * JSON "type" value to a subclass. The deserializer looks up that value and parses the same JSON
 * again as the matching class. Unregistered types fall back to Connection itself.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity;

import MITI.bridges.azuredatafactory.Import.GsonAdapterBuilder;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class Connection
{
	
	private static Map<String, Class<? extends Connection>> map = new HashMap<String, Class<? extends Connection>>();
	
	static
	{
		map.put("GoogleBigQuerySource", GoogleBigQuerySource.class);
		map.put("ParquetSink", ParquetSink.class);
		map.put("Db2Source", Db2Source.class);
	}
	public static class Deserializer implements JsonDeserializer <Connection>
	{
		@Override	
		public Connection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException 
		{
			JsonObject sourceConn = (json.getAsJsonObject());
			// The element must be an object with a "type" member; if that member is missing, get
			// returns null and the call fails.
			String type = (sourceConn.get("type").getAsString());

			Class<? extends Connection> c=map.get(type);
			if (c == null)
			{
				c=Connection.class;
			}
			// A fresh Gson parses the element into the chosen class, so "Db2Source" yields a
			// Db2Source with its query and table fields filled.
			return GsonAdapterBuilder.getGsonBuilder().create().fromJson(json,c);
		}
	}

}
