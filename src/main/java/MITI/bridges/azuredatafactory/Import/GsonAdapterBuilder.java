/*
 * Lazily creates one GsonBuilder with ExpressionDeserializer registered for DynamicContent. Every
 * caller then gets that same builder, so any adapter one caller registers on it is seen by all.
 */
package MITI.bridges.azuredatafactory.Import;

import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.DynamicContent;
import MITI.bridges.azuredatafactory.Import.entity.properties.deserializer.ExpressionDeserializer;

import com.google.gson.GsonBuilder;

public class GsonAdapterBuilder {

    private static GsonBuilder gsonBuilder = null;

    /**
     * Singleton pattern
     *
     * @return initiated gsonBuilder with ExpressionDeserializer
     */
    public static GsonBuilder getGsonBuilder(){
        if (gsonBuilder == null) {
            gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(DynamicContent.class, new ExpressionDeserializer());
        }
        return gsonBuilder;
    }
}
