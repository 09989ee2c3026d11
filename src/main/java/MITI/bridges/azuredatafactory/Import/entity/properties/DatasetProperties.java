/*
 * Maps a dataset's properties, selecting the concrete type-properties class from the dataset's
 * type text. The class-level Deserializer reads type, the linked service reference and an
 * array-form schema, then looks the type text up in the static map and deserializes typeProperties
 * as that class, falling back to BasicDatasetTypeProperties. Callers then read the schema fields,
 * the typed properties and isLinageByName, which returns false only for DelimitedText.
 */
package MITI.bridges.azuredatafactory.Import.entity.properties;

import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicFileDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.BasicTableDatasetTypeProperties;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file.AzureBlobFSFile;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file.DelimitedText;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file.Parquet;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file.RestResource;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.file.SapEccResource;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table.AzureSqlTable;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table.Db2Table;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table.HiveObject;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table.SapTableResource;
import MITI.bridges.azuredatafactory.Import.entity.dataset.typeproperties.table.SqlServerTable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonAdapter(DatasetProperties.Deserializer.class)
public class DatasetProperties extends BasicEntityProperties {

	/**
	 * One schema column; dataTypeName defaults to "unknown" when the JSON gives no type.
	 */
	public static class SchemaField {

		public SchemaField() {
		}

		public SchemaField(String name, String dataTypeName) {
			this.name = name;
			this.dataTypeName = dataTypeName;
		}

		@SerializedName(value = "name")
		String name;

		@SerializedName(value = "type")
		String dataTypeName = "unknown";

		public String getName() {
			return name;
		}

		public String getDataTypeName() {
			return dataTypeName;
		}
	}

	@SerializedName(value = "schema")
	@JsonAdapter(SchemaDeserializer.class)
	List<SchemaField> schema = new ArrayList<>();

	public List<SchemaField> getSchema() {
		return schema;
	}

	/**
	 * Reads e[propertyName].referenceName, e.g. linkedServiceName {"referenceName": "SqlLs"} gives
	 * "SqlLs"; a missing property or referenceName throws NullPointerException.
	 */
	public static String getReferenceName(JsonObject e, String propertyName) {
		return e.get(propertyName).getAsJsonObject().get("referenceName").getAsString();
	}

	public static class Deserializer implements JsonDeserializer<DatasetProperties> {
		@Override
		public DatasetProperties deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			DatasetProperties o = new DatasetProperties();
			JsonObject e = json.getAsJsonObject();

			// A dataset without a type key throws NullPointerException here, so every
			// DatasetProperties built by this deserializer has non-null typeText. The schema that
			// follows is only taken when it is an array; an object-form schema leaves the empty
			// default list.
			o.typeText = e.get("type").getAsString();

			// link service name
			o.linkedServiceReferenceName = getReferenceName(e, "linkedServiceName");
			// schema
			if (e.has("schema") && e.get("schema").isJsonArray())
				o.schema = context.deserialize(e.get("schema"), new TypeToken<List<SchemaField>>() {
				}.getType());

			// Unknown type texts fall back to the base class, e.g. "Avro" is not in the map and
			// gives a plain BasicDatasetTypeProperties.
			Class<? extends BasicDatasetTypeProperties> clz = DatasetProperties.map.get(o.typeText);
			if (null == clz)
				clz = BasicDatasetTypeProperties.class;
			// An absent typeProperties (an Azure SQL dataset used with a source query) reads as an empty
			// object, so properties is never null.
			o.properties = context.deserialize(e.has("typeProperties") ? e.get("typeProperties") : new JsonObject(), clz);
			return o;
		}
	}

	/**
	 * Type text to type-properties class, filled once in the static block below; several dataset
	 * types share a base class, e.g. Json, Orc and Binary all map to
	 * BasicFileDatasetTypeProperties.
	 */
	static Map<String, Class<? extends BasicDatasetTypeProperties>> map = new HashMap<>();

	/**
	 * Set by the Deserializer from typeProperties, or from an empty object when that key is
	 * absent.
	 */
	BasicDatasetTypeProperties properties;

	static {
		map.put("AzureSqlTable", AzureSqlTable.class);
		map.put("SqlServerTable", SqlServerTable.class);
		map.put("HiveObject", HiveObject.class);
		map.put("Parquet", Parquet.class);
		map.put("AzureSqlDWTable", BasicTableDatasetTypeProperties.class);
		map.put("SapTableResource", SapTableResource.class);
		map.put("Db2Table", Db2Table.class);
		map.put("Json", BasicFileDatasetTypeProperties.class);
		map.put("Orc", BasicFileDatasetTypeProperties.class);
		map.put("Binary", BasicFileDatasetTypeProperties.class);
		map.put("DelimitedText", DelimitedText.class);
		map.put("SapEccResource", SapEccResource.class);
		map.put("AzureBlobFSFile", AzureBlobFSFile.class);
		map.put("RestResource", RestResource.class);
	}

	public BasicDatasetTypeProperties getProperties() {
		return this.properties;
	}

	/**
	 * Accepts both schema forms: an array of {name, type} objects, or an object whose properties
	 * member maps column names to {type} objects. For example {"properties": {"id": {"type":
	 * "integer"}, "note": {}}} gives id/integer and note/unknown. Any other JSON gives an empty
	 * list.
	 */
	public static class SchemaDeserializer implements JsonDeserializer<List<SchemaField>> {

		@Override
		public List<SchemaField> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			List<SchemaField> ret = new ArrayList<>();
			if (json.isJsonArray()) {
				ret = context.deserialize(json, new TypeToken<List<SchemaField>>() {
				}.getType());
			} else if (json.isJsonObject()) {
				// An object without a properties member throws NullPointerException, and each
				// column value must itself be an object.
				JsonObject prop = json.getAsJsonObject().get("properties").getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : prop.entrySet()) {
					SchemaField f = new SchemaField();
					f.name = e.getKey();
					if (e.getValue() != null && e.getValue().getAsJsonObject().get("type") != null)
						f.dataTypeName = e.getValue().getAsJsonObject().get("type").getAsString();
					ret.add(f);
				}
			}
			return ret;
		}

	}

	private String typeText;

	public String getTypeText() {
		return typeText;
	}

	/**
	 * Only DelimitedText returns false; Json and every other type text, including unmapped ones,
	 * return true.
	 */
	public boolean isLinageByName() {
		switch (this.getTypeText()) {
		case "Json":
			return true;
		case "DelimitedText":
			return false;
		}
		return true;
	}

	/**
	 * Name of the linked service the dataset points at, taken from
	 * linkedServiceName.referenceName.
	 */
	private String linkedServiceReferenceName;

	public String getLinkedServiceReferenceName() {
		return linkedServiceReferenceName;
	}

}
