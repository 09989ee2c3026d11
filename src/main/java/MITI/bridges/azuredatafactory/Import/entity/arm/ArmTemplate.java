/*
 * Builds an ArmTemplate from the root of an ARM template JSON document using a custom Gson
 * deserializer. The "resources" array is handed back to Gson as a list of BasicEntity. Each
 * object-valued entry under "parameters" that has a defaultValue is flattened to a string and
 * stored in the parameters map, and the "factoryName" default is also copied into its own field.
 * Callers then read defaults through getParameterValue, which returns an empty string for unknown
 * or null entries.
 */
package MITI.bridges.azuredatafactory.Import.entity.arm;

import MITI.bridges.azuredatafactory.Import.entity.BasicEntity;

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
import java.util.Set;

/**
 * ARM templates root element
 */
@JsonAdapter(ArmTemplate.Deserializer.class)
public class ArmTemplate {

    public static class Deserializer implements JsonDeserializer<ArmTemplate> {
        @Override
        public ArmTemplate deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            final ArmTemplate dataFactory = new ArmTemplate();
            // The root is cast to JsonObject without a check, so the deserializer only accepts a
            // JSON object as the template root.
            dataFactory.resource = context.deserialize(((JsonObject) json).get("resources"), new TypeToken<List<BasicEntity>>() {
            }.getType());

            // Process parameters
            Set<Map.Entry<String, JsonElement>> entrySet = ((JsonObject) json).get("parameters").getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                String name = entry.getKey();
                JsonElement value = entry.getValue();
                // Parameters whose value is not an object, such as a bare string, are skipped
                // entirely and never reach the map.
                if (value.isJsonObject()) {
                    JsonObject jsonObject = (JsonObject) value;

                    // No default value
                    if (!jsonObject.has("defaultValue")) {
                        continue;
                    }

                    JsonElement defaultValue = jsonObject.get("defaultValue");
                    // Primitive defaults are kept in their string form, arrays and objects as JSON text, null as null.
                    String stringValue = defaultValue.isJsonPrimitive() ? defaultValue.getAsString()
                            : defaultValue.isJsonNull() ? null : defaultValue.toString();

                    // factoryName is stored both in this field and, on the next line, in the map,
                    // so it can be read either way.
                    if (name.equals("factoryName")) {
                        dataFactory.factoryName = stringValue;
                    }
                    dataFactory.parameters.put(name, stringValue);
                }
            }
            return dataFactory;
        }
    }

    /**
     * Maps parameter name to its default as a string, or to null when the JSON default was null;
     * parameters without a default are absent.
     */
    Map<String, Object> parameters = new HashMap<>();

    /**
     * A key that is absent and a key whose default was JSON null both yield "", so callers cannot
     * tell these cases apart. For example, a defaultValue of 5 is stored as "5" and returned as
     * "5".
     */
    public String getParameterValue(String key) {
        String value = "";
        if (parameters.containsKey(key)) {
            if (parameters.get(key) != null) {
                value = parameters.get(key).toString();
            }
        }
        return value;
    }

    /**
     * Stays null unless the parameters object has a "factoryName" entry with a defaultValue.
     */
    public String factoryName;

    /**
     * Root Arm resources collection
     */
    @SerializedName("resources")
    public List<BasicEntity> resource = new ArrayList<>();
}
