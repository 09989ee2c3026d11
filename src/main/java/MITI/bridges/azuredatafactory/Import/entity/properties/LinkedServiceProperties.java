/*
 * Maps a linked service's properties, choosing the type-properties class by the service type. The
 * class-level deserializer reads type, looks it up in the static map, and parses typeProperties as
 * that class, or as the empty base class for unmapped types such as AzureSqlDatabase.
 */
package MITI.bridges.azuredatafactory.Import.entity.properties;

import MITI.bridges.azuredatafactory.Import.GsonAdapterBuilder;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.AzureBlobFS;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.BasicLinkedServiceTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.Hive;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.RestService;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.SapEcc;
import MITI.bridges.azuredatafactory.Import.entity.linkedservice.typeproperties.SapTable;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@JsonAdapter(LinkedServiceProperties.LinkedServicePropertiesDeserializer.class)
public class LinkedServiceProperties extends BasicEntityProperties {

	@SerializedName("type")
	String type;

	public String getType() {
		return type;
	}

	/**
	 * Null when the JSON has no typeProperties key, because Gson's fromJson returns null for a
	 * null element.
	 */
	BasicLinkedServiceTypeProperties properties;

	public BasicLinkedServiceTypeProperties getTypedProperties() {
		return this.properties;
	}

	/**
	 * Service type to type-properties class, filled once in the static block; five types are
	 * mapped.
	 */
	static Map<String, Class<? extends BasicLinkedServiceTypeProperties>> map = new HashMap<>();

	static {
		map.put("Hive", Hive.class);
		map.put("RestService", RestService.class);
		map.put("SapEcc", SapEcc.class);
		map.put("AzureBlobFS", AzureBlobFS.class);
		map.put("SapTable", SapTable.class);
	}

	public static class LinkedServicePropertiesDeserializer implements JsonDeserializer<LinkedServiceProperties> {

		@Override
		public LinkedServiceProperties deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			LinkedServiceProperties o = new LinkedServiceProperties();
			JsonObject e = json.getAsJsonObject();
			// A missing type key throws NullPointerException here.
			o.type = e.get("type").getAsString();
			JsonElement prop = e.get("typeProperties");
			// typeProperties is parsed by a new Gson built from GsonAdapterBuilder's builder
			// rather than the passed context, so only adapters registered on that builder and
			// annotations on the target class apply.
			Gson gson = GsonAdapterBuilder.getGsonBuilder().create();
			Class<? extends BasicLinkedServiceTypeProperties> clz = LinkedServiceProperties.map.get(o.type);
			if (clz == null)
				clz = BasicLinkedServiceTypeProperties.class;
			o.properties = gson.fromJson(prop, clz);
			return o;
		}
	}

}
