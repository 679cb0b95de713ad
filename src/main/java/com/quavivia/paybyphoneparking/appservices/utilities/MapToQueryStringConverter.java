package com.quavivia.paybyphoneparking.appservices.utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns request parameter maps into form-url-encoded text, or into a JSON object for query data.
 */
public class MapToQueryStringConverter {

    // "k1=v1&k2=v2", each key and value UTF-8 url-encoded; an empty or null map gives "".
    public static String urlEncodeUTF8(HashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            QuaviViaLogger.debugLog("Exception in urlEncodeUTF8:" + e.getLocalizedMessage());
        }
        return sb.toString();
    }

    // The map as a JSON object, or null for a null map or a value JSON can't hold.
    public static JSONObject jsonEncode(HashMap<String, Object> params) {
        if (params == null) {
            return null;
        }
        try {
            return MapToJSONParamsConverter.mapToJSONObject(params);
        } catch (Exception e) {
            QuaviViaLogger.debugLog("Exception in jsonEncode:" + e.getLocalizedMessage());
            return null;
        }
    }
}
