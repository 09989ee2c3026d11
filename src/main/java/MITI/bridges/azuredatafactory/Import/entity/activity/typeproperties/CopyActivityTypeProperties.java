/*
 * Holds the typeProperties of a copy activity as Gson reads them: a translator with column
 * mappings, plus source and sink connection settings. Each mapping is built by its own
 * deserializer, which flattens the nested source and sink objects into flat fields and renames
 * sink to target. The path getters strip the bracket syntax from the stored JSON paths. Source and
 * sink connections go through Connection.Deserializer, which picks a subclass from the
 * connection's type value.
 */
package MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties;

import MITI.bridges.azuredatafactory.Import.entity.activity.typeproperties.copyactivity.Connection;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CopyActivityTypeProperties extends BasicActivityTypeProperties
{

	    /**
	     * Gson uses the nested Deserializer for every TranslatorMapping, so the field defaults
	     * below stay in place for any key the JSON omits.
	     */
	    @JsonAdapter(TranslatorMapping.Deserializer.class)
		public static class TranslatorMapping
		{
			String sourceName="";
			public String getSourceName()
			{
				return sourceName;
			}
			int sourceOrdinal=0;
			public int getSourceOrdinal()
			{
				return sourceOrdinal;
			}
			String sourceType="unknown";
			String sourcePath="";
			public String getSourceType()
			{
				return sourceType;
			}
			public String getTargetName()
			{
				return targetName;
			}
			public String getTargetType()
			{
				return targetType;
			}
			public int getTargetOrdinal()
			{
				return targetOrdinal;
			}
			String targetName="";
			int targetOrdinal=0;
			String targetType="unknown";
			String targetPath="";

			/**
			 * Matches an optional $ followed by ['...'] and captures the text between the quotes;
			 * .+ is greedy, so the capture runs to the last '] in the string.
			 */
			Pattern pathPattern = Pattern.compile("\\${0,1}\\['(.+)'\\]"); 	
			/**
			 * Returns the captured name from the sink path, so "$['Amount']" or "['Amount']" gives
			 * "Amount"; an unset path, or one without the bracket form, gives "".
			 */
			public String getTargetPath() 
			{
				if (targetPath.isEmpty()) return "";

				Matcher m = pathPattern.matcher(targetPath);
				if (m.find()) return m.group(1);
				return "";
			}
			
			/**
			 * Same extraction as getTargetPath, applied to the source path.
			 */
			public String getSourcePath() 
			{
				if (sourcePath.isEmpty()) return "";

				Matcher m = pathPattern.matcher(sourcePath);
				if (m.find()) return m.group(1);
				return "";
			}

			/**
			 * Reads {"source":{"name":"a","ordinal":1},"sink":{"name":"b"}} into sourceName a,
			 * sourceOrdinal 1 and targetName b, and leaves every other field at its default.
			 */
			public static class Deserializer implements JsonDeserializer<TranslatorMapping>
			{
				@Override
				public TranslatorMapping deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException 
				{
					TranslatorMapping tm = new TranslatorMapping();
					// Throws IllegalStateException if the mapping element is not a JSON object.
					JsonObject o = json.getAsJsonObject();
					if (o.has("source"))
					{
						JsonElement s = o.get("source");
						// A source given as anything but an object is ignored rather than
						// rejected.
						if (s.isJsonObject())
						{
							JsonObject so = s.getAsJsonObject();
							if (so.has("name")) tm.sourceName=so.get("name").getAsString();
							if (so.has("ordinal")) tm.sourceOrdinal=so.get("ordinal").getAsInt();
							if (so.has("type")) tm.sourceType=so.get("type").getAsString();
							if (so.has("path")) tm.sourcePath=so.get("path").getAsString();

						}
					}
					
					// The sink side fills the target fields.
					if (o.has("sink"))
					{
						JsonElement s = o.get("sink");
						if (s.isJsonObject())
						{
							JsonObject so = s.getAsJsonObject();
							if (so.has("name")) tm.targetName=so.get("name").getAsString();
							if (so.has("ordinal")) tm.targetOrdinal=so.get("ordinal").getAsInt();
							if (so.has("type")) tm.targetType=so.get("type").getAsString();
							if (so.has("path")) tm.targetPath=so.get("path").getAsString();

						}						
					}
					
					return tm;
				}
			}
		}

		/**
		 * Bound from the translator object; mappings starts empty, so it stays an empty list when
		 * the JSON has no mappings key.
		 */
		public static class Translator
		{
			@SerializedName("type")
			String type;
			
			public String getType()
			{
				return type;
			}
			
			
			@SerializedName("mappings")
			List<TranslatorMapping> mappings = new ArrayList<TranslatorMapping>();
			
			public List<TranslatorMapping> getMappings()
			{
				return mappings;
			}
		}

		@SerializedName("translator")
		Translator translator;

		public Translator getTranslator()
		{
			return translator;
		}
		
		/**
		 * Holds a subclass such as Db2Source when the type is registered in Connection, otherwise
		 * a plain Connection.
		 */
		@JsonAdapter(Connection.Deserializer.class)
		@SerializedName("source")
		Connection sourceConnection;
		
		public Connection getSourceConnectionProperties()
		{
			return sourceConnection;
		}

		@JsonAdapter(Connection.Deserializer.class)
		@SerializedName("sink")
		Connection sinkConnection;
		
		public Connection getSinkConnectionProperties()
		{
			return sinkConnection;
		}
	
	
}
