/*
 * Turns a JSON array of city points into map cluster items that carry only a latitude/longitude
 * position. The public factory parses the array and hands each object to a private parser. Any
 * entry that fails to parse is skipped, so bad data shortens the list instead of failing the whole
 * call.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPointDTO implements ClusterItem {
    private final LatLng clusterItemPosition;

    private CityPointDTO(LatLng pluginPosition, boolean enabled) {
        clusterItemPosition = pluginPosition;
    }

    @Override
    public LatLng getPosition() {
        return clusterItemPosition;
    }

    /**
     * Returns an empty list, never null, when the string is not a JSON array. An element that is
     * not an object, or that lacks a field, is dropped on its own and the rest are kept. For
     * example, [{lat:1,long:2,enabled:true},{lat:3}] gives one point.
     */
    public static List<CityPointDTO> cityPointDTOsFromJsonResources(String json) {
        List<CityPointDTO> pointsArray = new ArrayList<>();
        debug("JSON: " + json);
        try {
            JSONArray array = new JSONArray(json);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                try {
                    CityPointDTO point = parseCityPointJsonFromDictionary(array.getJSONObject(i));
                    if (point != null)
                        pointsArray.add(point);
                } catch (JSONException ex) {
                    // Do nothing
                }
            }
        } catch (JSONException ex2) {
            // Do nothing
        }
        return pointsArray;
    }

    /**
     * No text is supplied for the clustering item: title, snippet and z-index all return null.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    /**
     * Needs numeric "lat" and "long" keys and a boolean "enabled" key. If any of them is missing
     * or has the wrong type, the JSONException is caught and null is returned, so the caller skips
     * that entry.
     */
    private static CityPointDTO parseCityPointJsonFromDictionary(JSONObject obj) {
        if (obj == null)
            return null;
        debug("JSON: " + obj.toString());
        try {
            double latitude = obj.getDouble("lat");
            double longitude = obj.getDouble("long");
            boolean enabled = obj.getBoolean("enabled");

            return new CityPointDTO(new LatLng(latitude, longitude), enabled);
        } catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Puts a fixed class tag in front of each debug line before passing it to the shared logger.
     */
    private static void debug(String msg) {
        QuaviViaLogger.debugLog(">>>>>> CityPointDTO: DOM ELEMENT: " + msg);
    }
}
