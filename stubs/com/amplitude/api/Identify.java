// Stand-in for Amplitude Android SDK (not served by the registry): only the members this project calls.
package com.amplitude.api;

import org.json.JSONException;
import org.json.JSONObject;

/** User-property operations, collected as JSON ("$add", "$setOnce"). */
public class Identify {
    private final JSONObject operations = new JSONObject();

    public Identify add(String property, int value) {
        put("$add", property, value);
        return this;
    }

    public Identify setOnce(String property, String value) {
        put("$setOnce", property, value);
        return this;
    }

    private void put(String operation, String property, Object value) {
        try {
            JSONObject group = operations.optJSONObject(operation);
            if (group == null) {
                group = new JSONObject();
                operations.put(operation, group);
            }
            group.put(property, value);
        } catch (JSONException ignored) {
            // a property that JSON cannot hold is dropped
        }
    }
}
