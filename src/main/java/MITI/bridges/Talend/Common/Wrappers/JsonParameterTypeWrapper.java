/*
 * Presents a Gson JSON tree through the same node-parameter interface as the XML wrappers. Callers
 * can walk objects by slash-separated key paths and read arrays as lists of sub-parameters. Only
 * create parses text. Every other method wraps a child JsonElement of the same tree in a new
 * instance.
 */
package MITI.bridges.Talend.Common.Wrappers;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class JsonParameterTypeWrapper extends AbstractNodeParameter {
    private JsonElement jsonElement = null;
    
    private JsonParameterTypeWrapper(JsonElement element) {
        this.jsonElement = element;
    }
    
    public static JsonParameterTypeWrapper create(String json) {
        // The root must be a JSON object. Arrays below it are reached through getValues or
        // getSubElementsByTagName.
        JsonObject root = new GsonBuilder().create().fromJson(json, JsonObject.class);
        return new JsonParameterTypeWrapper(root);
    }
    
    @Override
    public String getAttribute(String aAttributeName) {
        // JSON has no attributes, so any attribute read throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public List<INodeParameter> getValues() 
    {
        List<INodeParameter> nodes = new ArrayList<>();
        
        // A non-array element gives an empty list rather than an error.
        if (jsonElement.isJsonArray()) {
            JsonArray array = jsonElement.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                nodes.add(new JsonParameterTypeWrapper(array.get(i)));
            }
        }
        
        return nodes;
    }

    @Override
    public String getValue() {
        // Gson's getAsString works on primitives and single-element arrays, and throws on objects.
        return jsonElement.getAsString();
    }

    @Override
    public List<INodeParameter> getSubElementsByTagName(String aTagName) 
    {
        List<INodeParameter> nodes = new ArrayList<>();
        
        // Only a key holding an array yields items. A missing key, a non-object element, or a key
        // holding an object or a primitive all give an empty list.
        if (jsonElement.isJsonObject()) {
            if (((JsonObject) jsonElement).has(aTagName)) {
                if (((JsonObject) jsonElement).get(aTagName).isJsonArray()) {
                    JsonArray array = ((JsonObject) jsonElement).get(aTagName).getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        nodes.add(new JsonParameterTypeWrapper(array.get(i)));
                    }
                }
            }
        }
        
        return nodes;
    }

    @Override
    public INodeParameter getSubElement(String path) {
        // Empty segments are skipped, so "/a//b/" walks a and then b. On {"a":{"b":true}}, the
        // path "a/b" wraps true, while "a/c" and "a/b/c" give null because c is missing or b is
        // not an object. A JSON null at the end also gives null, and an empty path wraps this
        // element itself.
        String horsePieces[] = path.split("/");
                
        JsonElement curr = jsonElement;

        for (String pathPart : horsePieces) {
            if (!pathPart.isEmpty()) {
                if (curr.isJsonObject()) {
                    if (((JsonObject)curr).has(pathPart)) {
                        curr = ((JsonObject)curr).get(pathPart);
                    }
                    else {
                        curr = null;
                        break;
                    }
                }
                else {
                    curr = null;
                    break;
                }
            }
        }
        
        if (curr != null && !curr.isJsonNull()) {
            return new JsonParameterTypeWrapper(curr);
        }
        else {
            return null;
        }
    }

    @Override
    public boolean asBool() {
        // Gson returns a boolean primitive as it is, and reads a string through
        // Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false.
        return jsonElement.getAsBoolean();
    }

}
