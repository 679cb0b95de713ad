/*
 * Serializes request parameters to JSON strings. A HashMap tree is converted through
 * mapToJSONObject, and a list of JsonSerializable objects becomes a JSON array.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.interfaces.JsonSerializable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapToJSONParamsConverter {

    public static String mapToString(HashMap<String, Object> object) {
        String jsonString = null;

        if (object == null)
            return null;

        try {
            JSONObject jObject = mapToJSONObject(object);
            jsonString = jObject.toString();
            if (jsonString.contains("GooglePayToken")) {
                jsonString = jsonString.replace("\\/", "/");
                jsonString = jsonString.replace("=", "\\u003d");
            }
        } catch (Exception e) {
            // Any failure is logged and the method returns null.
            QuaviViaLogger.debugLog("Exception in mapToString:" + e.getLocalizedMessage());
        }
        return jsonString;
    }


    public static String mapToString(List<? extends JsonSerializable> jsonSerializables) {
        JSONArray jsonArray = new JSONArray();

        // Elements keep their list order, and each one supplies its own JSONObject.
        for (JsonSerializable jsonSerializable : jsonSerializables) {
            JSONObject jsonObject = jsonSerializable.toJsonObject();
            jsonArray.put(jsonObject);
        }

        return jsonArray.toString();
    }

    public static JSONObject mapToJSONObject(HashMap<String, Object> object) throws JSONException {
        JSONObject jObject = null;
        String jsonString = "";

        if (object == null)
            return null;

        jObject = new JSONObject();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            // Values whose class name contains HashMap, such as LinkedHashMap, are converted
            // recursively into nested objects.
            if (entry.getValue().getClass().getName().contains("HashMap") == true) {
                JSONObject innerJObj = mapToJSONObject((HashMap<String, Object>) entry.getValue());
                jObject.put(entry.getKey().toString(), innerJObj);
            } else {
                // Every other value is stored as its toString text, so numbers and booleans become
                // JSON strings.
                jsonString = entry.getValue().toString();
                if (entry.getKey().toString().contains("signedMessage")) {
                    jsonString = jsonString.replace("=", "\\u003d");
                    jsonString = jsonString.replace("\\/", "/");
                    jsonString = jsonString.replace("\\\\", "\\");
                }
                jObject.put(entry.getKey().toString(), jsonString);
            }
        }
        return jObject;
    }

}
