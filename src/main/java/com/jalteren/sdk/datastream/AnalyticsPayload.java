/*
 * A Gson serializer that writes a payload as a JSON object. The installation identifier goes under
 * "sensorId" and the item objects, in list order, go under "items".
 */
package com.jalteren.sdk.datastream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

/**
 * One upload of the data stream: the sending installation and its items.
 */
public class AnalyticsPayload implements JsonSerializer<AnalyticsPayload> {
    private final String identifier;
    private final List<JsonObject> items;

    public AnalyticsPayload(String identifier, List<JsonObject> items) {
        this.identifier = identifier;
        this.items = items;
    }

    @Override
    public JsonElement serialize(AnalyticsPayload src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject root = new JsonObject();
        root.addProperty("sensorId", src.identifier);
        JsonArray array = new JsonArray();
        for (JsonObject item : src.items) {
            array.add(item);
        }
        root.add("items", array);
        return root;
    }
}
